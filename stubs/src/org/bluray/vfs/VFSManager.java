// Stand-in for the Blu-ray player platform (BD-J API): only the members this xlet calls.
package org.bluray.vfs;

import java.io.File;

import standin.Launcher;

public class VFSManager {
    private static final VFSManager instance = new VFSManager();

    public static VFSManager getInstance() {
        return instance;
    }

    public void requestUpdating(String manifestFile, String signatureFile, boolean initBackupRegs) {
        if (!new File(manifestFile).isFile() || !new File(signatureFile).isFile()) {
            throw new IllegalArgumentException("Missing update file: " + manifestFile + ", " + signatureFile);
        }
        Launcher.handOver("VFS update " + manifestFile + " " + signatureFile);
    }
}
