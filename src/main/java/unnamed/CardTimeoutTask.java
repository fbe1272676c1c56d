package unnamed;

import java.util.TimerTask;

final class CardTimeoutTask extends TimerTask
{
  private final BDLiveUpdater owner;

  CardTimeoutTask(BDLiveUpdater owner)
  {
    this.owner = owner;
  }

  /**
   * Runs on the Timer thread and hands the timeout to BDLiveUpdater for the owning instance.
   */
  public final void run() {
    BDLiveUpdater.onTimeout(this.owner);
  }
}
