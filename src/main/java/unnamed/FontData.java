package unnamed;

/**
 * The bitmap font of a layout: the glyph strip and its comma and space separated tables.
 */
public final class FontData {
    public String uri;
    public String widths = "";
    public String characters = "";
    public String advances = "";
    public String kerning = "";
    public int space;
}
