/*
 * Reports download events through Log: progress, completion and cancel at priority 400, and errors
 * with a full stack trace.
 */
package unnamed;

public final class LoggingDownloadListener implements DownloadListener {
  public final void onProgress(long received) {
    Log.log("downloaded " + received, 400);
  }

  public final void onComplete() {
    Log.log("download complete", 400);
  }

  public final void onError(Exception e) {
    Log.logException(e, true);
  }

  public final void onCancel() {
    Log.log("download cancelled", 400);
  }
}
