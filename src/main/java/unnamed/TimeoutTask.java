/*
 * When a Timer runs it, this task passes its stored BDLiveUpdater to the static
 * BDLiveUpdater.onTimeout.
 */
package unnamed;

import java.util.TimerTask;

final class TimeoutTask extends TimerTask
{
  private final BDLiveUpdater owner;

  TimeoutTask(BDLiveUpdater owner)
  {
    this.owner = owner;
  }

  public final void run() {
    BDLiveUpdater.onTimeout(this.owner);
  }
}
