package unnamed;

import java.io.File;

/**
 * read discs XML config files
 * 
 *
 */
public final class ConfigFileReader {
	/** The config dir. */
	private static final File configDir = new File(System.getProperty("bluray.vfs.root") + File.separator + "BDMV" + File.separator + "JAR" + File.separator + "99999");

	/**
	 * Read file from disc
	 * @return the contents of the XML file in format of text
	 */
	public static String readConfig() {
		// Any failure, including a missing file, returns an empty string, so callers cannot tell
		// it from an empty file.
		try {
			//read the file through BDLiveUpdater
			return BDLiveUpdater.readFile(new File(configDir, "config.xml"));
		} catch(Exception ex) {
			return "";
		}
	}
}
