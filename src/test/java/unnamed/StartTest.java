package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.KeyEvent;

import org.junit.Test;

public class StartTest {
    static final Color SELECTED = new Color(230, 180, 30);

    /** The xlet starts, shows the update info card and takes keys; Play continues title 1. */
    @Test
    public void startShowsTheCardAndTakesKeys() throws Exception {
        StandIn.start("1");
        assertTrue(StandIn.shows(600, 740, SELECTED));
        assertEquals(1920, Canvas.bufferWidth);
        StandIn.key(KeyEvent.VK_RIGHT);
        assertTrue(StandIn.shows(1100, 740, SELECTED));
        StandIn.key(KeyEvent.VK_ENTER);
        assertEquals("title 1", StandIn.handOver());
    }
}
