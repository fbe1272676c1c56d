/*
 * Loads images through one shared MediaTracker, which must be set before any call. prepare
 * registers an image under ID 0, blocks until it has loaded or failed, then unregisters it;
 * pendingLoad holds the image only during that wait. ID 1 keeps images registered between track
 * and release.
 */
package unnamed;

import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;

/**
 * Loads images through the screen's MediaTracker, so their sizes are known once loaded.
 */
public final class ImageLoader {
    public static MediaTracker tracker;
    public static Image pendingLoad;

    public static Image load(URL url) {
        return prepare(Toolkit.getDefaultToolkit().createImage(url));
    }

    // Blocks until the image has loaded or failed.
    public static Image prepare(Image img) {
        pendingLoad = img;
        tracker.addImage(img, 0);
        try {
            tracker.waitForID(0);
        } catch (InterruptedException e) {
            // Restores the interrupt flag, so the image can be returned before it has finished
            // loading.
            Thread.currentThread().interrupt();
        }
        tracker.removeImage(img, 0);
        pendingLoad = null;
        return img;
    }

    public static void flush(Image img) {
        if (img != null) {
            img.flush();
        }
    }

    public static void release(Image img) {
        if (img != null) {
            untrack(img);
            img.flush();
        }
    }

    public static void track(Image img) {
        tracker.addImage(img, 1);
    }

    public static void untrack(Image img) {
        tracker.removeImage(img, 1);
    }
}
