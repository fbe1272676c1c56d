package unnamed;

/**
 * Told when the playlist it was played with starts and when it ends.
 */
public interface PlayCallback {
    void onStart();

    void onEnd();
}
