package com.ti.eps.sda.flow.messages;

/**
 * Receives the actions of the pages (the flow controller).
 */
public interface SDAActionObserver {

	/**
	 * Performs the flow step the action asks for.
	 * @param event the action of the page
	 */
	void performSDAStep(SDAActionEvent event);
}
