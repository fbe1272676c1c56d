package unnamed;

import org.bluray.system.RegisterAccess;

/**
 * Current stream numbers from the player status registers: 1 audio, 2 subtitle.
 */
final class StreamNumbers {
    static int get(int psr) {
        return RegisterAccess.getInstance().getPSR(psr);
    }
}
