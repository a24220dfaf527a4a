package com.ti.eps.activation.utils;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks up the texts of the activation module in the resource bundle
 * <code>com.ti.eps.activation.messages</code>: the activation error codes
 * (such as A17 or P22), the application titles (<code>app.&lt;appId&gt;.title</code>)
 * and the texts of the activation wizard and error dialog.
 */
public final class ActivationMessageUtils {

    private static final String BUNDLE = "com.ti.eps.activation.messages";

    private ActivationMessageUtils() {
    }

    /**
     * Gets the text of a key of the activation message bundle.
     *
     * @param key Message key, such as "A17" or "app.nonCAS.title"
     * @return The text, or null when the bundle has no such key
     */
    public static String lookupMessage(String key) {
        try {
            // Always uses the default locale. A missing bundle also throws
            // MissingResourceException, so it too yields null; callers that concatenate the result
            // show "null".
            return ResourceBundle.getBundle(BUNDLE).getString(key);
        } catch (MissingResourceException e) {
            return null;
        }
    }
}
