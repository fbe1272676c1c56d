// Stand-in for the Blu-ray player platform (BD-J API): only the members this xlet calls.
package com.aacsla.bluray.online;

public class DeviceAttribute {
    public byte[] getDeviceBindingID() {
        return AttributeBytes.get("aacs.devicebindingid");
    }
}
