package com.ti.eps.activation.client;

import com.ti.eps.activation.ActivationUI;
import com.ti.eps.activation.InternetActivation;
import com.ti.eps.activation.utils.ActivationGuiUtils;
import com.ti.eps.activation.utils.ActivationMessageUtils;
import com.ti.eps.activation.wizard.CustomWizard;
import com.ti.eps.sda.SDAClientIdentifier;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * The activation wizard of a client application: a modal dialog that asks for
 * the serial number and offers to activate it, to go on with the trial, or to
 * cancel. Activate sends the serial number to the activation server through
 * {@link InternetActivation#doInventory(String)}.
 */
public class ClientActivationUI implements ActivationUI {

    private static final Logger LOG = Logger.getLogger(ClientActivationUI.class.getName());

    /** Result of the wizard: the activation server accepted the serial number. */
    public static final int ACTIVATION_SUCCESSFUL = 0;

    /** Result of the wizard: the activation server refused the serial number or was unreachable. */
    public static final int ACTIVATION_FAILED = -1;

    /** Result of the wizard: the user cancelled (Cancel or closing the window). */
    private static final int CANCELLED = 1;

    /** Result of the wizard: the user chose to go on with the trial. */
    private static final int CONTINUE_TRIAL = 110;

    private final SDAClientIdentifier cid;
    private final Locale locale;
    private final String feature;

    /**
     * Creates the wizard of an application.
     *
     * @param cid The application asking for activation
     * @param locale Locale of the wizard, null for the default locale
     * @param feature Name of the licensed feature being activated
     */
    public ClientActivationUI(SDAClientIdentifier cid, Locale locale, String feature) {
        this.cid = cid;
        this.locale = (locale == null) ? Locale.getDefault() : locale;
        this.feature = feature;
    }

    /**
     * Shows the wizard and waits until the user has finished with it.
     *
     * @param parent Component the wizard is placed over, may be null
     * @param modal Whether the wizard blocks input to all other windows of the
     *              application (true) or only to the window of its parent (false)
     * @return {@link #ACTIVATION_SUCCESSFUL} when the server accepted the serial
     *         number, {@link #ACTIVATION_FAILED} when it refused it or could not
     *         be reached, 110 to go on with the trial, 1 when cancelled
     */
    @Override
    public int createActivationWizard(final Component parent, final boolean modal) {
        // An array lets the event-thread task hand back the choice. It starts as CANCELLED, which
        // is also what is returned when the waiting thread is interrupted before the dialog
        // closes.
        final int[] result = {CANCELLED};
        ActivationGuiUtils.runOnEventThread(new Runnable() {
            @Override
            public void run() {
                WizardDialog dialog = new WizardDialog(parent, modal);
                // The dialog is modal either way, so this blocks until finish or the close button
                // disposes it. Only then is its result read.
                dialog.setVisible(true);
                result[0] = dialog.result;
            }
        });
        LOG.info("Activation wizard for " + feature + " returned " + result[0]);
        return result[0];
    }

    /** The wizard's dialog; {@link #result} holds the user's choice once it is closed. */
    private final class WizardDialog extends JDialog {

        private final JTextField serialField = new JTextField(24);
        private int result = CANCELLED;

        WizardDialog(Component parent, boolean modal) {
            // A missing title key is looked up as null and shows as "null" in the title.
            super(ownerOf(parent), ActivationMessageUtils.lookupMessage("app." + cid.getAppId() + ".title")
                    + " - " + ActivationMessageUtils.lookupMessage("wizard.title"),
                    modal ? ModalityType.APPLICATION_MODAL : ModalityType.DOCUMENT_MODAL);
            // This sets only the dialog's own locale. The texts come from ActivationMessageUtils,
            // which looks them up in the default locale.
            setLocale(locale);

            JButton activateButton = new JButton(ActivationMessageUtils.lookupMessage("wizard.activate"));
            activateButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    activate();
                }
            });
            JButton trialButton = new JButton(ActivationMessageUtils.lookupMessage("wizard.trial"));
            trialButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    finish(CONTINUE_TRIAL);
                }
            });
            JButton cancelButton = new JButton(ActivationMessageUtils.lookupMessage("wizard.cancel"));
            cancelButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    finish(CANCELLED);
                }
            });

            JPanel serialPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            serialPanel.add(new JLabel(ActivationMessageUtils.lookupMessage("wizard.serial")));
            serialPanel.add(serialField);

            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            buttons.add(activateButton);
            buttons.add(trialButton);
            buttons.add(cancelButton);

            JPanel content = new JPanel(new BorderLayout(0, 8));
            content.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
            content.add(new JLabel(ActivationMessageUtils.lookupMessage("wizard.intro")), BorderLayout.NORTH);
            content.add(serialPanel, BorderLayout.CENTER);
            content.add(buttons, BorderLayout.SOUTH);
            setContentPane(content);

            // Closing the window counts as Cancel: the result stays CANCELLED.
            setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            // Enter in the serial field triggers Activate.
            getRootPane().setDefaultButton(activateButton);
            pack();
            // With a null parent the dialog is centred on the screen.
            setLocationRelativeTo(parent);
        }

        /** Sends the serial number as typed to the activation server and closes with its answer. */
        private void activate() {
            // The text is sent untrimmed, and an empty field is sent as "serial=".
            if (InternetActivation.doInventory(serialField.getText())) {
                finish(ACTIVATION_SUCCESSFUL);
            } else {
                // Shown over this dialog; it waits until the user closes it, because this already
                // runs on the event thread. Only then does the wizard close with
                // ACTIVATION_FAILED. A refusal and an unreachable server get the same message.
                CustomWizard.displayStandardErrorWithContactTI(this,
                        ActivationMessageUtils.lookupMessage("wizard.refused"));
                finish(ACTIVATION_FAILED);
            }
        }

        /**
         * Every button ends here. Dispose ends the blocking setVisible in createActivationWizard.
         */
        private void finish(int choice) {
            result = choice;
            dispose();
        }
    }

    /** The window a dialog over the given component belongs to, null for none. */
    private static Window ownerOf(Component parent) {
        // A Window owns the dialog itself, and null gives an ownerless dialog.
        if (parent == null || parent instanceof Window) {
            return (Window) parent;
        }
        // Null when the component is not yet in a window, which also gives an ownerless dialog.
        return SwingUtilities.getWindowAncestor(parent);
    }
}
