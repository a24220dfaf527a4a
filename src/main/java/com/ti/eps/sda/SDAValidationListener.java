package com.ti.eps.sda;

import java.util.EventListener;

/**
 * Listener told by the heartbeat whenever the validation state of the held
 * license changes.
 */
public interface SDAValidationListener extends EventListener {

    /**
     * Called when a license validation has been performed.
     *
     * @param event Event telling whether the license is still valid
     */
    void validationPerformed(SDAValidationEvent event);
}
