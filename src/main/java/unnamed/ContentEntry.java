package unnamed;

/**
 * One file of an update.
 */
public final class ContentEntry {
    public String url;
    public String fileName;
    public String fileSize;
    public boolean isZip;
    public boolean isManifest;   // the manifest (bumf)
    public boolean isSignature;  // the signature (busf)
}
