package com.ti.eps.sda.prefs;

import com.ti.eps.sda.exception.SDAPreferencesException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Base of the license preferences: a properties file read when it exists, with typed
 * getters that fall back to defaults.
 */
public abstract class SDALicensePrefs {

    private static final Logger LOG = Logger.getLogger(SDALicensePrefs.class.getName());

    /** The preference values. */
    protected Properties properties = new Properties();

    /** The path of the preferences file. */
    protected String filepath = null;

    /**
     * Loads the preferences from a file; a missing file gives the defaults.
     *
     * @param file Path of the preferences file
     * @throws SDAPreferencesException "c01" when no file is given or it cannot be read
     */
    protected SDALicensePrefs(String file) throws SDAPreferencesException {
        filepath = file;
        // This runs after the assignment, so the object never finishes construction with a null
        // filepath.
        if (filepath == null) {
            LOG.severe("No preferences file given");
            throw new SDAPreferencesException("c01");
        }
        File f = new File(filepath);
        // A missing file is not an error: properties stay empty and every getter returns its
        // default. A directory at this path passes exists(), then fails to open with an
        // IOException, which gives "c01".
        if (f.exists()) {
            try (InputStream in = new BufferedInputStream(new FileInputStream(f))) {
                properties.load(in);
            } catch (IOException | IllegalArgumentException e) {
                LOG.severe("Cannot read preferences file: " + filepath);
                throw new SDAPreferencesException("c01", e);
            }
        }
    }

    /**
     * Loads the preferences from a file of a folder; a missing file gives the defaults.
     *
     * @param folder Folder of the preferences file
     * @param fileName Name of the preferences file
     * @throws SDAPreferencesException "c01" when no file name is given or the file cannot be read
     */
    protected SDALicensePrefs(String folder, String fileName) throws SDAPreferencesException {
        // A null fileName becomes a null path, so the other constructor throws "c01".
        this((fileName != null) ? new File(folder, fileName).getPath() : null);
    }

    /**
     * @param key Preference key
     * @param def Default value
     * @return The value of "true" or "false" (any case), the default when absent
     * @throws SDAPreferencesException "c01" when the value is neither
     */
    protected boolean getBoolean(String key, boolean def) throws SDAPreferencesException {
        boolean result = def;
        String value = properties.getProperty(key);
        if (value != null) {
            // Surrounding spaces are ignored, so " TRUE " reads as true. Values such as "yes" or
            // "1" are rejected rather than read as false.
            value = value.trim();
            if (!value.equalsIgnoreCase("true") && !value.equalsIgnoreCase("false")) {
                LOG.severe("Invalid preference " + key + "=" + value);
                throw new SDAPreferencesException("c01");
            }
            result = Boolean.parseBoolean(value);
        }
        return result;
    }

    /**
     * @param key Preference key
     * @param def Default value
     * @return The value, the default when absent
     * @throws SDAPreferencesException Never thrown by this implementation
     */
    protected String getString(String key, String def) throws SDAPreferencesException {
        // Unlike getBoolean and getInt, the value is not trimmed. Only a key missing from the file
        // gives def; a key that is present with an empty value returns that empty value.
        return properties.getProperty(key, def);
    }

    /**
     * @param key Preference key
     * @param def Default value
     * @return The value, the default when absent
     * @throws SDAPreferencesException "c01" when the value is not a number
     */
    protected int getInt(String key, int def) throws SDAPreferencesException {
        int result = def;
        String value = properties.getProperty(key);
        if (value != null) {
            try {
                // After the trim, " 30 " reads as 30 and "+5" or "-5" are accepted. Values outside
                // the int range also throw NumberFormatException and give "c01".
                result = Integer.parseInt(value.trim());
            } catch (NumberFormatException nfe) {
                LOG.severe("Invalid preference " + key + "=" + value);
                throw new SDAPreferencesException("c01", nfe);
            }
        }
        return result;
    }
}
