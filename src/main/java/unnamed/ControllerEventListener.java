package unnamed;

import javax.media.ControllerEvent;
import javax.media.ControllerListener;

/**
 * Media player event listener.
 */
final class ControllerEventListener implements ControllerListener {
    
	/**
	 * Created by PlaybackController.
	 */
	ControllerEventListener() {
	}
	
	/**
	 * Controller events
	 */
	public void controllerUpdate(ControllerEvent e) {
		// Runs under the shared playback lock, serialized with subtitle updates and key-listener
		// changes.
		synchronized (PlaybackController.lock) {
			PlaybackController.onControllerEvent(e);
		}
	}
	
}
