package com.ti.eps.sda.gui;

import com.ti.eps.activation.utils.ActivationGuiUtils;
import com.ti.eps.sda.SDALMAccess;

import javax.swing.JOptionPane;

/**
 * Reminds the user that the subscription license expires soon.
 */
public final class SDAReminderDialog {

    private SDAReminderDialog() {
    }

    /**
     * Shows the reminder, with the days left and the expiration date of the license, in a modal
     * dialog on the Swing event thread, and returns when the user closes it.
     */
    public static void showDialog() {
        // The text is built on the calling thread before the hand-off, so the days and date are
        // read once. %tF prints the date as year-month-day, and a null date prints "null".
        final String text = String.format("Your subscription license expires in %d days, on %tF.",
                SDALMAccess.getLicenseExpirationDays(), SDALMAccess.getLicenseExpirationDate());
        ActivationGuiUtils.runOnEventThread(new Runnable() {
            @Override
            public void run() {
                JOptionPane.showMessageDialog(null, text, "Subscription Reminder",
                        JOptionPane.INFORMATION_MESSAGE);
            }
        });
    }
}
