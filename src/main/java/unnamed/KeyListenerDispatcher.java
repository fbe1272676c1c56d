package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;

/**
 * Forwards key events to the registered key listeners.
 */
final class KeyListenerDispatcher implements KeyListener {
	
	/** The listeners. */
	ArrayList listeners = new ArrayList();
	
	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
	 */
	/**
	 * Key typed.
	 * 
	 * @param e the key type event
	 */
	public void keyTyped(KeyEvent e) {
		// Dispatch holds PlaybackController.lock, so a key handler never overlaps code holding it;
		// threads inside lock.wait() have released it. Listeners get events in list order, and the
		// size is read once per event.
		synchronized (PlaybackController.lock) {
			for (int j = 0, n = listeners.size(); j < n; j++) {
				KeyListener dc = (KeyListener) listeners.get(j);
				dc.keyTyped(e);
			}
		}
	}

	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
	 */
	/**
	 * Key pressed.
	 * 
	 * @param e the e
	 */
	public void keyPressed(KeyEvent e) {
		synchronized (PlaybackController.lock) {
			for (int j = 0, n = listeners.size(); j < n; j++) {
				KeyListener dc = (KeyListener) listeners.get(j);
				dc.keyPressed(e);
			}
		}
	}

	/* (non-Javadoc)
	 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
	 */
	/**
	 * Key released.
	 * 
	 * @param e the e
	 */
	public void keyReleased(KeyEvent e) {
		synchronized (PlaybackController.lock) {
			for (int j = 0, n = listeners.size(); j < n; j++) {
				KeyListener dc = (KeyListener) listeners.get(j);
				dc.keyReleased(e);
			}
		}
	}
}
