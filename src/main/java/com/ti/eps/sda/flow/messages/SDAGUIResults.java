package com.ti.eps.sda.flow.messages;

/**
 * What a page button asks the flow to do. The ordinal of a value is the code an
 * {@link SDAActionEvent} carries, so code 0 is {@link #NEXT}.
 */
public enum SDAGUIResults {
	/** Go on: run the step of the current state. */
	NEXT,
	/** The user cancelled: end the flow. */
	CANCEL,
	/** The page failed: end the flow. */
	ERROR
}
