package com.ti.eps.sda;

import com.ti.eps.sda.exception.SDAException;

import java.io.File;
import java.text.MessageFormat;
import java.util.logging.Logger;

/**
 * Locates the files of the SDA folder (system property <code>app.slas.licDir</code>)
 * and answers questions about them.
 */
public final class SDAUtil {

    private static final Logger LOG = Logger.getLogger(SDAUtil.class.getName());

    private static final String KEY_SDA_FOLDER = "app.slas.licDir";
    private static final String KEY_PURCHASE_URL = "sda.purchase.url";
    private static final String INSTALL_PROPS_FILE = "installer.properties";
    private static final String ADMIN_PREFS_FILE = "admin-license-prefs.properties";
    private static final String USER_PREFS_FILE = "user-license-prefs.properties";

    private SDAUtil() {
    }

    /**
     * @return Path of installer.properties in the SDA folder, null if no SDA folder is set
     */
    public static String getInstallPropsFile() {
        return getSdaFile(INSTALL_PROPS_FILE);
    }

    /**
     * @return Path of the user preferences file in the SDA folder, null if no SDA folder is set
     */
    public static String getUserPrefsFile() {
        return getSdaFile(USER_PREFS_FILE);
    }

    /**
     * @return Path of the admin preferences file in the SDA folder, null if no SDA folder is set
     */
    public static String getAdminPrefsFile() {
        return getSdaFile(ADMIN_PREFS_FILE);
    }

    /**
     * @return The purchase URL of sda.properties with the distributor id of installer.properties
     */
    public static String getPurchaseUrl() {
        String url = SDAProperties.getProperty(KEY_PURCHASE_URL);
        // MessageFormat puts the distributor id in place of {0}, and single quotes in the pattern
        // act as escapes. A missing key gives an empty string, not null.
        return (url != null) ? MessageFormat.format(url, SDAInstallerProperties.getDistributorId()) : "";
    }

    /**
     * Tells whether this user may write in a folder.
     *
     * @param folder The folder, null for the SDA folder
     * @return True if the folder can be written
     * @throws SDAException When no folder is given and no SDA folder is set
     */
    public static boolean hasWriteAccess(String folder) throws SDAException {
        File dir = (folder != null) ? new File(folder) : getSdaFolder();
        // A path that does not exist, or that is a plain file, gives false.
        return dir.isDirectory() && dir.canWrite();
    }

    /**
     * Tells whether this user may write a file: the file itself when it exists, else its folder.
     *
     * @param folder The folder, null for the SDA folder
     * @param file The file name, null for the admin preferences file
     * @return True if the file can be written
     * @throws SDAException When no folder is given and no SDA folder is set
     */
    public static boolean hasWriteAccess(String folder, String file) throws SDAException {
        File dir = (folder != null) ? new File(folder) : getSdaFolder();
        File f = new File(dir, (file != null) ? file : ADMIN_PREFS_FILE);
        // An existing file is judged by its own permission. A file not yet written is judged by
        // whether its folder can take new files.
        return f.exists() ? f.canWrite() : hasWriteAccess(dir.getPath());
    }

    /**
     * Unlike getSdaFile, an unset folder property is an error here, because write checks need a
     * folder.
     */
    private static File getSdaFolder() throws SDAException {
        String folder = System.getProperty(KEY_SDA_FOLDER);
        if (folder == null) {
            LOG.severe("No SDA folder set in " + KEY_SDA_FOLDER);
            throw new SDAException("c05");
        }
        return new File(folder);
    }

    /**
     * Gives null instead of throwing, so the path getters never fail when the property is unset.
     */
    private static String getSdaFile(String name) {
        String folder = System.getProperty(KEY_SDA_FOLDER);
        return (folder != null) ? new File(folder, name).getPath() : null;
    }
}
