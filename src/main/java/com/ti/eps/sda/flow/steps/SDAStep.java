package com.ti.eps.sda.flow.steps;

import com.ti.eps.sda.flow.messages.SDAResults;

/**
 * A unit of work a flow state runs.
 */
public abstract class SDAStep {

	/**
	 * Runs the step.
	 * @return SUCCESS when the work was done, ERROR when it failed
	 */
	public abstract SDAResults performSDAExecution();
}
