/*
 * STAND-IN for the vendor licensing API (Java side). The real API talks to the vendor's
 * licensing library and license servers; this stand-in refuses every request.
 */
package com.sfnt.rms.exception;

/**
 * Thrown when the licensing API refuses a request.
 */
public class LicenseEnforcementException extends Exception {

    private static final long serialVersionUID = 0L;

    private final int status;

    /**
     * @param message What was refused
     * @param status Non-zero status of the refusal
     */
    public LicenseEnforcementException(String message, int status) {
        super(message);
        this.status = status;
    }

    /**
     * @return Non-zero status of the refusal
     */
    public int getStatus() {
        return status;
    }
}
