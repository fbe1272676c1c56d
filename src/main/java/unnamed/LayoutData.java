package unnamed;

import java.util.ArrayList;

/**
 * A card layout as LayoutParser reads it.
 */
public final class LayoutData {
    public ArrayList buttons = new ArrayList();  // ButtonData
    public ArrayList texts = new ArrayList();    // TextData
    public ArrayList images = new ArrayList();   // ImageData
    public ProgressFrames progress = new ProgressFrames();
    public FontData font;
}
