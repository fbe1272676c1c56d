// Stand-in for the Blu-ray player platform (BD-J API): only the members this xlet calls.
package com.aacsla.bluray.online;

public class ContentAttribute {
    public byte[] getContentCertID() {
        return AttributeBytes.get("aacs.contentcertid");
    }
}
