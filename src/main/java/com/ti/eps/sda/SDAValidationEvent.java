package com.ti.eps.sda;

import java.util.EventObject;

/**
 * Event sent to <code>SDAValidationListener</code>s after a license validation.
 */
public class SDAValidationEvent extends EventObject {

    private static final long serialVersionUID = 0L;

    /**
     * Set once at construction. Each event reports one validation, and later validations send new
     * events.
     */
    private final boolean valid;

    /**
     * Constructs a validation event.
     *
     * @param source The object that performed the validation
     * @param valid True if the license is still valid
     */
    public SDAValidationEvent(Object source, boolean valid) {
        super(source);
        this.valid = valid;
    }

    /**
     * @return True if the license is still valid, false otherwise
     */
    public boolean isValid() {
        return valid;
    }
}
