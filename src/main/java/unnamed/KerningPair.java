package unnamed;

/**
 * The advance from the first to the second character of a kerning pair.
 */
public final class KerningPair {
    public char first;
    public char second;
    public int advance;

    public KerningPair(char first, char second, int advance) {
        this.first = first;
        this.second = second;
        this.advance = advance;
    }
}
