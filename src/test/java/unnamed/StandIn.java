package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Iterator;
import java.util.stream.Stream;

import standin.Launcher;
import standin.UpdateServer;

/**
 * Runs the xlet the way the stand-in player does, on a copy of the sample disc, against the
 * stand-in update server.
 */
final class StandIn {
    static final File base = new File(System.getProperty("project.basedir", "../.."));
    static final File disc;
    static final File bindingUnit;

    static {
        try {
            File player = Files.createTempDirectory("player").toFile();
            disc = new File(player, "disc");
            bindingUnit = new File(player, "BUDA");
            Path from = new File(base, "src/main/disc").toPath();
            Stream paths = Files.walk(from);
            for (Iterator i = paths.iterator(); i.hasNext();) {
                Path path = (Path) i.next();
                Files.copy(path, disc.toPath().resolve(from.relativize(path).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
            paths.close();
            System.setProperty("bluray.vfs.root", disc.getPath());
            System.setProperty("bluray.bindingunit.root", bindingUnit.getPath());
            System.setProperty("updateserver.root", new File(base, "stubs/updates").getPath());
            System.setProperty("updateserver.rate", "2000000");
            UpdateServer.start();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    static void start(String argument) throws Exception {
        Launcher.start(disc.getPath(), new String[] { argument });
    }

    static String handOver() throws Exception {
        return Launcher.awaitHandOver(20000);
    }

    /** The sample disc's settings with the given lines after them. */
    static void settings(String lines) throws Exception {
        File file = new File(disc, "BDMV/JAR/99999/settings.properties");
        Files.copy(new File(base, "src/main/disc/BDMV/JAR/99999/settings.properties").toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        FileWriter out = new FileWriter(file, true);
        out.write(lines + "\n");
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

    static void key(final int code) throws Exception {
        Frame[] frames = Frame.getFrames();
        Container scene = (Container) ((Container) frames[frames.length - 1]).getComponent(0);
        final Component canvas = scene.getComponent(0);
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                canvas.dispatchEvent(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
            }
        });
    }
}
