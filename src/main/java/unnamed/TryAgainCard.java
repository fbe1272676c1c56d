/*
 * A Card with an empty layout step that names TryAgainCard.xml as its disc file.
 */
package unnamed;

public final class TryAgainCard extends Card
{
  public TryAgainCard(RegionRenderer renderer, BDLiveUpdater updater, LayoutData context)
  {
    super(renderer, updater, context);
  }

  public final void layout()
  {
  }

  protected final String getDiscFileName()
  {
    return "TryAgainCard.xml";
  }

  public final void onSelect()
  {
    // Index 0 continues disc playback, index 1 calls checkStorage, and any other index does
    // nothing.
    switch (getSelectedIndex()) {
    case 0:
      updater.continueDiscPlayback();
      break;
    case 1:
      updater.checkStorage();
    }
  }
}
