/*
 * Reads and writes the per-user license settings held in the inherited properties, with a fixed
 * default for each key, and tracks whether anything has changed since the last save. Each setter
 * writes the property and sets a dirty flag; each getter reads through the inherited typed
 * helpers. Two yes/no settings are stored as strings rather than booleans, so they are checked
 * against allowed values when read. save writes the whole property set back to the inherited file
 * path and clears the dirty flag.
 */
package com.ti.eps.sda.prefs;

import com.ti.eps.sda.SDAUtil;
import com.ti.eps.sda.exception.SDAPreferencesException;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.logging.Logger;

/**
 * User preferences for SDA.
 * 
 */
public final class SDAUserLicensePrefs extends SDALicensePrefs {

    /**
     * Subscription warning choice is stored as "Y" or "N", while borrowing uses "Yes" or "No"; the
     * two pairs are not interchangeable.
     */
    static final String ALLOW_SUB_WARNING_YES = "Y";
    static final String ALLOW_SUB_WARNING_NO = "N";
    static final String ALLOW_LICENSE_BORROW_YES = "Yes";
    static final String ALLOW_LICENSE_BORROW_NO = "No";
    
    /**
     * An empty default means the user has made no warning choice, which lets the admin setting
     * apply.
     */
    private static final String DEF_ALLOW_SUB_WARNING = "";
    private static final String DEF_ALLOW_LICENSE_BORROW = ALLOW_LICENSE_BORROW_YES;
    private static final boolean DEF_CHECK_TO_MIGRATE = true;
    private static final boolean DEF_FIRST_TRIAL = false;
    // <WebPortal>
    private static final boolean DEF_WEB_PORTAL_STEP = false;
    private static final boolean DEF_WEB_PORTAL_ACTIVATION = false;
    // </WebPortal>
    private static final String DEF_LICENSE_SERVER_NAME = "";    
    private static final boolean DEF_SUB_WARNED_ALREADY = false;
    private static final int DEF_SUB_WARNING_DAYS = 30;
    private static final int DEF_LICENSE_BORROW_DAYS = 14;
    
    private static final String FILE_COMMENT =
            " User License Properties";
    private static final String KEY_ALLOW_SUB_WARNING = "allow.subscription.warning";
    private static final String KEY_CHECK_TO_MIGRATE = "check.to.migrate";
    private static final String KEY_FIRST_TRIAL = "first.trial";
    private static final String KEY_LICENSE_SERVER_NAME = "license.server";
    private static final String KEY_SUB_WARNED_ALREADY = "subscription.warned.already";
    private static final String KEY_SUB_WARNING_DAYS = "subscription.warning.days";
    private static final String KEY_ALLOW_LICENSE_BORROW = "allow.license.borrow";
    private static final String KEY_LICENSE_BORROW_DAYS = "max.days.borrow.license";
    // <WebPortal>
    private static final String KEY_WEB_PORTAL_ACTIVATION = "web.portal.activation";
    private static final String KEY_WEB_PORTAL_STEP = "web.portal.step";
    // </WebPortal>
    private static final Logger LOG = Logger.getLogger(SDAUserLicensePrefs.class.getName());
    /**
     * Set by every setter and cleared by save; it is in memory only and is not stored in the file.
     */
    private boolean dirty = false;
    
    protected SDAUserLicensePrefs() throws SDAPreferencesException {
        // The file location comes from SDAUtil; the other constructor instead passes a caller path
        // plus a fixed file name.
        super(SDAUtil.getUserPrefsFile());
    }
    
    protected SDAUserLicensePrefs(String path) throws SDAPreferencesException{
        super(path, "user-license-prefs.properties");
    }
    
    void setAllowSubscriptionWarning (boolean value) {
        dirty = true;
        properties.setProperty(KEY_ALLOW_SUB_WARNING, 
                               value ? ALLOW_SUB_WARNING_YES : ALLOW_SUB_WARNING_NO);
    }

    String isAllowSubscriptionWarning() throws SDAPreferencesException {
      String value = getString(KEY_ALLOW_SUB_WARNING, DEF_ALLOW_SUB_WARNING);
      // Any stored text other than "Y" or "N", ignoring case, is replaced by the empty default; a
      // valid value is returned with its original case, so "y" stays "y".
      if (value != null) {
          if (!value.equalsIgnoreCase(ALLOW_SUB_WARNING_YES) &&
              !value.equalsIgnoreCase(ALLOW_SUB_WARNING_NO)) {
              value = DEF_ALLOW_SUB_WARNING;
          }
      }
      return value;
    }

    void setAllowBorrowLicense (boolean value) {
        dirty = true;
        properties.setProperty(KEY_ALLOW_LICENSE_BORROW, 
                               value ? ALLOW_LICENSE_BORROW_YES : ALLOW_LICENSE_BORROW_NO);
    }
    
    boolean isAllowBorrowLicense() throws SDAPreferencesException {
        String value = getString(KEY_ALLOW_LICENSE_BORROW, DEF_ALLOW_LICENSE_BORROW);
        if (value != null) {
            // An unrecognised stored value falls back to the default "Yes", so "maybe" reads as
            // true.
            if (!value.equalsIgnoreCase(ALLOW_LICENSE_BORROW_YES) &&
                !value.equalsIgnoreCase(ALLOW_LICENSE_BORROW_NO)) {
                value = DEF_ALLOW_LICENSE_BORROW;
            }
        }
        return ALLOW_LICENSE_BORROW_YES.equalsIgnoreCase(value);
    }
    
    void setCheckToMigrate (boolean value) {
        dirty = true;
        properties.setProperty(KEY_CHECK_TO_MIGRATE, Boolean.toString(value));
    }

    boolean isCheckToMigrate() throws SDAPreferencesException {
        return getBoolean(KEY_CHECK_TO_MIGRATE, DEF_CHECK_TO_MIGRATE);
    }

    boolean isFirstTrial() throws SDAPreferencesException {
        return getBoolean(KEY_FIRST_TRIAL, DEF_FIRST_TRIAL);
    }
    
    void setFirstTrial(boolean value) {
        dirty = true;
        properties.setProperty(KEY_FIRST_TRIAL, Boolean.toString(value));
    }
    
    String getLicenseServer() throws SDAPreferencesException {
        return getString(KEY_LICENSE_SERVER_NAME, DEF_LICENSE_SERVER_NAME);        
    }
    
    void setLicenseServer(String server) {
        dirty = true;
        // Properties rejects a null value with NullPointerException, so a server name must not be
        // null.
        properties.setProperty(KEY_LICENSE_SERVER_NAME, server);
    }    
    
    void setSubscriptionWarnedAlready (boolean value) {
        dirty = true;
        properties.setProperty(KEY_SUB_WARNED_ALREADY, Boolean.toString(value));
    }
    
    boolean isSubscriptionWarnedAlready() throws SDAPreferencesException {
        return getBoolean(KEY_SUB_WARNED_ALREADY, DEF_SUB_WARNED_ALREADY);
    } 
    void setSubscriptionWarningDays (int days) {
        dirty = true;
        properties.setProperty(KEY_SUB_WARNING_DAYS, Integer.toString(days));
    }
    
    int getSubscriptionWarningDays() throws SDAPreferencesException {
        return getInt(KEY_SUB_WARNING_DAYS, DEF_SUB_WARNING_DAYS);
    }  
    void setLicenseBorrowingDays (int days) {
        dirty = true;
        properties.setProperty(KEY_LICENSE_BORROW_DAYS, Integer.toString(days));
    }
    
    int getLicenseBorrowingDays() throws SDAPreferencesException {
        return getInt(KEY_LICENSE_BORROW_DAYS, DEF_LICENSE_BORROW_DAYS);
    }
    // <WebPortal>
    // method to get the finished step
    boolean isStepFinished(int step) throws SDAPreferencesException {
        // The step number is appended straight to the key, so step 3 reads "web.portal.step3";
        // steps never set read as false.
        return getBoolean(KEY_WEB_PORTAL_STEP+step,
                DEF_WEB_PORTAL_STEP);
    }

    // method to set the finished step
    void setStepFinished(int step, boolean isFinished) throws SDAPreferencesException {
        dirty = true;
        properties.setProperty(KEY_WEB_PORTAL_STEP+step, Boolean.toString(isFinished));
    }

    // method to get if this activation is coming from web portal
    boolean isWebPortalActivation() throws SDAPreferencesException {
        return getBoolean(KEY_WEB_PORTAL_ACTIVATION,
                DEF_WEB_PORTAL_ACTIVATION);
    }

    // method to set if this is a web portal activation
    void setWebPortalActivation (boolean isWebPortalActivation) throws SDAPreferencesException {
        dirty = true;
        properties.setProperty(KEY_WEB_PORTAL_ACTIVATION, Boolean.toString(isWebPortalActivation));
    }
    // </WebPortal>

    boolean isDirty () {
        return dirty;
    }
    
    void save() throws SDAPreferencesException {
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;        
        
        try {
            // Opening the stream replaces the existing file contents, and the full property set is
            // written each time.
            fos = new FileOutputStream(this.filepath);
            bos = new BufferedOutputStream(fos);            
            properties.store(bos, SDAUserLicensePrefs.FILE_COMMENT);   
        } catch (ClassCastException cce) {
            LOG.severe("Error saving user properties due to invalid property type");
            throw new SDAPreferencesException("c01",
                                              cce);            
        } catch (FileNotFoundException fnfe) {
            LOG.severe("Error saving user properties due to invalid output file");
            throw new SDAPreferencesException("c01",
                                              fnfe);            
        } catch (IOException ioe) {
            LOG.severe("Error saving user properties due to write failure");
            throw new SDAPreferencesException("c01",
                                              ioe);            
        } catch (NullPointerException npe) {
            LOG.severe("Error saving user properties due to invalid output stream");
            throw new SDAPreferencesException("c01",
                                              npe);            
        } catch (SecurityException se) {
            LOG.severe("Error saving user properties due to invalid access permission");
            throw new SDAPreferencesException("c01",
                                              se);       
        } finally {
            // Close failures are ignored, so only errors from opening or writing reach the caller.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ioe) {
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ioe) {
                }
            }
            // Runs in finally, so the flag is cleared after every save attempt, including one that
            // threw.
            dirty = false;
        }
    }
}
