package com.ti.eps.sda.flow.messages;

/**
 * An action of a page, sent to the flow controller.
 */
public class SDAActionEvent {

	/* Members */
	private final SDAGUIResults guiResult;

	/* Methods */
	/**
	 * Constructor
	 * @param code the ordinal of an {@link SDAGUIResults} value; 0 means go on
	 */
	public SDAActionEvent(int code) {
		// The code must lie between 0 and the number of values minus 1. Any other code throws
		// ArrayIndexOutOfBoundsException.
		this.guiResult = SDAGUIResults.values()[code];
	}

	/**
	 * @return what the page asked the flow to do
	 */
	public SDAGUIResults getSDAGUIResult() {
		return this.guiResult;
	}
}
