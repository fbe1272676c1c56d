// Stand-in for the Blu-ray player platform (BD-J API): only the members this xlet calls.
package com.aacsla.bluray.online;

/** AACS attributes come from hex properties, for example aacs.pmsn=0A0B; unset gives null. */
final class AttributeBytes {
    static byte[] get(String name) {
        String hex = System.getProperty(name);
        if (hex == null) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
