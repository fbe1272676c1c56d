/*
 * Receives a download's progress in byte counts and its outcome.
 */
package unnamed;

public interface DownloadListener {
    void onProgress(long bytes);

    void onComplete();

    void onError(Exception e);

    void onCancel();
}
