/*
 * Card offering two choices: index 0 starts the update and index 1 continues disc playback. Its
 * two text labels show the total size the update needs and the free space in the binding-unit data
 * area of local storage.
 */
package unnamed;

import org.bluray.storage.StorageManager;

/**
 * Update details card.
 */
public final class UpdateInfoCard extends Card {
    
    private MultiLineText usedSpaceLabel;
    private MultiLineText freeSpaceLabel;
    
    /**
     * @see Card#Card(RegionRenderer, BDLiveUpdater, LayoutData)
     */
    public UpdateInfoCard(RegionRenderer parent, BDLiveUpdater updater, LayoutData cx) {
        super(parent, updater, cx);
    }
    
    /**
     * @see Card#onSelect()
     */
    public void onSelect() {
        switch ( getSelectedIndex() ) {
            case 0:
                updater.startUpdate();
                break;
            case 1:
                updater.continueDiscPlayback();
                break;
        }
    }
    
    /**
     * @see Card#repaint()
     */
    public void repaint() {
        // Both labels are bound by layout, which must run first. The required total comes from the
        // parsed config's totalSize.
        usedSpaceLabel.setText(SizeFormatter.format(updater.getConfig().totalSize()));
        freeSpaceLabel.setText(SizeFormatter.format(StorageManager.getInstance().getBindingunitDataAreaInfo().getFreeSpace()));
    }
    
    /**
     * @see Card#layout()
     */
    public void layout() {
        // The first MultiLineText in paintables becomes the used-space label and the second the
        // free-space label. The loop stops there, so later text elements are ignored, and with
        // fewer than two a label stays null.
        int textCount = 0;
        for ( int i=0, len = paintables.size(); i < len; i++ ) {
            if ( paintables.get(i) instanceof MultiLineText ) {
                if ( textCount == 0 ) {
                    usedSpaceLabel = (MultiLineText)paintables.get(i);
                    textCount++;
                }
                else {
                    freeSpaceLabel = (MultiLineText)paintables.get(i);
                    break;
                }
            }
        }
    }
    
    /**
     * @see Card#getDiscFileName()
     */
    protected String getDiscFileName() {
        return "UpdateInfoCard.xml";
    }
    
    
}
