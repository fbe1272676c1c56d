package unnamed;

/**
 * Callback of the background playlist: shows the active screen once it starts, and plays it
 * again when it ends.
 */
final class BackgroundPlayback extends PlaylistCallback {
	
	/** The owner. */
	private final BDLiveUpdater owner;

	/**
	 * Instantiates a new background playback.
	 * 
	 * @param owner_ the owner_
	 * @param playlistId the playlist id
	 */
	BackgroundPlayback(BDLiveUpdater owner_, int playlistId) {
		super(playlistId);
		owner = owner_;
	}
	
	/**
	 * Sleep for 1.5 sec and show the active screen.
	 */
	public void onStart() {
		// Waits 1.5 s on the calling thread before the active screen is shown.
		Screen.sleep(1500L);
		BDLiveUpdater.showActiveScreen(owner);
	}
	
	/**
	 * Play the configured playlist from the beginning.
	 */
	public void onEnd() {
		UpdateConfigParser uc = owner.getConfig();
		// Passing this as the callback makes each later end of the playlist call onEnd again.
		PlaybackController.play(uc.playlistId, 0, this);
	}

}
