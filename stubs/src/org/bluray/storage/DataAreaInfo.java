// Stand-in for the Blu-ray player platform (BD-J API): only the members this xlet calls.
package org.bluray.storage;

import java.io.File;

/** A storage area: a folder and a capacity; free space is the capacity less the bytes in it. */
public class DataAreaInfo {
    private final String rootProperty;
    private final String capacityProperty;

    DataAreaInfo(String rootProperty, String capacityProperty) {
        this.rootProperty = rootProperty;
        this.capacityProperty = capacityProperty;
    }

    public long getTotalSpace() {
        return Long.parseLong(System.getProperty(capacityProperty, "0"));
    }

    public long getFreeSpace() {
        String root = System.getProperty(rootProperty);
        return Math.max(0, getTotalSpace() - (root == null ? 0 : used(new File(root))));
    }

    private static long used(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long total = 0;
        for (int i = 0; i < children.length; i++) {
            total += used(children[i]);
        }
        return total;
    }
}
