package com.ti.eps.sda.flow.gui;

import com.ti.eps.activation.utils.ActivationGuiUtils;
import com.ti.eps.sda.flow.messages.SDAResults;

/**
 * Shows the results of a flow in its page renderer: START opens the window on the first page and
 * returns when it closes, SUCCESS and ERROR show the result pages, CANCEL closes the window.
 */
public class SDAActivationPageController extends SDAPageController {

	/* Members */
	private final SDAPageRenderer renderer;

	/* Methods */
	/**
	 * Constructor
	 * @param renderer the window of the flow
	 */
	public SDAActivationPageController(SDAPageRenderer renderer) {
		this.renderer = renderer;
	}

	/**
	 * Shows the result on the Swing event thread. For START it returns only once the window is
	 * closed.
	 * @param result the result of the flow
	 */
	@Override
	public void performStepSDAGUIFlow(final SDAResults result) {
		// Every Swing call in show has to run on the event thread.
		ActivationGuiUtils.runOnEventThread(new Runnable() {
			@Override
			public void run() {
				show(result);
			}
		});
	}

	private void show(SDAResults result) {
		switch (result) {
		case START:
			// The page is shown and packed before centering, so the window is centered at its
			// final size.
			renderer.showPage(SDAPageRenderer.FIRST_PAGE);
			renderer.setLocationRelativeTo(null);
			// CANCEL disposes the window, and that ends this blocking call.
			renderer.setVisible(true); // modal: returns when the window closes
			break;
		case SUCCESS:
			renderer.showPage(SDAPageRenderer.SUCCESS_PAGE);
			break;
		case ERROR:
			renderer.showPage(SDAPageRenderer.ERROR_PAGE);
			break;
		case CANCEL:
			renderer.dispose();
			break;
		}
	}
}
