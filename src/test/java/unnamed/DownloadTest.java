/*
 * End-to-end download tests: each starts title 1, accepts the update card and follows the download
 * to a VFS update, a cancel or a failure card. updateserver.rate is set before each test and set
 * back to 2000000 afterwards. StandIn.answer edits the server's answer to bring about each
 * failure, and folder in the binding unit is where the files land.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Download, update applied, failure. */
public class DownloadTest {
    static final Color FILL = new Color(60, 200, 90);
    static final Color RETRY = new Color(72, 48, 16);
    /**
     * The binding unit folder whose contents the asserts check after an update.
     */
    static final File folder = new File(StandIn.bindingUnit, "00012345/0123456789abcdef0123456789abcdef");

    @Before
    public void reset() throws Exception {
        StandIn.settings("");
        StandIn.answer("", "");
        System.setProperty("updateserver.rate", "400000");
    }

    @After
    public void restore() {
        System.setProperty("updateserver.rate", "2000000");
    }

    /**
     * Starts title 1, checks that the update card shows and presses Enter on its selected first
     * button.
     */
    static void startUpdate() throws Exception {
        StandIn.start("1");
        assertTrue(CardsTest.panel(CardsTest.UPDATE));
        StandIn.key(KeyEvent.VK_ENTER);
    }

    /** The files land in the binding unit, the zip is unpacked, the bar fills. */
    @Test
    public void downloadAppliesTheUpdate() throws Exception {
        startUpdate();
        int most = 0;
        // Polls for hand-over up to 300 times, recording the most FILL pixels seen on the
        // 800-pixel row; more than 790 means the bar filled.
        for (int i = 0; i < 300 && standin.Launcher.awaitHandOver(50) == null; i++) {
            most = Math.max(most, StandIn.count(560, 530, 800, 1, FILL));
        }
        assertTrue(most > 790);
        // Hand-over names manifest.xml and signature.sf in the folder; bonus.bin from the zip is
        // unpacked at full size and content.zip itself is removed.
        assertEquals("VFS update " + new File(folder, "manifest.xml") + " " + new File(folder, "signature.sf"), StandIn.handOver());
        assertEquals(300000, new File(folder, "BDMV/JAR/00002/bonus.bin").length());
        assertEquals(128, new File(folder, "signature.sf").length());
        assertFalse(new File(folder, "content.zip").exists());
        assertFalse(StandIn.bound());
    }

    /** Cancel stops the download and continues disc playback. */
    @Test
    public void cancelStopsTheDownload() throws Exception {
        // A low rate keeps the download running through the one-second wait, so Enter on the
        // downloading card cancels it; bonus.bin is deleted first, so its absence shows nothing
        // was written.
        System.setProperty("updateserver.rate", "30000");
        new File(folder, "BDMV/JAR/00002/bonus.bin").delete();
        startUpdate();
        assertTrue(CardsTest.panel(new Color(16, 64, 32)));
        Thread.sleep(1000);
        assertTrue(StandIn.count(560, 530, 800, 1, FILL) > 0);
        StandIn.key(KeyEvent.VK_ENTER);
        assertEquals("title 1", StandIn.handOver());
        assertFalse(new File(folder, "BDMV/JAR/00002/bonus.bin").exists());
    }

    /** A failed download shows the try again card, whose Retry checks storage again. */
    @Test
    public void failureShowsTryAgain() throws Exception {
        // A manifest URL pointing at a missing file makes the download fail and shows the try
        // again card; its Enter continues title 1.
        StandIn.answer("/manifest.xml\"", "/missing.xml\"");
        startUpdate();
        assertTrue(CardsTest.panel(RETRY));
        StandIn.key(KeyEvent.VK_ENTER);
        assertEquals("title 1", StandIn.handOver());

        // A localStorage path climbing out with ../.. also ends on the try again card, and
        // escaped.sf never appears in the binding unit; Retry goes back through the storage check
        // to the update card.
        StandIn.answer("localStorage=\"signature.sf\"", "localStorage=\"../../escaped.sf\"");
        startUpdate();
        assertTrue(CardsTest.panel(RETRY));
        StandIn.key(KeyEvent.VK_RIGHT);
        StandIn.key(KeyEvent.VK_ENTER);
        assertTrue(CardsTest.panel(CardsTest.UPDATE));
        StandIn.key(KeyEvent.VK_RIGHT);
        StandIn.key(KeyEvent.VK_ENTER);
        assertEquals("title 1", StandIn.handOver());
        assertFalse(new File(StandIn.bindingUnit, "escaped.sf").exists());

        StandIn.answer("/manifest.xml\"", "/missing.xml\"");
        // With the try again card turned off in the answer, a failure continues the title
        // directly.
        StandIn.write(StandIn.answer, StandIn.read(StandIn.answer).replace("<tryAgainCard display=\"true\"/>", "<tryAgainCard display=\"false\"/>"));
        startUpdate();
        assertEquals("title 1", StandIn.handOver());
    }

    /** A zip entry pointing outside the binding unit folder is not written. */
    @Test
    public void zipEntriesOutsideTheFolderAreRefused() throws Exception {
        // Writes a content.zip with one entry climbing out of the folder and one inside it; the
        // update still completes, only ok.txt is written, and finally copies the stub updates back
        // for later tests.
        File zip = new File(StandIn.answer.getParentFile(), "content.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry("../../outside.txt"));
        out.write(1);
        out.putNextEntry(new ZipEntry("inside/ok.txt"));
        out.write(2);
        out.close();
        try {
            startUpdate();
            assertTrue(StandIn.handOver().startsWith("VFS update "));
            assertFalse(new File(StandIn.bindingUnit, "outside.txt").exists());
            assertEquals(1, new File(folder, "inside/ok.txt").length());
        } finally {
            StandIn.copy(new File(StandIn.base, "stubs/updates"), StandIn.updates);
        }
    }
}
