/*
 * Static readers of player facts: system properties, storage-area sizes from StorageManager,
 * player status registers turned into strings, and the content certificate ID as hex.
 */
package unnamed;

import com.aacsla.bluray.online.ContentAttribute;

import org.bluray.storage.StorageManager;
import org.bluray.system.RegisterAccess;

public final class StorageInfo
{
  /**
   * Lowercase digits indexed by nibble value, 0 to 15.
   */
  private static char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

  public static String getLocalStorageLevel()
  {
    return System.getProperty("bluray.localstorage.level");
  }

  public static long getPersistentTotalSpace() {
    return StorageManager.getInstance().getPersistentDataAreaInfo().getTotalSpace();
  }

  public static long getPersistentFreeSpace() {
    return StorageManager.getInstance().getPersistentDataAreaInfo().getFreeSpace();
  }

  public static long getBindingUnitTotalSpace() {
    return StorageManager.getInstance().getBindingunitDataAreaInfo().getTotalSpace();
  }

  public static String getMcCapability() {
    try {
      String mcCap = System.getProperty("aacs.bluray.mc.capability");
      // A missing property and a SecurityException on reading it both yield "not supported".
      if (mcCap == null) {
        return "not supported";
      }
      return mcCap;
    } catch (SecurityException e) {
    }
    return "not supported";
  }

  public static String getPlayerProfile()
  {
    // Register 20 value 1 maps to A, 2 maps to B, and any other value maps to C.
    int profileNum = RegisterAccess.getInstance().getPSR(20);
    if (profileNum == 1) {
      return "A";
    }
    if (profileNum == 2) {
      return "B";
    }
    return "C";
  }

  public static String getPsr18String()
  {
    return toCharString(RegisterAccess.getInstance().getPSR(18), 3);
  }

  public static String getPsr16String() {
    return toCharString(RegisterAccess.getInstance().getPSR(16), 3);
  }

  public static String getPsr17String() {
    return toCharString(RegisterAccess.getInstance().getPSR(17), 3);
  }

  public static String getPsr19String() {
    return toCharString(RegisterAccess.getInstance().getPSR(19), 2);
  }

  // Unpacks the low bytes of a register value, most significant first, as characters.
  private static String toCharString(int source, int length) {
    StringBuffer sb = new StringBuffer(length);
    // Any length above 2 takes three bytes, otherwise two: 0x00414243 gives "ABC" with length 3
    // and "BC" with length 2.
    if (length > 2) {
      sb.append((char)(source >>> 16 & 0xFF));
    }
    sb.append((char)(source >>> 8 & 0xFF));
    sb.append((char)(source & 0xFF));
    return sb.toString();
  }

  public static String getContentCertIdHex()
  {
    try {
      ContentAttribute contentAttributes = new ContentAttribute();
      byte[] contentCertId = contentAttributes.getContentCertID();
      // Null is returned both when no ID is available and when any exception is thrown.
      if (contentCertId == null) {
        return null;
      }
      StringBuffer sb = new StringBuffer(contentCertId.length << 1);
      for (int i = 0; i < contentCertId.length; i++) {
        // Each byte becomes two digits, high nibble first, so 0xA5 gives "a5" and 0x07 gives "07".
        sb.append(hexDigits[((contentCertId[i] & 0xF0) >>> 4)]);
        sb.append(hexDigits[(contentCertId[i] & 0xF)]);
      }
      return sb.toString();
    } catch (Exception e) {
    }
    return null;
  }
}
