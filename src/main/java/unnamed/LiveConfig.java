package unnamed;

/**
 * Disc definition passed to PlaybackController.init; the xlet passes none.
 */
public final class LiveConfig {
}
