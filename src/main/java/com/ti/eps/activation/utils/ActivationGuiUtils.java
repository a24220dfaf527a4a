package com.ti.eps.activation.utils;

import java.util.Locale;

/**
 * Helpers for the activation user interface.
 */
public final class ActivationGuiUtils {

    private ActivationGuiUtils() {
    }

    /**
     * @return true when running on macOS
     */
    public static boolean isMac() {
        return System.getProperty("os.name", "").toLowerCase(Locale.ROOT).startsWith("mac");
    }
}
