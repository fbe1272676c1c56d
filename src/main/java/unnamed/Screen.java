/*
 * Owns the single HAVi scene and a 1920x1080 canvas, and draws through one Graphics2D taken from
 * that canvas. init builds the scene, canvas and key dispatcher, and gives ImageLoader a
 * MediaTracker on the canvas. show makes the scene visible and obtains the graphics that each
 * drawing method uses, so init and then show must run before any drawing. Key listener changes
 * hold PlaybackController.lock, the same lock the media event callbacks hold.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.KeyListener;

import org.havi.ui.HScene;
import org.havi.ui.HSceneFactory;

public final class Screen {
    
    private static HScene scene;
    private static Graphics2D graphics;
    private static KeyListenerDispatcher keyDispatcher;
    private static Component canvas;
    /**
     * Alpha 0, so neither the scene nor the canvas paints an opaque background.
     */
    private static final Color transparent = new Color(0, 0, 0, 0);
    
    public static void init() {
        scene = HSceneFactory.getInstance().getDefaultHScene();
        scene.setBackground(transparent);
        
        canvas = new RenderCanvas();
        canvas.setBackground(transparent);
        keyDispatcher = new KeyListenerDispatcher();

     scene.add(canvas);
     canvas.setBounds(0, 0, 1920, 1080);
     canvas.addKeyListener(keyDispatcher);
     // MediaTracker needs a component, so it is created only once the canvas exists.
     ImageLoader.tracker = new MediaTracker(canvas);
     ImageLoader.pendingLoad = null;
     
    }
    
    public static void destroy() {
        // Returns at once if init never ran or destroy already ran, since scene is cleared below.
        if (scene == null) {
            return;
        }
        // dispose of the gfx context
        if (graphics != null) {
            graphics.dispose();
            graphics = null;
        }
        canvas.removeKeyListener(keyDispatcher);
        keyDispatcher = null;
        scene.setVisible(false);
        scene.dispose();
        scene = null;
    }
    
    public static void show() {
        scene.setVisible(true);
        canvas.requestFocus();
        graphics = (Graphics2D)canvas.getGraphics();
        // Src makes drawing replace destination pixels, alpha included, instead of blending over
        // them.
        graphics.setComposite(AlphaComposite.Src);
    }
    
    public static void addKeyListener(KeyListener l) {
        if (keyDispatcher != null) {
            // Shares the media callbacks' lock, so list edits are serialized with those handlers.
            synchronized (PlaybackController.lock) {
                keyDispatcher.listeners.add(l);
            }
        }
    }
    
    public static void removeKeyListener(KeyListener l) {
        if (keyDispatcher != null) {
            synchronized (PlaybackController.lock) {
                keyDispatcher.listeners.remove(l);
            }
        }
    }
    
    static void bindGraphics(Graphics g) {
    }
       
    public static Image createBuffer(int w, int h) {
        // The image is registered with ImageLoader's tracking; releaseBuffer undoes that and
        // flushes it.
        Image img = scene.createImage(w, h);
        System.out.println("Creating buffer: " + w + " x " + h);
        ImageLoader.track(img);
        return img;
    }
    
    public static void releaseBuffer(Image img) {
        if (img != null) {
            ImageLoader.untrack(img);
            img.flush();
        }
    }
    
    public static void setFont(Font f) {
        graphics.setFont(f);
    }
    
    public static void drawText(String str, int x, int y) {
        graphics.drawString(str, x, y);
    }
    
    public static void drawImage(Image img, int dx1, int dy1, int dx2, int dy2,
                                 int sx1, int sy1, int sx2, int sy2) {
        graphics.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, null);
    }
    
    public static void setColor(Color color) {
        graphics.setColor(color);
    }
    
    public static void clearRect(int x, int y, int w, int h) {
        // The Clear composite zeroes every pixel in the rectangle, alpha included. The previous
        // composite is restored so later drawing keeps its mode.
        Composite oldComposite = graphics.getComposite();
        graphics.setComposite(AlphaComposite.Clear);
        graphics.fillRect(x, y, w, h);
        graphics.setComposite(oldComposite);
        
    }
    
    public static void sync() {
        Toolkit.getDefaultToolkit().sync();
    }
    
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ie) {
            // Restores the interrupt flag that sleep cleared, so callers can still see the
            // interruption.
            Thread.currentThread().interrupt();
        }
    }

}
