package unnamed;

/**
 * A playback callback bound to the playlist it plays.
 */
public abstract class BootState implements PlayCallback {
    public int playlistId;

    protected BootState(int playlistId) {
        this.playlistId = playlistId;
    }
}
