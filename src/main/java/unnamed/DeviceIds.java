/*
 * Reads the device binding ID and the PMSN through the platform's online attribute classes and
 * returns them as text, either UUID-style via DiscIdUtil.formatUuid or as hex. Every method
 * catches any exception, logs its class and message at level 200, and returns a fixed value
 * instead of throwing.
 */
package unnamed;

import com.aacsla.bluray.online.DeviceAttribute;
import com.aacsla.bluray.online.MediaAttribute;

public final class DeviceIds {
    
    public static String deviceBindingId() {
        try {
            DeviceAttribute dev = new DeviceAttribute();
            byte[] dbid = dev.getDeviceBindingID();
            if ( dbid == null ) return "00000000-0000-0000-0000-000000000000";
            return DiscIdUtil.formatUuid(dbid);
        } 
        catch ( Exception e ) {
            Log.log(e.getClass() + " " + e.getMessage(), 200);
            return "00000000-0000-0000-0000-000000000000";
        }
        
    }

    public static String pmsnText() {
        try {
            MediaAttribute d = new MediaAttribute();
            byte[] pmsn = d.getPMSN();
            // Unlike the UUID methods, a missing PMSN yields the four-letter text "null", not a
            // null reference.
            if ( pmsn == null ) return "null";
            return DiscIdUtil.toHexString(pmsn);
        } 
        catch ( Exception e ) {
            Log.log(e.getClass() + " " + e.getMessage(), 200);
            return "null";
        }
    }

    public static String pmsnId() {
        try {
            MediaAttribute d = new MediaAttribute();
            byte[] pmsn = d.getPMSN();
            if ( pmsn == null ) return "00000000-0000-0000-0000-000000000000";
            return DiscIdUtil.formatUuid(pmsn);
        } 
        catch ( Exception e ) {
            Log.log(e.getClass() + " " + e.getMessage(), 200);
            return "00000000-0000-0000-0000-000000000000";
        }
        
    }

    
}
