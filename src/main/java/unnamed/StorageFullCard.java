package unnamed;

import org.bluray.storage.StorageManager;

/**
 * Card shown when the binding unit storage is full.
 */
public final class StorageFullCard extends Card {
	/** Shows the total size of the download. */
	private MultiLineText usedSpaceLabel;
	
	/** Shows the free space of the binding unit data area. */
	private MultiLineText freeSpaceLabel;

	/**
	 * Instantiates a new storage full card.
	 * 
	 * @param renderer_ the renderer
	 * @param updater_ the updater
	 * @param layout_ the layout
	 */
	public StorageFullCard(RegionRenderer renderer_, BDLiveUpdater updater_, LayoutData layout_) {
		super(renderer_, updater_, layout_);
	}

	/**
	 * On select.
	 */
	public void onSelect() {
		// Button 0 resumes disc playback and button 1 checks storage again; other indexes do
		// nothing.
		switch (getSelectedIndex()) {
		case 0:
			updater.continueDiscPlayback();
			break;
		case 1:
			updater.checkStorage();
			break;
		}
	}


	/**
	 * Repaint.
	 */
	public void repaint() {
		// layout must have run first so both text fields are set.
		usedSpaceLabel.setText(SizeFormatter.format(updater.getConfig().totalSize()));
		freeSpaceLabel.setText(SizeFormatter.format(StorageManager.getInstance()
				.getBindingunitDataAreaInfo().getFreeSpace()));
	}

	/**
	 * Layout.
	 */
	public void layout() {
		// Only the first two MultiLineText paintables are used; if fewer than two exist,
		// freeSpaceLabel stays unset.
		boolean usedSpaceLabelSet = false;
		 int i = 0;
		 int len = paintables.size();
		 //the first text shows the download size, the second the free space
		 while( i< len){
			 if(paintables.get(i) instanceof MultiLineText) {
				 if(usedSpaceLabelSet) {
					 freeSpaceLabel = (MultiLineText) paintables.get(i);
					 return;
				 } else {
					 usedSpaceLabel = (MultiLineText) paintables.get(i);
					 usedSpaceLabelSet = true;
				 }
			 }
			 i++;
		 }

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
		return "StorageFullCard.xml";
	}


}
