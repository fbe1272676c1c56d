package unnamed;

/**
 * The advance from the first to the second character of a kerning pair.
 */
public final class GlyphMetric {
    public char first;
    public char second;
    public int advance;

    public GlyphMetric(char first, char second, int advance) {
        this.first = first;
        this.second = second;
        this.advance = advance;
    }
}
