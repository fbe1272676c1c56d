/*
 * Draws and measures text with glyphs cut from one image. A character's position in chars selects
 * its width, source x and y, and default advance from parallel arrays. drawString copies each
 * known glyph's rectangle from the image to the pen, then moves the pen by kerningAdvance, which
 * measureWidth also uses, so drawing and measuring agree on spacing.
 */
package unnamed;

import java.awt.Graphics2D;

/**
 * Bitmap font.
 */
public final class BitmapFont {
    
    private ImageSlice surface;
    private int[] glyphWidths;
    private int spaceWidth;
    private int glyphHeight;
    private int[] glyphSrcX;
    private int[] glyphSrcY;
    /**
     * A character's index here is its index into glyphWidths, glyphSrcX, glyphSrcY and advances,
     * so each array needs at least chars.length() entries.
     */
    private String chars;
    private int[] advances;
    private KerningPair[] kerning;
    private int lineHeight;
    
    /**
     * All glyphs start at source y 0, and both glyph height and line height equal the image
     * height. The sx, widths and advances arrays are indexed by position in chars.
     */
    public BitmapFont(ImageSlice img, int[] sx, int[] widths, int spaceWidth, String chars, int[] advances, KerningPair[] kerning) {
        this(img, sx, new int[widths.length], widths, img.height, spaceWidth, chars, advances, kerning, img.height);    
    }
    
    private BitmapFont(ImageSlice img, int[] sx, int[] sy, int[] widths, int h, int spaceWidth, String chars, int[] advances, KerningPair[] kerning, int lineHeight) {
        this.surface = img;
        this.glyphWidths = widths;
        this.spaceWidth = spaceWidth;
        this.glyphHeight = h;
        this.glyphSrcX = sx;
        this.glyphSrcY = sy;
        this.chars = chars;
        this.advances = advances;
        this.kerning = kerning;
        this.lineHeight = lineHeight;
    }
    
    public void drawString(Graphics2D g, String str, int x, int y) {
        int dx = x;
        int dy = y;
        for ( int i=0, len = str.length(); i < len; i++ ) {
            char c = str.charAt(i);
            // A newline draws nothing: the pen returns to the starting x and moves down one
            // lineHeight.
            if ( c == '\n' ) {
                dy = dy + lineHeight;
                dx = x;
                continue;
            }
            char next = (i < str.length() - 1) ? str.charAt(i+1) : 0;
            if ( c != ' ' ) {
                int idx = chars.indexOf(c);
                if ( idx >= 0 ) {
                    int cw = glyphWidths[idx];
                    int sx = glyphSrcX[idx];
                    int sy = glyphSrcY[idx];
                    surface.drawRegion(g, dx, dy, dx + cw, dy + glyphHeight, sx, sy, sx + cw, sy + glyphHeight); 
                }
            }
            dx = dx + kerningAdvance(c, next);
        }
    }
    
    /**
     * Pen advance after c0 when c1 follows. A space always gives spaceWidth. Otherwise the first
     * kerning pair matching both characters wins, then advances at c0's index, else 0. For
     * example, with a pair (A, V, 5), 'A' before 'V' moves 5.
     */
    private int kerningAdvance(char c0, char c1) {
        if ( c0 == ' ' ) return spaceWidth;
        for ( int ki = 0; ki < kerning.length; ki++ ) {
            KerningPair kv = kerning[ki];
            int ka = (kv.first == c0 && kv.second == c1) ? kv.advance : -1;
            if ( ka != -1 ) return ka;
        }
        int ci = chars.indexOf(c0);
        if ( ci == -1 ) return 0;
        return advances[ci];
    }
    
    
    public int getLineHeight() { 
        return lineHeight;
    }
    
    /**
     * Every character but the last adds its kerning advance, and the last adds its glyph width, or
     * spaceWidth, instead. For "AB" that is kerningAdvance('A','B') + glyphWidths[indexOf('B')].
     * An empty string gives 0, and newlines get no special handling.
     */
    public int measureWidth(String str) {
        int w = 0;
        for ( int i=0, len = str.length(); i < len - 1; i++ ) {
            w = w + kerningAdvance(str.charAt(i), str.charAt(i+1));
        }
        if ( str.length() > 0 ) {
            char c = str.charAt(str.length() - 1);
            w = w + (c == ' ' ? spaceWidth : ((chars.indexOf(c) < 0) ? 0 : glyphWidths[chars.indexOf(c)]));
        }
        return w;
    }
}
