/*
 * Forwards play-item and mark events from the player to PlaybackController, holding
 * PlaybackController.lock around each call so the handlers never run at the same time as other
 * code holding that lock.
 */
package unnamed;

import org.bluray.media.PlaybackListener;
import org.bluray.media.PlaybackMarkEvent;
import org.bluray.media.PlaybackPlayItemEvent;

final class PlaybackEventHandler implements PlaybackListener {

    public final void playItemReached(PlaybackPlayItemEvent event) {
        synchronized (PlaybackController.lock) {
            PlaybackController.onPlayItem(event);
        }
    }
    public final void markReached(PlaybackMarkEvent event) {
        synchronized (PlaybackController.lock) {
            PlaybackController.onMark(event);
        }
    }
}
