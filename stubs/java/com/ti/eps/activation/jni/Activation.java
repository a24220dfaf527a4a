/*
 * STAND-IN for the native licence-data decoder of the activation module. The real method
 * decodes the licence data stored with a claim in lservrc through a native library that cannot
 * be had here. This stand-in always refuses: it decodes nothing and returns "".
 */
package com.ti.eps.activation.jni;

/**
 * Native access of the activation module.
 */
public final class Activation {

    private Activation() {
    }

    /**
     * Decodes the licence data of a claim.
     *
     * @param data Encoded licence data
     * @return The decoded licence, "" when it cannot be decoded
     */
    public static String getLicenseData(String data) {
        return "";
    }
}
