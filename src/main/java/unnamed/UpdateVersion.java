package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * The version of the update applied to the disc, read from version.properties beside config.xml
 * on the virtual disc, so an applied update brings its own. Version "0" when none is there.
 */
public final class UpdateVersion {
    private Properties properties = new Properties();

    public UpdateVersion() {
        File file = new File(System.getProperty("bluray.vfs.root") + File.separator + "BDMV" + File.separator +
                "JAR" + File.separator + "99999", "version.properties");
        try {
            InputStream in = new FileInputStream(file);
            try {
                properties.load(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            System.out.println("No update version: " + e.getMessage());
        }
    }

    public String getVersionId() {
        return properties.getProperty("versionId");
    }

    public String toString() {
        return properties.getProperty("version", "0");
    }
}
