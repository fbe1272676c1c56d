// Stand-in for the Blu-ray player platform (BD-J API): only the members this xlet calls.
package org.bluray.storage;

public class StorageManager {
    private static final StorageManager instance = new StorageManager();
    private final DataAreaInfo bindingUnit = new DataAreaInfo("bluray.bindingunit.root", "bluray.bindingunit.capacity");
    private final DataAreaInfo persistent = new DataAreaInfo("dvb.persistent.root", "dvb.persistent.capacity");

    public static StorageManager getInstance() {
        return instance;
    }

    public DataAreaInfo getBindingunitDataAreaInfo() {
        return bindingUnit;
    }

    public DataAreaInfo getPersistentDataAreaInfo() {
        return persistent;
    }
}
