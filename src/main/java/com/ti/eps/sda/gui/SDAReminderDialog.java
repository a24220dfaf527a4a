package com.ti.eps.sda.gui;

import com.ti.eps.sda.SDALMAccess;

import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Reminds the user that the subscription license expires soon.
 */
public final class SDAReminderDialog {

    private static final Logger LOG = Logger.getLogger(SDAReminderDialog.class.getName());

    private SDAReminderDialog() {
    }

    /**
     * Shows the reminder, with the days left and the expiration date of the license, in a modal
     * dialog on the Swing event thread, and returns when the user closes it.
     */
    public static void showDialog() {
        String text = String.format("Your subscription license expires in %d days, on %tF.",
                SDALMAccess.getLicenseExpirationDays(), SDALMAccess.getLicenseExpirationDate());
        Runnable show = () -> JOptionPane.showMessageDialog(null, text, "Subscription Reminder",
                JOptionPane.INFORMATION_MESSAGE);
        if (SwingUtilities.isEventDispatchThread()) {
            show.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(show);
        } catch (InterruptedException e) {
            LOG.log(Level.WARNING, "Interrupted while showing the reminder", e);
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        }
    }
}
