package unnamed;

import java.util.EventObject;

import org.dvb.media.SubtitleListener;

/**
 * Subtitle event listener.
 */
final class SubtitleEventListener implements SubtitleListener {
    
	/**
	 * Created by PlaybackController.
	 */
	SubtitleEventListener() {
	}
	
	/**
	 * Subtitle event
	 */
	public void subtitleStatusChanged(EventObject e) {
		// Runs under the shared playback lock, serialized with controller events and key-listener
		// changes.
		synchronized (PlaybackController.lock) {
			PlaybackController.updateStreams();
		}
	}

}
