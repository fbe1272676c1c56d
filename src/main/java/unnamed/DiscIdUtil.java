/*
 * Static helpers that parse ints, render bytes as hex, lay hex out in UUID form, and read a cached
 * certificate ID from the disc's virtual file system.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;

public final class DiscIdUtil
{
  private static String cachedCertId;

  public static int parseIntOrDefault(String input, int defaultValue)
  {
    // Any exception, including one for null or non-numeric input, logs at priority 200 and yields
    // defaultValue.
    try {
      return Integer.parseInt(input);
    } catch (Exception e) {
      Log.log("Exception parsing " + input + " as int. Returning default value, " + defaultValue, 200);
    }return defaultValue;
  }

  public static String formatUuid(byte[] discId)
  {
    String hex = toHexString(discId);

    // Shorter hex is left-padded with zeros to 32 digits, so bytes 01 02 03 04 give
    // 00000000-0000-0000-0000-000001020304. Longer hex keeps only its first 32 digits.
    if (hex.length() < 32) {
      char[] zeros = new char[32];
      for (int i = 0; i < 32; i++) {
        zeros[i] = (i < 32 - hex.length() ? '0' : hex.charAt(i - (32 - hex.length())));
      }
      hex = new String(zeros);
    }

    return hex.substring(0, 8) + "-" + hex.substring(8, 12) + "-" + hex.substring(12, 16) + "-" + hex.substring(16, 20) + "-" + hex.substring(20, 32);
  }

  // Reads four bytes at offset 40 of CERTIFICATE/id.bdmv as lowercase hex; cached after the first successful read.
  public static String readCertificateId()
  {
    if (cachedCertId != null) {
      return cachedCertId;
    }

    try
    {
      StringBuffer path = new StringBuffer();
      path.append(System.getProperty("bluray.vfs.root"));
      path.append(File.separator);
      path.append("CERTIFICATE");
      path.append(File.separator);
      path.append("id.bdmv");

      RandomAccessFile file = new RandomAccessFile(path.toString(), "r");
      byte[] certId = new byte[4];

      try
      {
        file.seek(40L);
        file.read(certId);
      } finally {
        file.close();
      }

      cachedCertId = toHexString(certId).toLowerCase();
      return cachedCertId;
    }
    catch (Exception e)
    {
    }
    // A failure is not cached, so the next call reads the file again.
    return "00000000";
  }

  public static String toHexString(byte[] input)
  {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < input.length; i++) {
      byte b = input[i];
      // Masking with 0xFF treats the byte as unsigned, so -1 becomes FF and 10 is padded to 0A.
      if ((b & 0xFF) < 0x10) {
        sb.append('0');
      }
      sb.append(Integer.toHexString(b & 0xFF).toUpperCase());
    }
    return sb.toString();
  }
}
