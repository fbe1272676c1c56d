/*
 * Runs the xlet end to end for the tests. A static initializer copies the sample disc and update
 * tree into a new temp directory, points the player, binding-unit and update-server properties at
 * the copies, and starts the update server once per JVM. Tests then rewrite settings or the answer
 * in the copies, launch with start, and read the outcome through handOver, bound, shows, count and
 * key, which work on the last opened Frame and on the real screen through Robot.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.rmi.NotBoundException;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Iterator;
import java.util.stream.Stream;

import org.dvb.io.ixc.IxcRegistry;

import standin.Launcher;
import standin.UpdateServer;

/**
 * Runs the xlet the way the stand-in player does, on a copy of the sample disc, against the
 * stand-in update server serving a copy of the sample update.
 */
final class StandIn {
    /**
     * Paths are relative to project.basedir, or two levels up when it is unset.
     */
    static final File base = new File(System.getProperty("project.basedir", "../.."));
    static final File disc;
    static final File bindingUnit;
    static final File updates;
    static final File answer;

    static {
        try {
            // Each JVM writes only to its own copy, so the checked-in files stay the source that
            // settings and answer read from.
            File player = Files.createTempDirectory("player").toFile();
            disc = new File(player, "disc");
            bindingUnit = new File(player, "BUDA");
            updates = new File(player, "updates");
            copy(new File(base, "src/main/disc"), disc);
            copy(new File(base, "stubs/updates"), updates);
            answer = new File(updates, "00012345-0123456789abcdef0123456789abcdef/answer.xml");
            System.setProperty("bluray.vfs.root", disc.getPath());
            System.setProperty("bluray.bindingunit.root", bindingUnit.getPath());
            System.setProperty("updateserver.root", updates.getPath());
            System.setProperty("updateserver.rate", "2000000");
            UpdateServer.start();
        } catch (Exception e) {
            // Any failure here fails class initialisation, so each later use of StandIn throws
            // NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }

    static void copy(File from, File to) throws Exception {
        // Files.walk yields a directory before its contents, so each directory exists before its
        // files are copied.
        Stream paths = Files.walk(from.toPath());
        for (Iterator i = paths.iterator(); i.hasNext();) {
            Path path = (Path) i.next();
            // Resolving the relative path as a string works even if source and target paths come
            // from different file systems.
            Path target = to.toPath().resolve(from.toPath().relativize(path).toString());
            if (Files.isDirectory(path)) {
                Files.createDirectories(target);
            } else {
                Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        paths.close();
    }

    static void start(String argument) throws Exception {
        Launcher.start(disc.getPath(), new String[] { argument });
    }

    /** What the xlet handed over to, once it has torn its screen and player down. */
    static String handOver() throws Exception {
        // Waits up to 20 s for the hand-over, then up to 50 × 100 ms = 5 s more for the handler to
        // unbind and the window to be disposed; the text is returned even if that second wait runs
        // out.
        String what = Launcher.awaitHandOver(20000);
        for (int i = 0; i < 50 && (bound() || window() != null && window().isDisplayable()); i++) {
            Thread.sleep(100);
        }
        return what;
    }

    static boolean bound() {
        try {
            // A NotBoundException from lookup means no handler is bound.
            return IxcRegistry.lookup(null, "TitleChangeHandler") != null;
        } catch (NotBoundException e) {
            return false;
        }
    }

    /** The sample disc's settings with the given lines after them. */
    static void settings(String lines) throws Exception {
        // Always starts from the checked-in settings, so settings("") drops lines added by earlier
        // tests.
        write(new File(disc, "BDMV/JAR/99999/settings.properties"), read(new File(base, "src/main/disc/BDMV/JAR/99999/settings.properties")) + lines + "\n");
    }

    /** The sample update's answer with one text replaced. */
    static void answer(String text, String replacement) throws Exception {
        // The original is read from the checked-in folder with the same name as the copy's folder,
        // and every occurrence of text is replaced.
        write(answer, read(new File(base, "stubs/updates/" + answer.getParentFile().getName() + "/answer.xml")).replace(text, replacement));
    }

    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    static void write(File file, String text) throws Exception {
        FileWriter out = new FileWriter(file);
        out.write(text);
        out.close();
    }

    /** Waits up to 10 s for the screen pixel at (x, y) to take the colour. */
    static boolean shows(int x, int y, Color colour) throws Exception {
        Robot robot = new Robot();
        for (int i = 0; i < 100; i++) {
            if (robot.getPixelColor(x, y).equals(colour)) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    /** How many pixels of the area have the colour. */
    static int count(int x, int y, int width, int height, Color colour) throws Exception {
        BufferedImage shot = new Robot().createScreenCapture(new Rectangle(x, y, width, height));
        int n = 0;
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                // Alpha is masked off both sides; shot coordinates start at the area's corner, not
                // the screen's.
                n += (shot.getRGB(i, j) & 0xFFFFFF) == (colour.getRGB() & 0xFFFFFF) ? 1 : 0;
            }
        }
        return n;
    }

    /** The player's window, the last one opened. */
    static Frame window() {
        Frame[] frames = Frame.getFrames();
        // Null before any frame exists, which handOver counts as torn down.
        return frames.length == 0 ? null : frames[frames.length - 1];
    }

    static void key(final int code) throws Exception {
        // The key goes to the first child of the window's first component; it is queued on the AWT
        // event thread, so key returns before the press is handled.
        Container scene = (Container) window().getComponent(0);
        final Component canvas = scene.getComponent(0);
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                canvas.dispatchEvent(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
            }
        });
    }
}
