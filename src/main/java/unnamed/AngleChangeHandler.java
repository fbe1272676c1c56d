/*
 * Passes player angle-change events to PlaybackController while holding its shared lock, so they
 * run one at a time with other holders of that lock.
 */
package unnamed;

import org.bluray.media.AngleChangeEvent;
import org.bluray.media.AngleChangeListener;

final class AngleChangeHandler implements AngleChangeListener {
    public final void angleChange(AngleChangeEvent event) {
        synchronized (PlaybackController.lock) {
            PlaybackController.onAngleChange(event);
        }
    }
}
