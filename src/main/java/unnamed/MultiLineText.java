/*
 * Drawable that paints its text with a BitmapFont from a fixed top-left corner and keeps its
 * bounds in step with the text: width from measureWidth, height one lineHeight per line.
 */
package unnamed;

import java.awt.Graphics2D;

public final class MultiLineText extends Drawable {
    
    private BitmapFont font;
    private String text;
    private int lineCount;
    
    public MultiLineText(DrawTarget parent, BitmapFont font, String text, int x, int y, int order) {
        this(parent, font, text, x, y, 100, order);
    }
    
    private MultiLineText(final DrawTarget parent, BitmapFont font, String text, int x, int y, int width, int order) {
        super(parent, 100, order);
        this.font = font;
        this.text = text;
        this.left = x;
        this.top = y;
        lineCount = countLines();
        layout();
    }
    
    public void setText(String text) {
        // Equal text returns early. Otherwise invalidate runs before the change to mark the old
        // area, and again after layout to mark the new one.
        if ( this.text.equals(text) ) return;
        invalidate();
        this.text = text;
        lineCount = countLines();
        layout();
        invalidate();
    }
    
    protected void paintContent(Graphics2D g) {
       font.drawString(g, text, left, top);
    }
    
    private void layout() {
        right = left + font.measureWidth(text);
        bottom = top + font.getLineHeight()*lineCount;
    }
    
    /**
     * One more than the number of newlines, so "" counts 1 and "a\nb" counts 2.
     */
    private int countLines() {
        int lc = 1;
        for ( int i=0, len = text.length(); i < len; i++ ) {
            if ( text.charAt(i) == '\n' ) lc++;
        }
        return lc;
    }
    
}
