package unnamed;

import java.util.Properties;

/**
 * The version of the update applied to the disc, read from version.properties beside config.xml
 * on the virtual disc, so an applied update brings its own. Version "0" when none is there.
 */
public final class UpdateVersion {
    private Properties properties = Settings.read("version.properties");

    public String getVersionId() {
        return properties.getProperty("versionId");
    }

    public String toString() {
        return properties.getProperty("version", "0");
    }
}
