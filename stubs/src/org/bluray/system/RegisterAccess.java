// Stand-in for the Blu-ray player platform (BD-J API): only the members this xlet calls.
package org.bluray.system;

/**
 * Player status registers from the bluray.psr.N properties: a number, or a language or country
 * code packed one byte a letter. PSR 16, 17 and 18 default to "eng", 19 to "us", 20 (region) to 1.
 */
public class RegisterAccess {
    private static final RegisterAccess instance = new RegisterAccess();

    public static RegisterAccess getInstance() {
        return instance;
    }

    public int getPSR(int num) {
        String value = System.getProperty("bluray.psr." + num, num >= 16 && num <= 18 ? "eng" : num == 19 ? "us" : num == 20 ? "1" : "0");
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            int packed = 0;
            for (int i = 0; i < value.length(); i++) {
                packed = (packed << 8) | (value.charAt(i) & 0xFF);
            }
            return packed;
        }
    }
}
