package com.ti.eps.sda.flow.gui.pages;

import com.ti.eps.activation.utils.ActivationGuiUtils;
import com.ti.eps.sda.flow.messages.SDAResults;

import java.util.function.Supplier;

import javax.swing.JOptionPane;

/**
 * Tells the user, in a modal dialog of its own, that the borrowed licence cannot be returned
 * without a connection to the licence server.
 */
public class SDAPageBorrowedLicenseExpired extends SDAPage {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 */
	public SDAPageBorrowedLicenseExpired() {
		super(new Supplier<String>() {
			@Override
			public String get() {
				return "The borrowed license cannot be returned without a connection to the license "
						+ "server. Connect to the license server and try again.";
			}
		});
	}

	/**
	 * Shows the page in a modal dialog and returns when the user closes it.
	 * @param result the result the return ended with (ERROR at its one caller); it does not change
	 *        what the page says
	 */
	public void performStepSDAGUIFlow(SDAResults result) {
		// The text must be set before the page becomes the message component of the dialog.
		refresh();
		ActivationGuiUtils.runOnEventThread(new Runnable() {
			@Override
			public void run() {
				// The result is not used, and the page always shows the same text.
				JOptionPane.showMessageDialog(null, SDAPageBorrowedLicenseExpired.this, "Return License",
						JOptionPane.WARNING_MESSAGE);
			}
		});
	}
}
