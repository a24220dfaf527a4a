package com.ti.eps.sda.flow.messages;

import com.ti.eps.sda.flow.gui.SDAPageController;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the registered page controllers the results of a flow.
 */
public class SDAResultNotifier {

	/* Members */
	private final List<SDAPageController> observers = new ArrayList<SDAPageController>();

	/* Methods */
	/**
	 * Registers a page controller to be told of every result.
	 * @param observer the page controller
	 */
	public void registerObserver(SDAPageController observer) {
		// Duplicates are not checked, so a controller registered twice is told every result twice.
		observers.add(observer);
	}

	/**
	 * Tells every registered page controller the result, in registration order.
	 * @param result the result of the flow
	 */
	public void notifyObservers(SDAResults result) {
		// Each controller runs in turn on the calling thread, so one that blocks, such as on
		// START, holds back the ones after it.
		for (SDAPageController observer : observers) {
			observer.performStepSDAGUIFlow(result);
		}
	}
}
