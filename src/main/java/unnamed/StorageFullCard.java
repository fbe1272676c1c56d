package unnamed;

import org.bluray.storage.StorageManager;

/**
 * Card shown when the binding unit storage is full.
 */
public final class StorageFullCard extends Card {
	/** Shows the total size of the download. */
	private MultiLineText usedSpaceBar;
	
	/** Shows the free space of the binding unit data area. */
	private MultiLineText freeSpaceBar;

	/**
	 * Instantiates a new storage full card.
	 * 
	 * @param mainPainter_ the main painter
	 * @param log_ the log
	 * @param config_ the config
	 */
	public StorageFullCard(RegionRenderer mainPainter_, BDLiveUpdater log_, LayoutData config_) {
		super(mainPainter_, log_, config_);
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
		usedSpaceBar.setText(SizeFormatter.format(updater.getConfig().totalSize()));
		freeSpaceBar.setText(SizeFormatter.format(StorageManager.getInstance()
				.getBindingunitDataAreaInfo().getFreeSpace()));
	}

	/**
	 * Layout.
	 */
	public void layout() {
		// Only the first two MultiLineText paintables are used; if fewer than two exist,
		// freeSpaceBar stays unset.
		boolean sizeBarSet = false;
		 int i = 0;
		 int len = paintables.size();
		 //the first text shows the download size, the second the free space
		 while( i< len){
			 if(paintables.get(i) instanceof MultiLineText) {
				 if(sizeBarSet) {
					 freeSpaceBar = (MultiLineText) paintables.get(i);
					 return;
				 } else {
					 usedSpaceBar = (MultiLineText) paintables.get(i);
					 sizeBarSet = true;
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
