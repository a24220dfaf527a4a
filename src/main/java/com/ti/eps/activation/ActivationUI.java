package com.ti.eps.activation;

import java.awt.Component;

/**
 * The activation user interface an application starts when it has no licence.
 */
public interface ActivationUI {

    /**
     * Shows the activation wizard and waits until the user has finished with it.
     *
     * @param parent Component the wizard is placed over, may be null
     * @param modal Whether the wizard blocks input to all other windows of the
     *              application (true) or only to the window of its parent (false)
     * @return The result of the wizard; the implementation defines the values
     */
    int createActivationWizard(Component parent, boolean modal);
}
