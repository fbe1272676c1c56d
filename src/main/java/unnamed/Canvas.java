package unnamed;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;

/**
 * The back buffer that RegionRenderer paints dirty regions into before they go to the screen.
 */
public final class Canvas {
    public static Image buffer;
    public static Graphics2D graphics;
    public static int width;
    public static int height;
    public static int bufferWidth;
    public static int bufferHeight;

    public static void prepare() {
        bufferWidth = buffer.getWidth(null);
        bufferHeight = buffer.getHeight(null);
    }

    // Sets the translation; it does not add to the one in force.
    public static void translate(int x, int y) {
        graphics.setTransform(AffineTransform.getTranslateInstance(x, y));
    }

    public static void resetTransform() {
        graphics.setTransform(new AffineTransform());
    }
}
