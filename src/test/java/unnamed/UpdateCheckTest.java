/*
 * Runs the whole start through StandIn, from launch to the update server's answer. Each test
 * checks which title the xlet hands over to and what request, if any, reached the server. Every
 * test starts with no recorded request, no player and the sample settings. It ends with the server
 * and profile properties cleared, so tests share the copies in any order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.UpdateServer;
import standin.media.content.bd.Handler;

/** From the start to the update server's answer. */
public class UpdateCheckTest {
    @Before
    public void reset() throws Exception {
        // A null lastRequest is how the tests tell that no request was sent, so it is cleared
        // before each run.
        UpdateServer.lastRequest = null;
        Handler.last = null;
        StandIn.settings("");
    }

    @After
    public void restore() {
        System.clearProperty("bluray.profile.2");
        System.clearProperty("updateserver.status");
        System.clearProperty("updateserver.delay");
    }

    /** Without profile 2 no update check is made. */
    @Test
    public void noBDLivePlayerContinuesDiscPlayback() throws Exception {
        // Profile 2 off skips the check, so no request reaches the server.
        System.setProperty("bluray.profile.2", "NO");
        StandIn.start("3");
        assertEquals("title 3", StandIn.handOver());
        assertNull(UpdateServer.lastRequest);
    }

    /** With update checking off, no update check is made. */
    @Test
    public void updateCheckingOffContinuesDiscPlayback() throws Exception {
        StandIn.settings("updateCheckingEnabled=false");
        StandIn.start("2");
        assertEquals("title 2", StandIn.handOver());
        assertNull(UpdateServer.lastRequest);
    }

    /** The request, with the tracking headers only when tracking is on. */
    @Test
    public void updateCheckRequest() throws Exception {
        StandIn.settings("updateCheckingEnabled=true\ntracking=on");
        // A 500 status is not 100, so the xlet goes on to title 1 after the request that is then
        // inspected.
        System.setProperty("updateserver.status", "500");
        StandIn.start("1");
        assertEquals("title 1", StandIn.handOver());
        String request = UpdateServer.lastRequest.toLowerCase();
        // Lower-casing lets names and hex ids match in either case; the disc and organisation ids
        // come from the copied update folder's name.
        assertTrue(request.indexOf("device-binding-nonce=[00000000-0000-0000-0000-000000000000]") >= 0);
        assertTrue(request.indexOf("disc-id=[01234567-89ab-cdef-0123-456789abcdef]") >= 0);
        assertTrue(request.indexOf("organization-id=[00012345]") >= 0);
        assertTrue(request.indexOf("\nxmlstring=<update version=\"1.0\" ") >= 0);
        assertTrue(request.indexOf("<discid>0123456789abcdef0123456789abcdef</discid>") >= 0);
        assertTrue(request.indexOf("<config><disc name=\"sample disc\" region=\"a\"/></config>") >= 0);

        // A second run in the same JVM: with tracking off, Player-Id is gone and Tracking is sent
        // as off.
        StandIn.settings("tracking=off");
        StandIn.start("1");
        assertEquals("title 1", StandIn.handOver());
        assertFalse(UpdateServer.lastRequest.toLowerCase().indexOf("player-id") >= 0);
        assertTrue(UpdateServer.lastRequest.toLowerCase().indexOf("tracking=[off]") >= 0);
    }

    /** Status 100 builds the cards; another status continues disc playback. */
    @Test
    public void answerHandling() throws Exception {
        // The sample answer shows the cards; LEFT then ENTER on them still leads to title 1.
        StandIn.start("1");
        assertTrue(StandIn.shows(600, 740, StartTest.SELECTED));
        StandIn.key(java.awt.event.KeyEvent.VK_LEFT);
        StandIn.key(java.awt.event.KeyEvent.VK_ENTER);
        assertEquals("title 1", StandIn.handOver());

        // Version 2.0 must appear as UpdateVersion in the request; the finally writes 1.0 back so
        // later tests see the sample version.
        StandIn.write(new java.io.File(StandIn.disc, "BDMV/JAR/99999/version.properties"), "version=2.0");
        try {
            StandIn.start("4");
            assertEquals("title 4", StandIn.handOver());
            assertTrue(UpdateServer.lastRequest.indexOf("<UpdateVersion>2.0</UpdateVersion>") >= 0);
        } finally {
            StandIn.write(new java.io.File(StandIn.disc, "BDMV/JAR/99999/version.properties"), "version=1.0");
        }
    }

    /** No answer within the timeout continues disc playback, and the late answer is dropped. */
    @Test
    public void lateAnswerIsDropped() throws Exception {
        // A one-unit timeout against a 2500 ms server delay: the hand-over must come before the
        // answer. Handler.last still being null 3 s later shows the late answer started no player.
        StandIn.settings("timeout=1");
        System.setProperty("updateserver.delay", "2500");
        long start = System.currentTimeMillis();
        StandIn.start("5");
        assertEquals("title 5", StandIn.handOver());
        assertTrue(System.currentTimeMillis() - start < 2500);
        Thread.sleep(3000);
        assertNull(Handler.last);
    }
}
