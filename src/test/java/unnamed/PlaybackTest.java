package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.KeyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.media.content.bd.Handler;

/** Continue disc playback, the background playlist, the on-screen log. */
public class PlaybackTest {
    @Before
    public void reset() throws Exception {
        StandIn.settings("");
        StandIn.answer("", "");
        Handler.last = null;
    }

    @After
    public void restore() {
        System.clearProperty("bluray.profile.2");
        System.clearProperty("bluray.apps");
    }

    static String continueWith(String argument) throws Exception {
        StandIn.start(argument);
        return StandIn.handOver();
    }

    /** A hex application id of the current service, a title number, else title 0. */
    @Test
    public void continueDiscPlaybackStartsTheNamedTarget() throws Exception {
        System.setProperty("bluray.profile.2", "NO");
        System.setProperty("bluray.apps", "0x4001,0x4002");
        assertEquals("application 0x4002", continueWith("0x4002"));
        assertEquals("title 0", continueWith("0x4003"));
        assertEquals("title 12", continueWith("12"));
        assertEquals("title 0", continueWith("next"));
    }

    /** How many listeners the player's controller and its controls hold, in that order. */
    static String listeners(Handler player) {
        return player.controllerListeners.size() + " " + player.playbackListeners.size() + " "
                + player.subtitleListeners.size() + " " + player.angleListeners.size() + " " + player.mediaSelectListeners.size();
    }

    /** The answer's playlist loops behind the cards, with the xlet's listeners on it. */
    @Test
    public void backgroundPlaylistLoopsBehindTheCards() throws Exception {
        StandIn.answer("playlistId=\"888\"", "playlistId=\"900\"");
        StandIn.start("1");
        while (Handler.last == null || Handler.last.starts == 0) {
            Thread.sleep(10);
        }
        long started = System.currentTimeMillis();
        Handler player = Handler.last;
        assertTrue(CardsTest.panel(CardsTest.UPDATE));
        assertTrue(System.currentTimeMillis() - started >= 1400);
        assertEquals(900, ((org.bluray.media.PlayListChangeControl) player.getControls()[0]).getCurrentPlayList().getPlayListId());
        assertEquals("1 1 1 1 1", listeners(player));
        assertTrue(StandIn.bound());
        Thread.sleep(5000);
        assertTrue(player.starts >= 2);
        assertEquals("title 1", CardsTest.play());
        assertEquals("0 0 0 0 0", listeners(player));
        assertEquals(Handler.Unrealized, player.getState());
    }

    /** With logging on, log lines are drawn on screen and the run still reaches its title. */
    @Test
    public void loggingDrawsLinesOnScreen() throws Exception {
        StandIn.settings("logging=true");
        StandIn.start("7");
        assertTrue(CardsTest.panel(CardsTest.UPDATE));
        assertTrue(StandIn.count(100, 85, 350, 300, Color.white) > 200);
        assertEquals("title 7", CardsTest.play());
    }
}
