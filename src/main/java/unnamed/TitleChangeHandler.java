package unnamed;

import java.rmi.Remote;

/**
 * Bound in the IXC registry while the xlet controls playback.
 */
public final class TitleChangeHandler implements Remote {
}
