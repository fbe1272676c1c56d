// Stand-in for the Blu-ray player platform (BD-J API): only the members this xlet calls.
package com.aacsla.bluray.online;

public class MediaAttribute {
    public byte[] getVolumeID() {
        return AttributeBytes.get("aacs.volumeid");
    }

    public byte[] getPMSN() {
        return AttributeBytes.get("aacs.pmsn");
    }
}
