package com.ti.eps.activation.wizard;

import com.ti.eps.activation.ActivationUI;
import com.ti.eps.activation.client.ClientActivationUI;
import com.ti.eps.sda.SDAClientIdentifier;

import java.util.Locale;

/**
 * Creates the activation wizard of an application.
 */
public final class ActivationWizardFactory {

    private ActivationWizardFactory() {
    }

    /**
     * Creates the activation wizard for an application. The wizard logs through
     * java.util.logging and writes no log file of its own.
     *
     * @param cid The application asking for activation
     * @param locale Locale of the wizard
     * @param feature Name of the licensed feature being activated
     * @param logDir Folder of the activation log; not used by this wizard
     * @param reserved Not used by this wizard (every caller passes false)
     * @return The wizard, a {@link ClientActivationUI}
     */
    public static ActivationUI createWizard(SDAClientIdentifier cid, Locale locale, String feature,
                                            String logDir, boolean reserved) {
        // logDir and reserved are ignored, and a null locale makes the wizard use the default
        // locale. Every application gets this same client wizard; cid only picks its title.
        return new ClientActivationUI(cid, locale, feature);
    }
}
