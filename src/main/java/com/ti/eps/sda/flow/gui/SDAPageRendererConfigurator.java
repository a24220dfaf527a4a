package com.ti.eps.sda.flow.gui;

import com.ti.eps.sda.flow.gui.pages.SDAPage;
import com.ti.eps.sda.flow.messages.SDAActionEvent;
import com.ti.eps.sda.flow.messages.SDAActionObserver;
import com.ti.eps.sda.flow.messages.SDAGUIResults;
import com.ti.eps.sda.flow.messages.SDAResultStack;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.function.Supplier;

/**
 * Adds the pages of a borrow or a return flow to a page renderer and wires their buttons to the
 * flow controller.
 */
public class SDAPageRendererConfigurator {

	/* Members */
	private final SDAPageRenderer renderer;
	private final SDAActionObserver controller;

	/* Methods */
	/**
	 * Constructor
	 * @param renderer the window the pages go into
	 * @param controller the flow controller the buttons send their actions to
	 */
	public SDAPageRendererConfigurator(SDAPageRenderer renderer, SDAActionObserver controller) {
		this.renderer = renderer;
		this.controller = controller;
	}

	/**
	 * Adds the pages of a flow; names other than "Borrow" and "Return" add nothing.
	 * @param flow the flow, "Borrow" or "Return"
	 */
	public void loadFlow(String flow) {
		if ("Borrow".equals(flow)) {
			loadBorrow();
		} else if ("Return".equals(flow)) {
			loadReturn();
		}
	}

	private void loadBorrow() {
		renderer.setTitle("Borrow License");
		SDAPage first = new SDAPage(new Supplier<String>() {
			@Override
			public String get() {
				return "Borrow the license of " + SDAResultStack.get("appName")
						+ " for " + SDAResultStack.get("daysToBorrow")
						+ " days? Until then you can use it without a connection to the license server.";
			}
		});
		// The order of buttons matters: the last one added is the one dismiss clicks when the
		// window is closed.
		first.addButton("Borrow", send(SDAGUIResults.NEXT));
		first.addButton("Cancel", send(SDAGUIResults.CANCEL));

		SDAPage success = new SDAPage(new Supplier<String>() {
			@Override
			public String get() {
				return "The license of " + SDAResultStack.get("appName")
						+ " is borrowed for " + SDAResultStack.get("daysToBorrow") + " days.";
			}
		});
		success.addButton("Close", close());

		SDAPage error = new SDAPage(text("The license could not be borrowed from the license server."));
		// Retry sends NEXT again, so the step runs once more only if the state moved to its retry
		// state.
		error.addButton("Retry", send(SDAGUIResults.NEXT)); // the retry state runs the step again
		error.addButton("Cancel", send(SDAGUIResults.CANCEL));

		addPages(first, success, error);
	}

	private void loadReturn() {
		renderer.setTitle("Return License");
		SDAPage first = new SDAPage(new Supplier<String>() {
			@Override
			public String get() {
				return "Return the borrowed license of " + SDAResultStack.get("appName")
						+ "? It expires in " + SDAResultStack.get("expirationDays") + " days.<br>License server: "
						+ (Boolean.TRUE.equals(SDAResultStack.get("isConnectedToServer")) ? "connected" : "not connected");
			}
		});
		first.addButton("Return", send(SDAGUIResults.NEXT));
		first.addButton("Cancel", send(SDAGUIResults.CANCEL));

		SDAPage success = new SDAPage(text("The license is returned to the license server."));
		success.addButton("Close", close());

		// No retry state: closing keeps the flow's ERROR result.
		SDAPage error = new SDAPage(text("The license could not be returned to the license server."));
		// Close only disposes the window and sends nothing to the controller.
		error.addButton("Close", close());

		addPages(first, success, error);
	}

	private void addPages(SDAPage first, SDAPage success, SDAPage error) {
		renderer.addPage(SDAPageRenderer.FIRST_PAGE, first);
		renderer.addPage(SDAPageRenderer.SUCCESS_PAGE, success);
		renderer.addPage(SDAPageRenderer.ERROR_PAGE, error);
	}

	private ActionListener send(final SDAGUIResults guiResult) {
		return new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The ordinal is decoded by SDAActionEvent with values()[code], so the order of
				// SDAGUIResults must not change.
				controller.performSDAStep(new SDAActionEvent(guiResult.ordinal()));
			}
		};
	}

	private ActionListener close() {
		return new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Disposing ends the modal setVisible call that opened the window.
				renderer.dispose();
			}
		};
	}

	private static Supplier<String> text(final String text) {
		return new Supplier<String>() {
			@Override
			public String get() {
				return text;
			}
		};
	}
}
