/*
 * Keeps one shared admin preferences object and one shared user preferences object in static
 * fields, and exposes each license setting through a static method that first checks the needed
 * object exists. Callers must run one of the initialize methods before anything else, or most
 * calls throw SDAPreferencesException. Some settings are merged from both sources: a user warning
 * choice overrides the admin one, and day counts take the larger of the two values. Changes are
 * written only when save or saveAdmin is called.
 */
package com.ti.eps.sda.prefs;

import com.ti.eps.sda.SDALMAccess;
import com.ti.eps.sda.exception.SDAPreferencesException;

import java.util.logging.Logger;

/**
 * Rules class for SDA preferences.
 * 
 */
public final class SDAPrefRules {
    private static final Logger LOG = Logger.getLogger(SDAPrefRules.class.getName());
    /**
     * Both holders stay null until initialize runs and are shared by every caller in the class
     * loader.
     */
    private static SDAAdminLicensePrefs ap;
    private static SDAUserLicensePrefs up;

    private SDAPrefRules() {
    }

    /**
     * Safe to call repeatedly: it only creates whichever holder is still null, so existing objects
     * and their unsaved changes are kept.
     */
    public static void initialize() throws SDAPreferencesException {
        if (ap == null) {
            LOG.fine("create admin prefs");
            ap = new SDAAdminLicensePrefs();
        }
        if (up == null) {
            LOG.fine("create user prefs");
            up = new SDAUserLicensePrefs();
        }
    }

    /**
     * Needs both holders to be null; if either was already created, by this method or by the
     * no-argument one, it throws instead of replacing them.
     */
    public static void initialize(String path) throws SDAPreferencesException {
        if (ap == null && up == null) {
            LOG.fine("create admin prefs");
            ap = new SDAAdminLicensePrefs(path);
            LOG.fine("create user prefs");
            up = new SDAUserLicensePrefs(path);
        } else {
            throw new SDAPreferencesException();
        }
    }

    public static String getActivationLogLocation() throws SDAPreferencesException {
        checkAdmin();
        return ap.getActivationLogLocation();
    }

    public static boolean isAllowAutoUpgrade() throws SDAPreferencesException {
        checkAdmin();
        return ap.isAllowAutoUpgrade();
    }

    public static boolean isAllowServerConfig() throws SDAPreferencesException {
        checkAdmin();
        checkUser();
        return ap.isAllowServerConfig();
    }

    /**
     * the check consider user setting first, and then admin setting
     */
    public static boolean isAllowSubscriptionWarning() throws SDAPreferencesException {
        checkAdmin();
        checkUser();
        boolean allowed = ap.isAllowSubscriptionWarning();
        // The user value is a string, not a boolean, so that an empty value can mean "no user
        // choice".
        String userValue = up.isAllowSubscriptionWarning();
        // An empty or null user value leaves the admin setting in force; otherwise "Y" in any case
        // gives true and anything else gives false, so admin true with user "n" yields false.
        if (userValue != null && userValue.length() > 0) {
            allowed = userValue.equalsIgnoreCase(SDAUserLicensePrefs.ALLOW_SUB_WARNING_YES);
        }        
        return allowed;
    }
    
    public static void setCheckToMigrate(boolean value) throws SDAPreferencesException {
        checkUser();
        up.setCheckToMigrate(value);
    }

    public static boolean isCheckToMigrate() throws SDAPreferencesException {
        // When migration is disabled this returns false without touching user preferences, so it
        // does not throw even if they were never loaded.
        if (SDALMAccess.isMigrationEnabled()) {
            checkUser();
            return up.isCheckToMigrate();
        }
        return false;
    }

    public static boolean isFirstTrial() throws SDAPreferencesException {
        checkUser();
        return up.isFirstTrial();
    }
    
    public static void setFirstTrial(boolean value) throws SDAPreferencesException {
        checkUser();
        up.setFirstTrial(value);
    }

    public static String[] getLicenseServers() throws SDAPreferencesException {
        checkAdmin();
        checkUser();
        // Always four entries: the three admin servers in order, then the user server last.
        String[] names = {ap.getLicenseServer1(), ap.getLicenseServer2(), ap.getLicenseServer3(), up.getLicenseServer()};
        return names;       
    }
    
    public static void setLicenseServer(String server) throws SDAPreferencesException {
        checkUser();
        up.setLicenseServer(server);
    }
 
    public static String getLicenseVendor() throws SDAPreferencesException {
        checkAdmin();
        return ap.getLicenseVendor();
    }    
    
    public static boolean isSubscriptionWarnedAlready() throws SDAPreferencesException {
        checkUser();
        return up.isSubscriptionWarnedAlready();
    }
    
    public static void setSubscriptionWarnedAlready(boolean value) throws SDAPreferencesException {
        checkUser();
        up.setSubscriptionWarnedAlready(value);
    }
    
    public static void setAllowSubscriptionWarning(boolean value) throws SDAPreferencesException {
        checkUser();
        up.setAllowSubscriptionWarning(value);
    }
    
    public static void setSubscriptionWarningDays(int days) throws SDAPreferencesException {
        checkUser();
        up.setSubscriptionWarningDays(days);
    }

    public static int getSubscriptionWarningDays() throws SDAPreferencesException {
        checkAdmin();
        checkUser();
        // The larger value wins, so admin 60 and user 30 give 60, while admin 14 and user 45 give
        // 45.
        return Math.max(ap.getSubscriptionWarningDays(), up.getSubscriptionWarningDays());
    }
    
    public static boolean isAdminWarningDaysLocking (int userValue) throws SDAPreferencesException {
        checkAdmin();
        // True when the admin value exceeds the given user value, which means the admin value is
        // the one getSubscriptionWarningDays returns; admin 60 against user 45 gives true.
        return ap.getSubscriptionWarningDays() > userValue;
    }
    
    public static void setSingleMigrationLicense(String license) throws SDAPreferencesException {
        checkAdmin();
        ap.setSingleMigrationLicense(license);
    }
    
    public static String getSingleMigrationLicense() throws SDAPreferencesException {
        checkAdmin();
        return ap.getSingleMigrationLicense();
    }

    public static boolean getActivateConfigItem() throws SDAPreferencesException {
        checkAdmin();
        return ap.getActivateConfigItem();
    }    
 
    public static int getActivationTimeLimit() throws SDAPreferencesException {
        checkAdmin();
        return ap.getActivationTimeLimit();
    }    
    
    // <WebPortal>
    public static boolean isDirty() {
    	boolean result = false;
    	
    	// Reports false instead of throwing when user preferences were never loaded.
    	if (up != null) {
    		result = up.isDirty();
    	}
    	return result;
    }
    
    public static boolean isStepFinished(int step) throws SDAPreferencesException {
    	boolean result = false;
    	// Like isDirty, this gives false rather than an exception when user preferences are
    	// missing.
    	if (up != null) {
    		result = up.isStepFinished(step);
    	}
    	return result;
    }
    
    public static void setStepFinished(int step, boolean isFinished) throws SDAPreferencesException {
        checkUser();
        up.setStepFinished(step, isFinished);
    }
    
    public static boolean isWebPortalActivation() throws SDAPreferencesException {
    	boolean result = false;
    	if (up != null) {
    		result = up.isWebPortalActivation();
    	}
    	return result;
    }
    
    public static void setWebPortalActivation(boolean isWebPortalActivation) throws SDAPreferencesException {
        checkUser();
        up.setWebPortalActivation(isWebPortalActivation);
    }
    // </WebPortal>
    
    public static void save() throws SDAPreferencesException {
        checkUser();
        up.save();
    }

    public static void saveAdmin() throws SDAPreferencesException {
        checkAdmin();
        ap.save();
    }

    /**
     * Both checks throw the same "c01" code, so the log message is the only sign of which holder
     * was missing.
     */
    private static void checkAdmin() throws SDAPreferencesException {
        if (ap == null) {
            LOG.severe("Error loading admin preferences");
            throw new SDAPreferencesException("c01");
        }
    }

    private static void checkUser() throws SDAPreferencesException {
        if (up == null) {            
            LOG.severe("Error loading user preferences");
            throw new SDAPreferencesException("c01");           
        }
    }
    
    public static String getLogDirectory(String defLogDirectory) throws SDAPreferencesException {
        return ap.getLogDirectory(defLogDirectory);
    }
    
    public static boolean isAllowBorrowLicense() throws SDAPreferencesException {
        checkAdmin();
        checkUser();
        boolean admin = ap.isAllowBorrowLicense();
        return admin;
    }
    
    public static int getLicenseBorrowingDays() throws SDAPreferencesException {
        checkAdmin();
        checkUser();
        // Uses the same larger-value rule as the warning days: admin 7 and user 14 give 14.
        return Math.max(ap.getLicenseBorrowingDays(), up.getLicenseBorrowingDays());
    }
}
