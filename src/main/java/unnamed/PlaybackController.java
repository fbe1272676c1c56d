package unnamed;

import com.foxbd.dds.BDLiveReadyXlet;

import java.rmi.NotBoundException;

import javax.media.Clock;
import javax.media.Control;
import javax.media.ControllerErrorEvent;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.DataStarvedEvent;
import javax.media.EndOfMediaEvent;
import javax.media.MediaLocator;
import javax.media.Player;
import javax.media.PrefetchCompleteEvent;
import javax.media.RateChangeEvent;
import javax.media.StartEvent;
import javax.media.StopAtTimeEvent;
import javax.media.StopEvent;
import javax.media.Time;
import javax.tv.media.AWTVideoSizeControl;
import javax.tv.media.MediaSelectControl;
import javax.tv.media.MediaSelectListener;
import javax.tv.xlet.XletContext;

import org.bluray.media.AngleChangeEvent;
import org.bluray.media.AngleChangeListener;
import org.bluray.media.AngleControl;
import org.bluray.media.AsynchronousPiPControl;
import org.bluray.media.AudioControl;
import org.bluray.media.PiPControl;
import org.bluray.media.PlayListChangeControl;
import org.bluray.media.PlaybackControl;
import org.bluray.media.PlaybackListener;
import org.bluray.media.PlaybackMarkEvent;
import org.bluray.media.PlaybackPlayItemEvent;
import org.bluray.media.PrimaryAudioControl;
import org.bluray.media.PrimaryGainControl;
import org.bluray.media.SecondaryAudioControl;
import org.bluray.media.SecondaryGainControl;
import org.bluray.media.SubtitlingControl;
import org.bluray.net.BDLocator;
import org.davic.media.ResourceWithdrawnEvent;
import org.davic.media.SubtitlingLanguageControl;
import org.dvb.io.ixc.IxcRegistry;
import org.dvb.media.SubtitleListener;
import org.dvb.media.SubtitlingEventControl;

/**
 * Controls the playback of the disc's playlists.
 */
public final class PlaybackController {
	
	/** The lock. */
	public static final Object lock = new Object();

	/** The jMF player. */
	private static Player player;
	
	/** The subtitle control. */
	private static SubtitlingControl subtitleControl;
	
	/** The MHF playback control. */
	private static PlaybackControl playbackControl;
	
	/** The playlist control. */
	private static PlayListChangeControl playListControl;
	
	/** The audio control. */
	private static AudioControl audioControl;
	
	/** The current play list id. */
	private static int currentPlayListId;
	
	/** The listener. */
	private static PlayCallback listener;
	
	/** The playback listener. */
	private static PlaybackListener playbackListener;
	
	/** The locator. */
	private static BDLocator locator;
	
	/** The jMF media time. */
	private static long mediaTime;
	
	/** The jMF stop time. */
	private static long stopTime;
	
	/** The controller listener. */
	private static ControllerListener controllerListener;
	
	/** The angle control. */
	private static AngleControl angleControl;
	
	/** The angle listener. */
	private static AngleChangeListener angleListener;
	
	/** The subtitle listener. */
	private static SubtitleListener subtitleListener;
	
	/** The media select control. */
	private static MediaSelectControl mediaSelectControl;
	
	/** The media select listener. */
	private static MediaSelectListener mediaSelectListener;
	
	/** The prefetched. */
	private static boolean prefetched = false;
	
	/** The stopped. */
	private static boolean stopped = false;
	
	/** The audio stream. */
	private static int audioStream = -1;
	
	/** The subtitle stream. */
	private static int subtitleStream = -1;
	
	/** The xlet context. */
	private static XletContext xletContext;
	
	/** The xlet. */
	private static BDLiveReadyXlet xlet;

	/**
	 * Sets up playback for the xlet.
	 * 
	 * @param xlet_ the xlet_
	 * @param context_ the context_
	 * @param discDefinition_ the disc definition_
	 */
	public static void init(BDLiveReadyXlet xlet_, XletContext context_, LiveConfig discDefinition_) {
		// -1 means no playlist has been requested; stopPlayer sets it back to -1.
		currentPlayListId = -1;
		xletContext = context_;
		xlet = xlet_;
		
		try {
			// A binding failure is only printed; stopPlayer unbinds the same name.
			IxcRegistry.bind(xletContext, "TitleChangeHandler", new TitleChangeHandler());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	
	/**
	 * Start player.
	 * 
	 * @param locator the locator
	 */
	private static void startPlayer(BDLocator locator) throws Exception {
		// Only one player exists and later calls reuse it. On a failure a player left half set up
		// is released, so the next call creates it again, and play reports the error.
		try {
		//if the player is already setup, then do not do anything
		if (player != null) {
			return;
		}
		
		//create the media locator
		MediaLocator l = new MediaLocator(locator.toString());

		//create the player from the media locator
		player = xlet.playerManager.createPlayer(l);
		
		//get the playlist id
		currentPlayListId = locator.getPlayListId();
		
		//create new controller listeners
		controllerListener = new ControllerEventListener();
		// Listeners are created before registerControls, which attaches them to the controls it
		// finds.
		playbackListener = new PlaybackEventHandler();
		angleListener = new AngleChangeHandler();
		subtitleListener = new SubtitleEventListener();
		mediaSelectListener = new MediaSelectHandler();

		//register controls/commands
		registerControls();
		
		//register the event listener with the player
		player.addControllerListener(controllerListener);

		//prefetch the player to be ready for playback
		prefetchPlayer();
		} catch (Exception e) {
			if (player != null) {
				xlet.playerManager.destroyPlayer(player);
				player = null;
			}
			throw e;
		}

	}

	/**
	 * Prefetch player.
	 */
	private static void prefetchPlayer() {
		//get the prefetcher
		prefetched = false;
		// The controller listener is already added, so the PrefetchCompleteEvent that ends the
		// wait below is not missed; prefetched was cleared first so an earlier completion cannot
		// end it.
		player.prefetch();
		//if the player state is prefetched, then return
		if (player.getState() == Player.Prefetched) {
			return;
		}
		
		//lock the player for prefetch
		synchronized (lock) {
			// Waits on lock until onControllerEvent sets prefetched, rechecking after every
			// wakeup. wait() releases lock, so key dispatch can run meanwhile.
			while (prefetched == false) {
				try {
					lock.wait();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Stop player.
	 */
	public static void stopPlayer() {
		//release the player only if it is active
		if (player != null) {
			//lock the player
			synchronized (lock) {
				System.out.println("getState " + getPlayerState());
			}

			//remove the registered listeners
			if (mediaSelectControl != null) {
				// Listeners are detached from their controls before the player is destroyed.
				mediaSelectControl.removeMediaSelectListener(mediaSelectListener);
			}
			((SubtitlingEventControl) subtitleControl).removeSubtitleListener(subtitleListener);
			angleControl.removeAngleChangeListener(angleListener);
			playbackControl.removePlaybackControlListener(playbackListener);
			player.removeControllerListener(controllerListener);
			//destroy and reset the player
			xlet.playerManager.destroyPlayer(player);
			player = null;
			// Clearing playListControl makes getActivePlayListId fall back to currentPlayListId.
			playListControl = null;
			
			//reset the current playlist ID
			currentPlayListId = -1;
		}

		// Unbinding runs even when no player exists; a missing binding is only printed.
		try {
			//Unbind the bindings after playback
			IxcRegistry.unbind(xletContext, "TitleChangeHandler");
		} catch (NotBoundException ex) {
			ex.printStackTrace();
		}
		
		//set listener to null
		listener = null;
	}

	/**
	 * Gets the player's state.
	 * 
	 * @return the state of the player
	 */
	private static int getPlayerState() {
		if (player == null) {
			// A missing player reports Unrealized.
			return Player.Unrealized;
		} else {
			return player.getState();
		}
	}


	/**
	 * Play.
	 * 
	 * @param playListId the play list id
	 * @param mediaTime the media time
	 * @param listener the listener
	 */
	public static void play(int playListId, int mediaTime, PlayCallback listener) {
		// stop is taken before startPlayer, which creates a player when none exists; only a player
		// that already existed is stopped before the new playlist starts.
		try {
			//get if the player is already in started mode
			boolean stop = player != null;
			//define the locator to activate the PlayList
			locator = new BDLocator(null,
					-1, playListId, -1, 0, null);
			//start the player
			startPlayer(locator);
			
			//reset
			audioStream = -1;
			subtitleStream = -1;
	
			//set values
			currentPlayListId = playListId;
			// The new callback replaces the old one. startPlayback seeks to the media time, and a
			// stop time of -1 clears any stop time.
			PlaybackController.listener = listener;
			PlaybackController.mediaTime = mediaTime;
			PlaybackController.stopTime = -1L;
			//stop the running playback and restart with new playlist
			if (stop) {
				// Waits for the old playback to stop before the new playlist is selected.
				stopAndWait();
			}
			
				startPlayback();
		} catch (Exception e) {
			e.printStackTrace();
		}
		

	}

	/**
	 * Gets the current play list id.
	 * 
	 * @return the current play list id
	 */
	public static int getCurrentPlayListId() {
		return currentPlayListId;
	}

	/**
	 * Stop and wait.
	 */
	private static void stopAndWait() {
		//set no stop
		stopped = false;
		//stop the player
		player.stop();
		// stopped was cleared before stop(); the wait happens only when the state is still Started
		// afterwards and ends when onControllerEvent handles a StopEvent.
		if (player.getState() != Player.Started) {
			return;
		} else {
			//wait till the player stopes
			synchronized (lock) {
				while (stopped == false) {
					try {
						lock.wait();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Register controls with the player.
	 */
	private static void registerControls() {
		//get the list of controls for the player
		Control[] controls = player.getControls();

		//loop through the controls and register controls with the controlls
		for (int i = 0; i < controls.length; i++) {
			// Each control found gets its listener; stopPlayer detaches the same ones.
			if (controls[i] instanceof SubtitlingControl) {
				subtitleControl = (SubtitlingControl) controls[i];
				((SubtitlingEventControl) subtitleControl).addSubtitleListener(subtitleListener);
			} else if (controls[i] instanceof PlaybackControl) {
				playbackControl = (PlaybackControl) controls[i];
				playbackControl.addPlaybackControlListener(playbackListener);
			} else if (controls[i] instanceof PlayListChangeControl) {
				playListControl = (PlayListChangeControl) controls[i];
			} else if (controls[i] instanceof PrimaryAudioControl) {
				// A PrimaryAudioControl replaces any audio control kept earlier; another
				// AudioControl is kept only while none is set.
				audioControl = (AudioControl) controls[i];
			} else if (controls[i] instanceof AudioControl) {
				if (audioControl == null) {
					audioControl = (AudioControl) controls[i];
				}
			} else if (controls[i] instanceof AngleControl) {
				angleControl = (AngleControl) controls[i];
				angleControl.addAngleChangeListener(angleListener);
			} else if (controls[i] instanceof AWTVideoSizeControl) {
			} else if (controls[i] instanceof PiPControl && !(controls[i] instanceof AsynchronousPiPControl)) {
			} else if (controls[i] instanceof PrimaryGainControl) {
			} else if (controls[i] instanceof SecondaryAudioControl) {
			} else if (controls[i] instanceof SecondaryGainControl) {
			} else if (controls[i] instanceof AsynchronousPiPControl) {
			} else if (controls[i] instanceof MediaSelectControl) {
				mediaSelectControl = (MediaSelectControl) controls[i];
				mediaSelectControl.addMediaSelectListener(mediaSelectListener);
			}
		}
	}

	/**
	 * Gets the active play list id.
	 * 
	 * @return the active play list id
	 */
	public static int getActivePlayListId() {
		//get the current playlist reference, if availabe
		if (playListControl == null || playListControl.getCurrentPlayList() == null) {
			// Falls back to the requested id when there is no control or no current playlist.
			return currentPlayListId;
		} else {
			return playListControl.getCurrentPlayList().getPlayListId();
		}
	}

	/**
	 * Start playback.
	 */
	private static void startPlayback() {
		// Runs once per play call: locator, media time and stop time are cleared before start, so
		// a repeated call does nothing.
		try {
			//request to start another playlist
			if (locator != null) {
				playListControl.selectPlayList(locator);
				if (mediaTime >= 0L) {
					// A failed seek is printed and playback still starts.
					try {
						player.setMediaTime(new Time(mediaTime));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// A negative stop time clears any stop time set by an earlier call.
				if (stopTime >= 0L) {
					player.setStopTime(new Time(stopTime));
				} else {
					player.setStopTime(Clock.RESET);
				}
				locator = null;
				mediaTime = -1L;
				stopTime = -1L;
				player.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Check the playback events.
	 * 
	 * @param event the event
	 */
	static void onControllerEvent(ControllerEvent event) {
		//start event
		if (event instanceof StartEvent) {
			// Callbacks run only while the active playlist is the requested one, so events of a
			// previous playlist are ignored. Stream numbers read here are the baseline for
			// updateStreams.
			if (currentPlayListId == getActivePlayListId()) {
				if (listener != null) {
					listener.onStart();
				}
				audioStream = StreamNumbers.get(1);
				subtitleStream = StreamNumbers.get(2);
			}
			return;
		}
		
		if (event instanceof EndOfMediaEvent) {
			// Streams at -1 make updateStreams do nothing until the next StartEvent.
			audioStream = -1;
			subtitleStream = -1;
			if (currentPlayListId == getActivePlayListId()
					&& listener != null) {
				listener.onEnd();
			}
			return;
		}
		
		if (event instanceof StopAtTimeEvent) {
			return;
		}

		if (event instanceof DataStarvedEvent) {
			return;
		}

		// StopAtTimeEvent, DataStarvedEvent and EndOfMediaEvent are StopEvent subtypes that
		// returned above, so only other stop events set stopped.
		if(event instanceof StopEvent) {
			synchronized(lock){
				stopped = true;
				lock.notifyAll();
			}
		}
		
		// This and the StopEvent branch do not return, and both wake every thread waiting on lock.
		// A player that fails to prefetch posts an error event instead, which ends the wait too.
		if (event instanceof PrefetchCompleteEvent || event instanceof ControllerErrorEvent) {
			synchronized(lock){
				prefetched= true;
				lock.notifyAll();
			}
		}

		if (event instanceof RateChangeEvent) {
			return;
		}

		if (event instanceof ResourceWithdrawnEvent) {
			return;
		}
	}

	/**
	 * playback mark event.
	 * 
	 * @param mark the mark
	 */
	static void onMark(PlaybackMarkEvent mark) {
		if (currentPlayListId == getActivePlayListId()
				&& listener != null) {
			mark.getMark();
		}
	}

	/**
	 * Play item change event.
	 * 
	 * @param item the item
	 */
	static void onPlayItem(PlaybackPlayItemEvent item) {
		if (currentPlayListId == getActivePlayListId()
				&& listener != null) {
			item.getPlayItem();
		}
	}

	/**
	 * Angle changing event.
	 * 
	 * @param angle the angle
	 */
	static void onAngleChange(AngleChangeEvent angle) {
		if (currentPlayListId == getActivePlayListId()
				&& listener != null) {
			angle.getAngle();
		}
	}

	/**
	 * Update streams.
	 */
	static void updateStreams() {
		if (currentPlayListId == getActivePlayListId()) {
			// There is nothing to compare before the first StartEvent, after EndOfMediaEvent, or
			// without a callback.
			if (listener == null || audioStream == -1 || subtitleStream == -1) {
				return;
			}
			// A change is found by comparing with the number recorded at the last StartEvent or
			// update.
			int newAudioStream = StreamNumbers.get(1);
			if (audioStream != newAudioStream) {
				audioControl.getCurrentStreamNumber();
				audioStream = newAudioStream;
			}
			int newSubTitleStream = StreamNumbers.get(2);
			if (newSubTitleStream != subtitleStream) {
				subtitleControl.getCurrentStreamNumber();
				((SubtitlingLanguageControl) subtitleControl).isSubtitlingOn();
				subtitleStream = newSubTitleStream;
			}
		}
	}
}
