package unnamed;

import com.aacsla.bluray.online.DeviceAttribute;
import com.aacsla.bluray.online.MediaAttribute;

import javax.tv.xlet.XletContext;

import org.bluray.ti.DiscManager;

/**
 * Generate the request parameter for the request
 *
 */
public final class DiscRequestParams extends KeyValueList {
	/** The xlet environment. */
	private XletContext xletContext;

	/**
	 * Instantiates a new disc request params.
	 * 
	 * @param xletContext_ the xlet context
	 * @param isan the isan
	 * @param settings the settings
	 */
	public DiscRequestParams(XletContext xletContext_, String isan, Settings settings) {
		xletContext = xletContext_;
		// Only the ISAN part before the first '.' is sent.
		put("ISAN", isanBase(isan));
		String id = DiscManager.getDiscManager().getCurrentDisc().getId();
		put("Disc-Id", formatUuid(id)); 
		put("Organization-Id", getOrganizationId());
		put("Volume-Id", getVolumeId());
		// Nonce and Player-Id are added only when tracking is exactly 'on'; calling equals on the
		// literal also accepts a null tracking value.
		if ("on".equals(settings.getTracking())) {
			put("Device-Binding-Nonce", getDeviceBindingNonce());
			put("Player-Id", DeviceIds.deviceBindingId());
		}
		put("Protocol-Id", "4.2");
		put("Tracking", settings.getTracking());
		put("PMSN", DeviceIds.pmsnId());
		
	}

	/**
	 * Isan base.
	 * 
	 * @param isan the isan
	 * 
	 * @return the isan up to the first '.'
	 */
	public static String isanBase(String isan) {
		// 'ABC.1' gives 'ABC'; without a dot the whole string is returned.
		int pos = isan.indexOf('.');
		if (pos == -1) {
			pos = isan.length();
		}
		return isan.substring(0, pos);
	}

	/**
	 * Format uuid.
	 * 
	 * @param uuid the uuid
	 * 
	 * @return the string
	 */
	private static String formatUuid(String uuid) {
		// Shorter ids are left-padded with zeros to 32 characters, then split 8-4-4-4-12: 'ABCDEF'
		// becomes '00000000-0000-0000-0000-000000ABCDEF'. Characters past 32 are dropped.
		if (uuid.length() < 32) {
			// need to add leading zeros
			char[] chars = new char[32];

			for (int i = 0; i < 32; i++) {
				int fillLength = 32 - uuid.length();
				if (i < fillLength) {
					chars[i] = '0';
				} else {
					chars[i] = uuid.charAt(i - fillLength);
				}
			}

			uuid = new String(chars);
		}

		return uuid.substring(0, 8) + "-" + uuid.substring(8, 12) + "-" + uuid.substring(12, 16) + "-"
				+ uuid.substring(16, 20) + "-" + uuid.substring(20, 32);
	}

	/**
	 * Gets the organization id.
	 * 
	 * @return the organization id
	 */
	public String getOrganizationId() {
		// The organization id property is sent lower-cased.
		return ((String) xletContext.getXletProperty("dvb.org.id")).toLowerCase();
	}

	
	/**
	 * Gets the volume id.
	 * 
	 * @return the volume id
	 */
	private String getVolumeId() {
		String volumeID;
		try {
			// Any failure falls back to an all-zero id in the same dashed form.
			volumeID = formatUuid(toHex(new MediaAttribute().getVolumeID()));
			BDLiveUpdater.log("VolumeID: " + volumeID);
		} catch (Exception badConfig) {
			volumeID = "00000000-0000-0000-0000-000000000000";
		}
		return volumeID;
	}

	/**
	 * Gets the lower volume id, for the platform that may require lower case.
	 * 
	 * @return the lower volume id
	 */
	public static String getLowerVolumeId() {
		String volumeID;
		try {
			// Undashed and lower-case; an empty string on any failure.
			volumeID = toHex(new MediaAttribute().getVolumeID()).toLowerCase();
			BDLiveUpdater.log("VolumeID: " + volumeID);
		} catch (Exception badConfig) {
			volumeID = "";
		}
		return volumeID;
	}
	/**
	 * Gets the device binding nonce (uuid-encoded).
	 * 
	 * @return the device binding nonce
	 */
	private String getDeviceBindingNonce() {
		String nonce;
		try {
			nonce = formatUuid(toHex(new DeviceAttribute().getDeviceBindingID()));
			BDLiveUpdater.log("Nonce: " + nonce);
		} catch (Exception badConfig) {
			nonce = "00000000-0000-0000-0000-000000000000";
		}
		return nonce;
	}

	/**
	 * Convert to hex.
	 * 
	 * @param bytes the bytes
	 * 
	 * @return the hex
	 */
	private static String toHex(byte[] bytes) {
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < bytes.length; i++) {
			// & 0xff maps negative bytes to 0..255, and values below 0x10 get a leading zero so
			// each byte is two digits: -1 gives 'FF', 10 gives '0A'.
			if ((bytes[i] & 0xff) < 0x10) {
				sb.append('0');
			}

			sb.append(Integer.toHexString(bytes[i] & 0xff).toUpperCase());
		}

		return sb.toString();
	}
}
