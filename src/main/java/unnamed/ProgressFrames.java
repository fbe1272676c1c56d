package unnamed;

import java.util.ArrayList;

/**
 * The progress bar images of a layout: frame 0 the empty bar, frame 1 the fill.
 */
public final class ProgressFrames {
    public ArrayList frames = new ArrayList();

    public ImageData getFrame(int i) {
        return (ImageData) frames.get(i);
    }
}
