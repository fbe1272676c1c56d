/*
 * End-to-end tests of the cards: each starts a title through StandIn, checks panel colours at
 * fixed screen points and presses remote keys. Storage capacity, local storage level and menu
 * language are set as system properties that restore clears after each test, and reset empties the
 * settings and the server answer first. handOver gives what playback went to, either a title or a
 * VFS update.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The storage check, the cards and their keys. Each card's panel has its colour. */
public class CardsTest {
    /**
     * Panel colours of the update, storage full and no storage cards; GLYPH is the font colour,
     * counted to show labels were drawn.
     */
    static final Color UPDATE = new Color(16, 32, 72);
    static final Color FULL = new Color(72, 16, 24);
    static final Color NONE = new Color(48, 16, 72);
    static final Color GLYPH = new Color(255, 230, 120);
    /**
     * Per-language layout folders on the disc, such as eng.
     */
    static final File layouts = new File(StandIn.disc, "BDMV/JAR/88888");

    @Before
    public void reset() throws Exception {
        StandIn.settings("");
        StandIn.answer("", "");
    }

    @After
    public void restore() {
        System.clearProperty("bluray.bindingunit.capacity");
        System.clearProperty("bluray.localstorage.level");
        System.clearProperty("bluray.psr.18");
    }

    static boolean panel(Color colour) throws Exception {
        return StandIn.shows(480, 700, colour);
    }

    /**
     * Moves to the second button and presses it; on the update card this continues the title
     * without updating, as the title 1 asserts show.
     */
    static String play() throws Exception {
        StandIn.key(KeyEvent.VK_RIGHT);
        StandIn.key(KeyEvent.VK_ENTER);
        return StandIn.handOver();
    }

    /** The storage check, and Retry once space is freed. */
    @Test
    public void storageCheckPicksTheCard() throws Exception {
        // 1000 bytes is too small for the update, so the storage full card shows; after raising
        // the capacity to 64 MiB, Retry leads to the update card.
        System.setProperty("bluray.bindingunit.capacity", "1000");
        StandIn.start("1");
        assertTrue(panel(FULL));
        System.setProperty("bluray.bindingunit.capacity", "67108864");
        StandIn.key(KeyEvent.VK_RIGHT);
        StandIn.key(KeyEvent.VK_ENTER);
        assertTrue(panel(UPDATE));
        assertEquals("title 1", play());

        // Local storage level 0 gives the no storage card, whose Enter continues the title.
        System.setProperty("bluray.localstorage.level", "0");
        StandIn.start("2");
        assertTrue(panel(NONE));
        StandIn.key(KeyEvent.VK_ENTER);
        assertEquals("title 2", StandIn.handOver());

        // The level is still 0 here; with storageFull display set to false no card is shown and
        // title 3 plays at once.
        StandIn.answer("<storageFull display=\"true\"/>", "<storageFull display=\"false\"/>");
        StandIn.start("3");
        assertEquals("title 3", StandIn.handOver());
    }

    @Test
    public void infoCardOffStartsTheDownload() throws Exception {
        // With the info card turned off the download starts straight away and ends in a VFS
        // update.
        StandIn.answer("<updateInfoCard display=\"true\"/>", "<updateInfoCard display=\"false\"/>");
        StandIn.start("1");
        assertTrue(StandIn.handOver().startsWith("VFS update "));
    }

    /** The update info card: description image, selected button and both labels in the bitmap font. */
    @Test
    public void cardShowsItsLayout() throws Exception {
        StandIn.start("1");
        assertTrue(panel(UPDATE));
        // Fixed points: the description image, the selected first button and the unselected
        // second; many GLYPH pixels in each label band show both labels were drawn.
        assertTrue(StandIn.shows(520, 310, new Color(40, 90, 160)));
        assertTrue(StandIn.shows(600, 740, StartTest.SELECTED));
        assertTrue(StandIn.shows(1100, 740, new Color(70, 70, 90)));
        assertTrue(StandIn.count(820, 508, 240, 40, GLYPH) > 100);
        assertTrue(StandIn.count(820, 568, 240, 40, GLYPH) > 100);
        StandIn.key(KeyEvent.VK_ENTER);
        // Enter shows the pressed colour on the first button before the update begins.
        assertTrue(StandIn.shows(600, 740, new Color(240, 110, 20)));
        assertTrue(StandIn.handOver().startsWith("VFS update "));
    }

    /** The layout comes from the answer's URL, else the menu language folder, else "eng". */
    @Test
    public void layoutSources() throws Exception {
        // A fra copy of the layouts whose update card uses the full panel; with menu language fra
        // in PSR 18 that panel shows.
        File french = new File(layouts, "fra");
        StandIn.copy(new File(layouts, "eng"), french);
        StandIn.write(new File(french, "UpdateInfoCard.xml"), StandIn.read(new File(french, "UpdateInfoCard.xml")).replace("update_panel", "full_panel"));
        System.setProperty("bluray.psr.18", "fra");
        StandIn.start("1");
        assertTrue(panel(FULL));
        assertEquals("title 1", play());

        StandIn.write(new File(french, "UpdateInfoCard.xml"), StandIn.read(new File(french, "UpdateInfoCard.xml")).replace("full_panel", "none_panel"));
        // The answer's ui URL points at the fra card, now with the none panel, and it wins over
        // the deu menu language.
        StandIn.answer("<updateInfoCard display=\"true\"/>", "<updateInfoCard display=\"true\" ui=\"" + new File(french, "UpdateInfoCard.xml").toURI() + "\"/>");
        System.setProperty("bluray.psr.18", "deu");
        StandIn.start("1");
        assertTrue(panel(NONE));
        assertEquals("title 1", play());

        // With no URL in the answer and the menu language still deu, the card falls back to the
        // eng layout.
        StandIn.answer("", "");
        StandIn.start("1");
        assertTrue(panel(UPDATE));
        assertEquals("title 1", play());
    }
}
