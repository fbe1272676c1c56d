/*
 * Checks FileDownloader against a local file URI: every chunk reaches onProgress, the target's
 * missing folders are created, and a cancel from the listener stops the copy.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import org.junit.Test;

/** The rules the download rests on. */
public class DownloadRulesTest {
    /**
     * Sums progress bytes; when cancels is set it cancels the downloader from inside the first
     * progress call.
     */
    static final class Counter implements DownloadListener {
        long bytes;
        FileDownloader cancels;

        public void onProgress(long received) {
            bytes += received;
            if (cancels != null) {
                cancels.cancel();
            }
        }

        public void onComplete() {
        }

        public void onError(Exception e) {
        }

        public void onCancel() {
        }
    }

    @Test
    public void fileDownloaderReportsEveryChunkAndStopsOnCancel() throws Exception {
        File folder = Files.createTempDirectory("download").toFile();
        File source = new File(folder, "source.bin");
        RandomAccessFile data = new RandomAccessFile(source, "rw");
        data.setLength(300000);
        data.close();
        FileDownloader downloader = new FileDownloader();
        Counter counter = new Counter();
        downloader.setListener(counter);
        // The counter still receives all 300000 bytes below, so this null does not clear the
        // listener already set.
        downloader.setListener(null);
        File target = new File(folder, "a/b/target.bin");
        assertTrue(downloader.downloadFile(source.toURI().toString(), target));
        assertEquals(300000, counter.bytes);
        assertEquals(300000, target.length());

        counter.bytes = 0;
        counter.cancels = downloader;
        // Cancelling in the first progress call stops after one 131072-byte chunk, which is all
        // the target then holds, and downloadFile returns false.
        assertFalse(downloader.downloadFile(source.toURI().toString(), target));
        assertEquals(131072, counter.bytes);
        assertEquals(131072, target.length());
    }
}
