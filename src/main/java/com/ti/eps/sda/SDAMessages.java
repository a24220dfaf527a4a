package com.ti.eps.sda;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Logger;

/**
 * Looks up the texts of the SDA message codes in a resource bundle, by default
 * <code>com.ti.eps.sda.messages</code> in the default locale.
 */
public final class SDAMessages {

    private static final Logger LOG = Logger.getLogger(SDAMessages.class.getName());

    /** The bundle used when the loader names none. */
    static final String DEFAULT_BUNDLE = "com.ti.eps.sda.messages";

    /**
     * Shared by every caller in the process; setBundle changes them for all later lookups.
     */
    private static String bundleName = DEFAULT_BUNDLE;
    private static Locale locale = null;

    private SDAMessages() {
    }

    /**
     * Points the lookups at another bundle or locale; a null argument keeps the default.
     *
     * @param name Base name of the resource bundle, null for the default bundle
     * @param inLocale Locale of the messages, null for the default locale
     */
    static synchronized void setBundle(String name, Locale inLocale) {
        bundleName = (name != null) ? name : DEFAULT_BUNDLE;
        locale = inLocale;
    }

    /**
     * Gets the message of the given code.
     *
     * @param code Message code, such as "c01"
     * @return The message, or the code itself when the bundle has no such message
     */
    public static String getMessage(String code) {
        String msg = code;
        try {
            // A missing bundle also throws MissingResourceException, so it too falls back to the
            // code.
            msg = getBundle().getString(code);
        } catch (MissingResourceException mre) {
            LOG.severe("No message for code " + code);
        }
        return msg;
    }

    /**
     * Gets the message of the given code with its parameters filled in.
     *
     * @param code Message code, such as "c16"
     * @param parms Parameters filled in the holes of the message
     * @return The formatted message, or the code itself when the bundle has no such message
     */
    public static String getMessage(String code, Object[] parms) {
        // MessageFormat rules apply: {0} takes parms[0], and a single quote must be written twice,
        // as in "don''t". When the message is missing, the code itself is formatted.
        return MessageFormat.format(getMessage(code), parms);
    }

    private static synchronized ResourceBundle getBundle() {
        // A null locale means the default locale at the time of each lookup, not the one when
        // setBundle ran.
        return ResourceBundle.getBundle(bundleName, (locale != null) ? locale : Locale.getDefault());
    }
}
