/*
 * Reads administrator licence settings from a properties file and writes them back. The
 * constructor picks the file: either the path from SDAUtil, or a fixed file name inside a given
 * folder. The base class then loads that file once, and a missing file leaves every getter on its
 * default. Each getter looks up one key per call in the shared properties, so a setter's change is
 * seen at once but reaches disk only when save runs.
 */
package com.ti.eps.sda.prefs;

import com.ti.eps.sda.SDAUtil;
import com.ti.eps.sda.exception.SDAPreferencesException;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.logging.Logger;

/**
 * Administrator preferences for SDA.
 *
 */
public final class SDAAdminLicensePrefs extends SDALicensePrefs {

    /**
     * These defaults are returned when a key is absent from the file: empty text, zero counts, and
     * every allow flag on, while activate.config.item is off.
     */
    private static final String DEF_ACTIVATION_LOG_LOCATION = "";
    private static final boolean DEF_ALLOW_AUTO_UPGRADE = true;
    private static final boolean DEF_ALLOW_SERVER_CONFIG = true;
    private static final boolean DEF_ALLOW_SUB_WARNING = true;
    private static final boolean DEF_ALLOW_LICENSE_BORROW = true;
    private static final boolean DEF_ACTIVATE_CONFIG_ITEM = false;
    private static final String DEF_LICENSE_SERVER_NAME = "";
    private static final String DEF_LICENSE_VENDOR = "";
    private static final String DEF_SINGLE_MIGRATION_LICENSE = "";
    private static final int DEF_SUB_WARNING_DAYS = 0;
    private static final int DEF_LICENSE_BORROW_DAYS = 0;
    private static final int DEF_ACTIVATION_TIME_LIMIT = 0;

    /**
     * Properties.store writes this as the first comment line, so the file starts with "# Admin
     * License Properties", followed by a timestamp comment.
     */
    private static final String FILE_COMMENT = " Admin License Properties";
    private static final String KEY_ACTIVATION_LOG_LOCATION = "activation.log.location";
    private static final String KEY_ALLOW_AUTO_UPGRADE = "allow.auto.upgrade";
    private static final String KEY_ALLOW_SERVER_CONFIG = "allow.server.config";
    private static final String KEY_ALLOW_SUB_WARNING = "allow.subscription.warning";
    private static final String KEY_ALLOW_LICENSE_BORROW = "allow.license.borrow";
    private static final String KEY_ACTIVATE_CONFIG_ITEM = "activate.config.item";
    private static final String KEY_LICENSE_SERVER_NAME = "license.server";
    private static final String KEY_LICENSE_VENDOR = "license.vendor";
    private static final String KEY_SINGLE_MIGRATION_LICENSE = "single.migration.license";
    private static final String KEY_SUB_WARNING_DAYS = "subscription.warning.days";
    /**
     * The stored key is spelled max.days.borrow.license, unlike the constant's name, and files
     * must use that spelling.
     */
    private static final String KEY_LICENSE_BORROW_DAYS = "max.days.borrow.license";
    private static final String KEY_ACTIVATION_TIME_LIMIT = "activation.time.limit";
    /**
     * No default constant exists for this key; getLogDirectory takes its fallback from the caller.
     */
    private static final String KEY_LOG_DIRECTORY = "log.directory";
    private static final Logger LOG = Logger.getLogger(SDAAdminLicensePrefs.class.getName());

    /**
     * Uses the file location from SDAUtil.getAdminPrefsFile().
     */
    protected SDAAdminLicensePrefs() throws SDAPreferencesException {
        // A null path from SDAUtil makes the base constructor throw "c01" before any file is read.
        super(SDAUtil.getAdminPrefsFile());
    }

    /**
     * Reads "admin-license-prefs.properties" inside the given directory.
     */
    protected SDAAdminLicensePrefs(String path) throws SDAPreferencesException {
        // The folder and name are joined with java.io.File, and a null folder leaves just the file
        // name, resolved against the working directory.
        super(path, "admin-license-prefs.properties");
    }

    String getActivationLogLocation() throws SDAPreferencesException {
        return getString(KEY_ACTIVATION_LOG_LOCATION, DEF_ACTIVATION_LOG_LOCATION);
    }

    boolean isAllowAutoUpgrade() throws SDAPreferencesException {
        // getBoolean trims the value and accepts only true or false in any case, so "yes" or "1"
        // throws "c01" instead of falling back to the default.
        return getBoolean(KEY_ALLOW_AUTO_UPGRADE, DEF_ALLOW_AUTO_UPGRADE);
    }

    boolean isAllowServerConfig() throws SDAPreferencesException {
        return getBoolean(KEY_ALLOW_SERVER_CONFIG, DEF_ALLOW_SERVER_CONFIG);
    }

    boolean isAllowSubscriptionWarning() throws SDAPreferencesException {
        return getBoolean(KEY_ALLOW_SUB_WARNING, DEF_ALLOW_SUB_WARNING);
    }

    /**
     * The three admin license servers are stored under "license.server1" to "license.server3".
     */
    String getLicenseServer1() throws SDAPreferencesException {
        // Each absent numbered key gives an empty string, the same default for all three servers.
        return getString(KEY_LICENSE_SERVER_NAME + 1, DEF_LICENSE_SERVER_NAME);
    }

    String getLicenseServer2() throws SDAPreferencesException {
        return getString(KEY_LICENSE_SERVER_NAME + 2, DEF_LICENSE_SERVER_NAME);
    }

    String getLicenseServer3() throws SDAPreferencesException {
        return getString(KEY_LICENSE_SERVER_NAME + 3, DEF_LICENSE_SERVER_NAME);
    }

    String getLicenseVendor() throws SDAPreferencesException {
        return getString(KEY_LICENSE_VENDOR, DEF_LICENSE_VENDOR);
    }

    int getSubscriptionWarningDays() throws SDAPreferencesException {
        // getInt trims before parsing, so " 14 " gives 14, "two weeks" throws "c01" and an absent
        // key gives 0.
        return getInt(KEY_SUB_WARNING_DAYS, DEF_SUB_WARNING_DAYS);
    }

    String getSingleMigrationLicense() throws SDAPreferencesException {
        return getString(KEY_SINGLE_MIGRATION_LICENSE, DEF_SINGLE_MIGRATION_LICENSE);
    }

    /**
     * The value changes only in memory; save must run for it to reach the file.
     */
    void setSingleMigrationLicense(String license) {
        // Properties rejects a null value with NullPointerException, so license must not be null.
        properties.setProperty(KEY_SINGLE_MIGRATION_LICENSE, license);
    }

    boolean getActivateConfigItem() throws SDAPreferencesException {
        return getBoolean(KEY_ACTIVATE_CONFIG_ITEM, DEF_ACTIVATE_CONFIG_ITEM);
    }

    int getActivationTimeLimit() throws SDAPreferencesException {
        return getInt(KEY_ACTIVATION_TIME_LIMIT, DEF_ACTIVATION_TIME_LIMIT);
    }

    /**
     * Unlike the other getters, the fallback comes from the caller, since no default is defined
     * here.
     */
    String getLogDirectory(String defLogDirectory) throws SDAPreferencesException {
        return getString(KEY_LOG_DIRECTORY, defLogDirectory);
    }

    boolean isAllowBorrowLicense() throws SDAPreferencesException {
        return getBoolean(KEY_ALLOW_LICENSE_BORROW, DEF_ALLOW_LICENSE_BORROW);
    }

    int getLicenseBorrowingDays() throws SDAPreferencesException {
        return getInt(KEY_LICENSE_BORROW_DAYS, DEF_LICENSE_BORROW_DAYS);
    }

    /**
     * Writes every property to filepath; any failure is rethrown as SDAPreferencesException "c01".
     */
    void save() throws SDAPreferencesException {
        // FileOutputStream truncates the file, and store rewrites every entry held in memory,
        // including loaded keys that no getter reads. Try-with-resources flushes the buffer and
        // closes the stream even when store fails.
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(this.filepath))) {
            properties.store(out, FILE_COMMENT);
        } catch (IOException | SecurityException e) {
            // SecurityException covers a security manager refusing the write when the stream
            // opens, and both failures map to the same code "c01" used for read errors.
            LOG.severe("Error saving admin properties: " + e);
            throw new SDAPreferencesException("c01", e);
        }
    }
}
