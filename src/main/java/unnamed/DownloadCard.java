package unnamed;

/**
 * Card showing the download progress.
 */
public final class DownloadCard extends Card implements DownloadListener {
	/** The progress bar. */
	private BoundedContainer progressBar;
	
	/** The total bytes, downloaded bytes and full width of the progress bar. */
	private long totalBytes, currentBytes, barWidth;

	/**
	 * Instantiates a new download card.
	 * 
	 * @param renderer_ the renderer
	 * @param updater_ the updater
	 * @param layout_ the layout
	 */
	public DownloadCard(RegionRenderer renderer_, BDLiveUpdater updater_, LayoutData layout_) {
		super(renderer_, updater_, layout_);
	}

	/**
	 * Adds the bytes.
	 * 
	 * @param byteCount the byte count
	 */
	public void onProgress(long byteCount) {
		currentBytes += byteCount;
		// Multiplying before dividing keeps long precision: 500 of 1000 bytes on a 200-pixel bar
		// gives width 100. layout must have set totalBytes and barWidth first.
		int width = (int) (currentBytes * barWidth / totalBytes);
		progressBar.setWidth(width);
		renderer.repaintDirty();
	}

	/**
	 * On complete.
	 */
	public void onComplete() {
	}

	/**
	 * On error.
	 * 
	 * @param e the e
	 */
	public void onError(Exception e) {
	}

	/**
	 * On cancel.
	 */
	public void onCancel() {
	}

	/**
	 * On select.
	 */
	public void onSelect() {
		// Button 0 cancels the running download; other indexes do nothing.
		switch (getSelectedIndex()) {
		case 0:
			UpdateConfigParser uc = updater.getConfig();
			uc.downloader.cancel();
		}
	}

	/**
	 * Layout.
	 */
	public void layout() {
		//get configured progress bar from the disc
		progressBar = (BoundedContainer) paintables.get(paintables.size() - 3); 
		//set current barWidth
		barWidth = ((BitmapSprite) paintables.get(paintables
				.size() - 1)).getWidth();
		
		//get config
		UpdateConfigParser uc = updater.getConfig();
		//set the size of the file downloaded
		totalBytes = uc.totalSize();
		//set the current bytes
		currentBytes = 0;
		//reset the progress bar
		progressBar.setWidth(0);
	}


	/* (non-Javadoc)
	 * @see unnamed.Card#getDiscFileName()
	 */
	/**
	 * Gets the disc file name.
	 * 
	 * @return the disc file name
	 */
	protected String getDiscFileName() {
		return "DownloadCard.xml";
	}

}
