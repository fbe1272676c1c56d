package unnamed;

import java.util.ArrayList;

/**
 * A card layout as LayoutParser reads it.
 */
public final class CardContext {
    public ArrayList buttons = new ArrayList();  // SlotTable
    public ArrayList texts = new ArrayList();    // StandardCard
    public ArrayList images = new ArrayList();   // ImageData
    public ProgressFrames progress = new ProgressFrames();
    public FontData font;
}
