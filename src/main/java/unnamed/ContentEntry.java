package unnamed;

/**
 * One file of an update.
 */
public final class ContentEntry {
    public String url;
    public String fileName;
    public String fileSize;
    public boolean isZip;
    public boolean isResource;  // the manifest (bumf)
    public boolean isCache;     // the signature (busf)
}
