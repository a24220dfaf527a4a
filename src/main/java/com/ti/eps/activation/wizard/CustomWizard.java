package com.ti.eps.activation.wizard;

import com.ti.eps.activation.utils.ActivationGuiUtils;
import com.ti.eps.activation.utils.ActivationMessageUtils;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
 * The standard dialogs of the activation module.
 */
public final class CustomWizard {

    private CustomWizard() {
    }

    /**
     * Shows a modal error message, followed by the line that tells the user to
     * contact TI support, under the standard error title.
     *
     * @param parent Component the dialog is placed over, may be null
     * @param msg The error message, may be null
     */
    public static void displayStandardErrorWithContactTI(Component parent, String msg) {
        // A null title and icon select the standard error title and JOptionPane's error icon.
        displayStandardErrorWithContactTI(parent, msg, null, null);
    }

    /**
     * Shows a modal error message, followed by the line that tells the user to
     * contact TI support, and waits until the user closes it.
     *
     * @param parent Component the dialog is placed over, may be null
     * @param msg The error message, may be null
     * @param title Title of the dialog, null for the standard error title
     * @param icon Icon of the dialog, null for the standard error icon
     */
    public static void displayStandardErrorWithContactTI(final Component parent, String msg,
                                                         String title, final Icon icon) {
        String contact = ActivationMessageUtils.lookupMessage("error.contactSupport");
        // A null msg shows only the contact line; otherwise a blank line separates the two. A
        // missing contact key appears as "null".
        final String text = (msg == null) ? contact : msg + "\n\n" + contact;
        final String dialogTitle = (title == null) ? ActivationMessageUtils.lookupMessage("error.title") : title;
        ActivationGuiUtils.runOnEventThread(new Runnable() {
            @Override
            public void run() {
                // Blocks until the user closes it, on the event thread or not, because
                // runOnEventThread waits for the modal dialog.
                JOptionPane.showMessageDialog(parent, text, dialogTitle, JOptionPane.ERROR_MESSAGE, icon);
            }
        });
    }
}
