package unnamed;

/**
 * A playback callback bound to the playlist it plays.
 */
public abstract class PlaylistCallback implements PlayCallback {
    public int playlistId;

    protected PlaylistCallback(int playlistId) {
        this.playlistId = playlistId;
    }
}
