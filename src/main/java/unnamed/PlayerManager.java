/*
 * Creates JMF players for media locators and tears them down; destroyPlayer stops, deallocates and
 * then closes a player, freeing its resources before it is closed.
 */
package unnamed;

import java.io.IOException;

import javax.media.Manager;
import javax.media.MediaLocator;
import javax.media.NoPlayerException;
import javax.media.Player;

/**
 * Creates and destroys the JMF players of the xlet.
 */
public final class PlayerManager {
    public Player createPlayer(MediaLocator locator) throws IOException, NoPlayerException {
        return Manager.createPlayer(locator);
    }

    public void destroyPlayer(Player player) {
        player.stop();
        player.deallocate();
        player.close();
    }
}
