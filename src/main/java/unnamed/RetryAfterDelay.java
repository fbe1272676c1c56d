package unnamed;

/**
 * Boot state that plays the configured playlist and then shows the active screen.
 */
final class RetryAfterDelay extends BootState {
	
	/** The owner. */
	private final BDLiveUpdater owner;

	/**
	 * Instantiates a new retry after delay.
	 * 
	 * @param owner_ the owner_
	 * @param delay_ the delay_
	 */
	RetryAfterDelay(BDLiveUpdater owner_, int delay_) {
		super(delay_);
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
