/*
 * When a media selection completes, refreshes PlaybackController's streams while holding
 * PlaybackController.lock.
 */
package unnamed;

import javax.tv.media.MediaSelectEvent;
import javax.tv.media.MediaSelectListener;

final class MediaSelectHandler
  implements MediaSelectListener
{
  public final void selectionComplete(MediaSelectEvent event)
  {
    synchronized (PlaybackController.lock) {
      PlaybackController.updateStreams();
    }
  }
}
