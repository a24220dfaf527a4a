package com.ti.eps.sda.flow.gui.pages;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.util.function.Supplier;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A page of a flow: a message over a row of buttons. The message is read again each time the page
 * is shown, so it can show values the caller puts on the result stack after the pages were built.
 */
public class SDAPage extends JPanel {

	private static final long serialVersionUID = 1L;

	/* Members */
	private final transient Supplier<String> message;
	/**
	 * The message field is transient because a Supplier need not be serializable, while JPanel is.
	 */
	private final JLabel label = new JLabel();
	private final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));

	/* Methods */
	/**
	 * Constructor
	 * @param message gives the text of the page (HTML allowed) each time the page is shown
	 */
	public SDAPage(Supplier<String> message) {
		super(new BorderLayout(0, 12));
		this.message = message;
		setBorder(BorderFactory.createEmptyBorder(16, 16, 8, 16));
		add(label, BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
	}

	/**
	 * Adds a button to the right end of the button row. The last button added is the one that
	 * closes or cancels the page (see {@link #dismiss()}).
	 * @param text the label of the button
	 * @param action what a click does
	 */
	public void addButton(String text, ActionListener action) {
		JButton button = new JButton(text);
		button.addActionListener(action);
		buttons.add(button);
	}

	/**
	 * Reads the message again; called before the page is shown.
	 */
	public void refresh() {
		// The fixed body width makes long messages wrap. Messages may contain HTML such as a line
		// break.
		label.setText("<html><body style='width:300px'>" + message.get() + "</body></html>");
	}

	/**
	 * Clicks the last button of the page (its Cancel or Close); used when the window is closed.
	 */
	public void dismiss() {
		// A page without buttons does nothing when dismissed.
		int count = buttons.getComponentCount();
		if (count > 0) {
			((JButton) buttons.getComponent(count - 1)).doClick();
		}
	}
}
