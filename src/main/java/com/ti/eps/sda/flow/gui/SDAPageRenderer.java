package com.ti.eps.sda.flow.gui;

import com.ti.eps.sda.flow.gui.pages.SDAPage;

import java.awt.CardLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * The modal window of a flow, showing one of its pages at a time. Closing the window clicks the
 * Cancel or Close button of the page shown.
 */
public class SDAPageRenderer extends JDialog {

	private static final long serialVersionUID = 1L;

	/* Page keys */
	static final String FIRST_PAGE = "first";
	static final String SUCCESS_PAGE = "success";
	static final String ERROR_PAGE = "error";

	/* Members */
	private final CardLayout cards = new CardLayout();
	private final JPanel content = new JPanel(cards);
	private final Map<String, SDAPage> pages = new HashMap<String, SDAPage>();
	private SDAPage currentPage;

	/* Methods */
	/**
	 * Constructor. Creates the modal window without pages.
	 */
	public SDAPageRenderer() {
		super((Frame) null, true);
		// Closing is handled by the listener below, so the window cannot close without telling the
		// flow.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setContentPane(content);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				if (currentPage != null) {
					// This clicks the page's last button, which either sends CANCEL to the
					// controller or disposes the window. Before any page is shown, the window just
					// closes.
					currentPage.dismiss();
				} else {
					dispose();
				}
			}
		});
	}

	/**
	 * Adds a page.
	 * @param key FIRST_PAGE, SUCCESS_PAGE or ERROR_PAGE
	 * @param page the page
	 */
	void addPage(String key, SDAPage page) {
		pages.put(key, page);
		content.add(page, key);
	}

	/**
	 * Shows a page, reading its message again.
	 * @param key the key the page was added with
	 */
	void showPage(String key) {
		// The key must be one added with addPage.
		currentPage = pages.get(key);
		// The message is read before the card is shown and pack runs, so the window fits the new
		// text.
		currentPage.refresh();
		cards.show(content, key);
		pack();
	}
}
