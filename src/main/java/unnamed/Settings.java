package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * The xlet's settings, read from settings.properties beside the disc's config.xml. A missing
 * file or key gives the caller's default.
 */
public final class Settings {
    private Properties properties = new Properties();

    public void load() {
        properties = read("settings.properties");
    }

    // Reads a properties file beside the disc's config.xml; a missing file gives none.
    static Properties read(String name) {
        Properties loaded = new Properties();
        try {
            InputStream in = new FileInputStream(new File(System.getProperty("bluray.vfs.root") + File.separator +
                    "BDMV" + File.separator + "JAR" + File.separator + "99999", name));
            try {
                loaded.load(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            System.out.println("Not read: " + e.getMessage());
        }
        return loaded;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = properties.getProperty(key);
        return value == null ? defaultValue : "true".equalsIgnoreCase(value.trim());
    }

    public int getInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(properties.getProperty(key).trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public String getTracking() {
        return properties.getProperty("tracking");
    }
}
