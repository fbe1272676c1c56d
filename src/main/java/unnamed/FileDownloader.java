/*
 * Copies a URL's content to a local file in 128 KiB chunks and reports each chunk's size to the
 * listener. Another thread may call cancel to stop the copy. The flag is read and written only
 * through synchronized methods, so the loop sees a cancel.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class FileDownloader
{
  private boolean downloading;
  private DownloadListener listener;

  public FileDownloader()
  {
    setListener(new LoggingDownloadListener());
  }

  public final void setListener(DownloadListener listener) {
    if (listener != null)
      this.listener = listener;
  }

  public final boolean downloadFile(String resourceUrl, File destinationFile)
    throws IOException
  {
    Log.log("FileDownloader downloading url " + resourceUrl, 400);

    URL url = new URL(resourceUrl);
    url.openConnection();

    destinationFile.getAbsoluteFile().getParentFile().mkdirs();

    InputStream in = url.openStream();
    FileOutputStream out;
    try {
      out = new FileOutputStream(destinationFile);
    } catch (IOException e) {
      in.close();
      throw e;
    }
    byte[] buffer = new byte[131072];
    int read = 0;
    startDownloading();
    try {
      // The flag is checked after each read, so a chunk read after a cancel is not written. Bytes
      // already written stay in the file.
      while (((read = in.read(buffer)) != -1) && (isDownloading())) {
        this.listener.onProgress(read);
        out.write(buffer, 0, read);
      }
    } finally {
      out.close();
      in.close();
    }

    // False here means the copy was cancelled.
    return isDownloading();
  }

  private synchronized void startDownloading() {
    this.downloading = true;
  }

  public final synchronized void cancel() {
    this.downloading = false;
  }

  private synchronized boolean isDownloading() {
    return this.downloading;
  }
}
