/*
 * Unpacks an archive stored in the binding unit directory, root/certId/discId, into that same
 * directory, then deletes the archive. The certificate and disc IDs are read once at construction,
 * so the path stays fixed for the object's life. Entries stream in 128 KiB chunks through
 * copyStream, which stops once the extracting flag is false. That flag is accessed only through
 * synchronized methods.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.bluray.ti.DiscManager;

public final class ZipExtractor
{
  private String certId;
  private String discId;
  private boolean extracting;
  private DownloadListener listener;

  public ZipExtractor()
  {
    this.certId = DiscIdUtil.readCertificateId();
    this.discId = DiscManager.getDiscManager().getCurrentDisc().getId();
    setListener(new LoggingDownloadListener());
  }

  public final void setListener(DownloadListener listener) {
    if (listener != null)
      this.listener = listener;
  }

  public final boolean extractZip(ContentEntry ce)
    throws IOException
  {
    String bindingUnitPath = getBindingUnitPath();

    File zipFile = new File(bindingUnitPath, ce.fileName);

    Log.log("unzipping file: " + zipFile.getAbsolutePath(), 200);

    ZipFile zip = null;
    startExtraction();
    try
    {
      zip = new ZipFile(zipFile.getAbsolutePath());
      Enumeration entries = zip.entries();
      long startTime = System.currentTimeMillis();
      Log.log("extraction started at: " + startTime, 200);

      while (entries.hasMoreElements()) {
        ZipEntry source = (ZipEntry)entries.nextElement();
          File target;

        // Directory entries are skipped; their folders are created by mkdirs on each file's
        // parent.
        if ((!source.isDirectory()) && (isExtracting())) {
          String fileName = source.getName();
          String basePath = getBindingUnitPath();
          String sourceName = basePath + File.separator + fileName;

          target = new File(sourceName);
          // An entry whose canonical path leaves the binding unit directory, such as ../x, is
          // logged and skipped rather than written.
          if (!isInsideDirectory(new File(basePath), target)) {
            Log.log("skipping zip entry outside binding unit: " + fileName, 200);
            continue;
          }
          target.getParentFile().mkdirs();
          try
          {
            InputStream entryStream = zip.getInputStream(source);
            OutputStream file = new BufferedOutputStream(new FileOutputStream(target));
            try
            {
              copyStream(entryStream, file);
            } finally {
              entryStream.close();
              file.close();
            }
          } catch (IOException ex) {
            // The error is logged without a stack trace and rethrown, ending extraction after the
            // finally block runs.
            Log.logException(ex, false);
            throw ex;
          }
        }
      }

      long endTime = System.currentTimeMillis();
      Log.log("extraction complete at: " + endTime, 200);
      Log.log("extraction duration: " + (endTime - startTime), 200);
    } finally {
      if (zip != null) {
        zip.close();
      }
      // The archive is deleted whether extraction finished or threw.
      zipFile.delete();
    }

    return isExtracting();
  }

  private void copyStream(InputStream in, OutputStream out)
    throws IOException
  {
    byte[] buffer = new byte[131072];
    int read = 0;
    // Each chunk's size goes to the listener before the chunk is written.
    while (((read = in.read(buffer)) >= 0) && (isExtracting())) {
      this.listener.onProgress(read);
      out.write(buffer, 0, read);
    }
  }

  private static boolean isInsideDirectory(File base, File target)
    throws IOException
  {
    String basePath = base.getCanonicalPath();
    String targetPath = target.getCanonicalPath();
    // The trailing separator stops a sibling such as /bu/disc2 from matching a base of /bu/disc. A
    // target equal to the base itself also fails.
    if (!basePath.endsWith(File.separator)) {
      basePath = basePath + File.separator;
    }
    return targetPath.startsWith(basePath);
  }

  private String getBindingUnitPath() {
    StringBuffer bindingUnitPath = new StringBuffer();
    bindingUnitPath.append(System.getProperty("bluray.bindingunit.root"));
    bindingUnitPath.append(File.separator);
    bindingUnitPath.append(this.certId);
    bindingUnitPath.append(File.separator);
    bindingUnitPath.append(this.discId);

    return bindingUnitPath.toString();
  }

  private synchronized void startExtraction()
  {
    this.extracting = true;
  }

  private synchronized boolean isExtracting() {
    return this.extracting;
  }
}
