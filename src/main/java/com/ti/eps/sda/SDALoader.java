package com.ti.eps.sda;

import com.ti.eps.activation.service.SfntApi;
import com.ti.eps.sda.exception.SDAException;
import com.ti.eps.sda.exception.SDALoaderException;
import com.ti.eps.sda.prefs.SDAPrefRules;

import java.util.Locale;
import java.util.logging.Logger;

/**
 * Creates and initializes the license manager implementation.
 */
public final class SDALoader {

    private static final Logger LOG = Logger.getLogger(SDALoader.class.getName());

    private SDALoader() {
    }

    /**
     * Loads a license manager with the default messages.
     *
     * @param fname Feature name
     * @param fver Feature version
     * @param slis Validation listener, may be null
     * @param cid Client identifier, may be null
     * @return The initialized license manager
     * @throws SDAException When the preferences cannot be read or the manager cannot be loaded
     */
    public static SDALicenseMgr loadLicenseMgr(String fname, String fver, SDAValidationListener slis,
                                               SDAClientIdentifier cid) throws SDAException {
        // Null locale, bundle and library path select the defaults, and vCritical is false.
        return loadLicenseMgr(fname, fver, slis, (Locale) null, null, cid, null, false);
    }

    /**
     * Loads a license manager with the locale given as {language, country, variant}.
     *
     * @see #loadLicenseMgr(String, String, SDAValidationListener, Locale, String, SDAClientIdentifier, String, boolean)
     */
    public static SDALicenseMgr loadLicenseMgr(String fname, String fver, SDAValidationListener slis,
                                               String[] inLocale, String rname, SDAClientIdentifier cid,
                                               String libPath, boolean vCritical) throws SDAException {
        Locale locale = null;
        if (inLocale != null && inLocale.length > 0) {
            // {"fr"} gives fr and {"fr","CA"} gives fr_CA; further elements are ignored. A null or
            // empty array keeps the default locale.
            locale = new Locale(inLocale[0], (inLocale.length > 1) ? inLocale[1] : "",
                                (inLocale.length > 2) ? inLocale[2] : "");
        }
        return loadLicenseMgr(fname, fver, slis, locale, rname, cid, libPath, vCritical);
    }

    /**
     * Loads a license manager: initializes the preferences, points the messages at the given
     * bundle and locale, hands the library path to the licensing API, then creates and
     * initializes the manager.
     *
     * @param fname Feature name
     * @param fver Feature version
     * @param slis Validation listener, may be null
     * @param inLocale Locale of the messages, null for the default
     * @param rname Resource bundle of the messages, null for the default
     * @param cid Client identifier, may be null
     * @param libPath Folder of the vendor's licensing files, may be null
     * @param vCritical Whether the application goes on without a warning when its own license
     *        server is not found; not used by this manager
     * @return The initialized license manager
     * @throws SDAException When the preferences cannot be read (SDAPreferencesException) or the
     *         manager cannot be loaded (SDALoaderException)
     */
    public static SDALicenseMgr loadLicenseMgr(String fname, String fver, SDAValidationListener slis,
                                               Locale inLocale, String rname, SDAClientIdentifier cid,
                                               String libPath, boolean vCritical) throws SDAException {
        LOG.fine("Load license manager for " + fname + " " + fver + ", critical: " + vCritical);
        // Runs first, so a preference failure throws before the messages or the library path are
        // changed.
        SDAPrefRules.initialize();
        // The bundle, locale and library path are process-wide, so the last load sets them for
        // every manager.
        SDAMessages.setBundle(rname, inLocale);
        // Must come before the manager is created, because the helper is built lazily from this
        // path. Setting it also drops any helper built from an earlier path.
        SfntApi.setLibPath(libPath);

        SDALicenseMgr lm;
        try {
            lm = new SDASfntLicenseMgr(fname, fver, slis, cid);
        } catch (LinkageError le) {
            LOG.severe("Cannot load the license manager: " + le);
            throw new SDALoaderException("c04", le);
        }
        // Exceptions from initialize are not caught here and reach the caller.
        lm.initialize();
        return lm;
    }
}
