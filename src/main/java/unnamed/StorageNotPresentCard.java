/*
 * Card with two choices: the first continues disc playback and the second asks the updater to
 * check storage again. Its one text element shows the total size the update needs.
 */
package unnamed;

public final class StorageNotPresentCard extends Card {
    
    private MultiLineText requiredSpaceLabel;
    
    public StorageNotPresentCard(RegionRenderer parent, BDLiveUpdater updater, LayoutData cx) {
        super(parent, updater, cx);
    }
    
    public void onSelect() {
        switch ( getSelectedIndex() ) {
            case 0:
                updater.continueDiscPlayback();
                break;
            case 1:
                updater.checkStorage();
                break;
        }
    }
    
    public void repaint() {
        // Shows the total bytes the update needs. requiredSpaceLabel is bound in layout(), which
        // must run first.
        requiredSpaceLabel.setText(SizeFormatter.format(updater.getConfig().totalSize()));
    }

    /**
     * Binds the first MultiLineText among the card's paintables and ignores later ones. With none,
     * the label stays null and repaint would throw.
     */
    public void layout() {
        for ( int i=0, len = paintables.size(); i < len; i++ ) {
            if ( paintables.get(i) instanceof MultiLineText ) {
                requiredSpaceLabel = (MultiLineText)paintables.get(i);
                break;
            }
        }
    }
    
    protected String getDiscFileName() {
        return "StorageNotPresentCard.xml";
    }
    
    
}
