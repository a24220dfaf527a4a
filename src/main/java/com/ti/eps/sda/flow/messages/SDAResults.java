package com.ti.eps.sda.flow.messages;

/**
 * Results a flow reports to its page controllers.
 */
public enum SDAResults {
	/** The flow is being started from the GUI. */
	START,
	/** The step succeeded. */
	SUCCESS,
	/** The step failed. */
	ERROR,
	/** The user cancelled the flow. */
	CANCEL
}
