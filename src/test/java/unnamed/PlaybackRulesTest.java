/*
 * Checks two rules at unit level: PlaybackController switches playlists and reports events only to
 * the callback of the requested playlist, and Log prints messages up to priority 200 and
 * exceptions as class and message. The playback test runs the xlet through StandIn first, so the
 * title-change handler is bound. It then drives PlaybackController directly and reads the counters
 * of a Calls callback.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import com.foxbd.dds.BDLiveReadyXlet;

/** The rules playback and logging rest on. */
public class PlaybackRulesTest {
    /**
     * Counts start and end events; the methods are synchronized so counts written on the
     * delivering thread are seen by await.
     */
    static final class Calls implements PlayCallback {
        int starts;
        int ends;

        public synchronized void onStart() {
            starts++;
        }

        public synchronized void onEnd() {
            ends++;
        }

        /**
         * Polls rather than being notified, since onStart and onEnd never call notify: up to 100
         * rounds of wait(100), about 10 s. It needs exact counts, so an extra start or end fails.
         */
        synchronized boolean await(int startCount, int endCount) throws InterruptedException {
            for (int i = 0; i < 100 && (starts < startCount || ends < endCount); i++) {
                wait(100);
            }
            return starts == startCount && ends == endCount;
        }
    }

    /**
     * A new playlist stops the old one first and starts at its media time; only the requested
     * playlist's events reach its callback.
     */
    @Test
    public void callbacksFollowTheRequestedPlaylist() throws Exception {
        System.setProperty("bluray.profile.2", "NO");
        StandIn.start("1");
        StandIn.handOver();
        PlaybackController.init(new BDLiveReadyXlet(), null, null);
        assertTrue(StandIn.bound());
        Calls first = new Calls();
        PlaybackController.play(888, 0, first);
        assertTrue(first.await(1, 0));
        assertEquals(888, PlaybackController.getActivePlayListId());

        Calls second = new Calls();
        PlaybackController.play(900, 5, second);
        // Second must see one start and one end, while first keeps exactly one start and no end,
        // so stopping 888 reaches neither end count of first.
        assertTrue(second.await(1, 1));
        assertTrue(first.await(1, 0));
        assertEquals(900, PlaybackController.getActivePlayListId());
        // The 5 given to play is the media time the last player was set to.
        assertEquals(5, standin.media.content.bd.Handler.last.getMediaNanoseconds());

        // Stopping clears the current id to -1 and unbinds the handler.
        PlaybackController.stopPlayer();
        assertEquals(-1, PlaybackController.getCurrentPlayListId());
        assertFalse(StandIn.bound());
    }

    @Test
    public void logPrintsUpToPriority200() {
        // The finally restores System.out even if a log call throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            Log.log("shown", 200);
            Log.log("dropped", 400);
            new LoggingDownloadListener().onProgress(5);
            Log.logException(new IllegalStateException("x"), false);
        } finally {
            System.setOut(out);
        }
        // Carriage returns are stripped so the text matches whatever line separator println
        // writes; the progress line printed nothing.
        assertEquals("shown\nclass java.lang.IllegalStateException x\n", printed.toString().replace("\r", ""));
    }
}
