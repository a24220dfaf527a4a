package com.ti.eps.sda.flow.gui;

import com.ti.eps.sda.flow.messages.SDAResults;

/**
 * Observes the results of a flow and shows them.
 */
public abstract class SDAPageController {

	/**
	 * Shows a result of the flow.
	 * @param result the result
	 */
	public abstract void performStepSDAGUIFlow(SDAResults result);
}
