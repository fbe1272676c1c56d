/*
 * Formats a byte count with one decimal by working in tenths of a unit.
 */
package unnamed;

/**
 * Short sizes for the card labels, such as "512 B", "2.5 KB" or "1.2 GB".
 */
public final class SizeFormatter {
    private static final String[] units = { "B", "KB", "MB", "GB", "TB" };

    public static String format(long bytes) {
        int unit = 0;
        long tenths = bytes * 10;
        // 2560 bytes give 25600 tenths, divided once to 25, so 2.5 KB; under 1024 bytes no decimal
        // is shown.
        while (tenths >= 10240 && unit < units.length - 1) {
            tenths = tenths / 1024;
            unit++;
        }
        StringBuffer sb = new StringBuffer();
        sb.append(tenths / 10);
        if (unit > 0) {
            sb.append('.').append(tenths % 10);
        }
        return sb.append(' ').append(units[unit]).toString();
    }
}
