package com.ti.eps.sda.flow.controller;

import com.ti.eps.sda.flow.gui.SDAPageController;
import com.ti.eps.sda.flow.messages.SDAActionEvent;
import com.ti.eps.sda.flow.messages.SDAActionObserver;
import com.ti.eps.sda.flow.messages.SDAResultNotifier;
import com.ti.eps.sda.flow.messages.SDAResults;
import com.ti.eps.sda.flow.states.SDAState;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the flow model one step per action event and forwards each result to the registered page
 * controller.
 */
public class SDAFlowController extends SDAResultNotifier implements SDAActionObserver{

	/* Members */
	private SDAFlowModel flowModel;
	private SDAPageController pageController;
	private SDAResults lastResult = SDAResults.SUCCESS; // Last result
	private List<SDAState> statesPerformed = new ArrayList<SDAState>(); // Record of all SDASteps performed.
	
	/* Methods */
	/**
	 * Constructor. Registers the page controller as an observer of the flow results.
	 * @param flowModel
	 * @param pageController
	 */
	public SDAFlowController(SDAFlowModel flowModel, SDAPageController pageController) {
		this.flowModel = flowModel;
		this.pageController = pageController;
		
		/* register the GUI navigation buttons as observers of the SDAFlow controller notifier */
		this.registerObserver(pageController);
	}

	@Override
	public void performSDAStep(SDAActionEvent event) {
		if (flowModel.getCurrentState() != null) {
			/* Mark the state as performed */
			flowModel.getCurrentState().goNextState(event.getSDAGUIResult());
			statesPerformed.add(flowModel.getCurrentState());
			/* Perform the SDA step */
			lastResult = flowModel.performSDAStep(event);
			/* Set next state */
			if (flowModel.getCurrentState() != null) {
				// The step may have cleared the current state, hence the second null check.
				flowModel.getCurrentState().goNextState(event.getSDAGUIResult(), lastResult);
			}
		} 
		else /* no current state left in the flow */ {
			// With no state left, only a GUI cancel or error changes the result; otherwise the
			// model keeps its last result.
			lastResult = flowModel.performSDAStep(event);
		}
		/* notify observing gui navigation buttons of step completion result */
		this.notifyObservers(lastResult);
	}

	/**
	 * get flow model
	 * @return
	 */
	public SDAFlowModel getSDAFlowModel() {
		return flowModel;
	}
	
	/**
	 * set flow model
	 * @param flowModel
	 */
	public void setSDAFlowModel(SDAFlowModel flowModel) {
		this.flowModel = flowModel;
	}

	/**
	 * get page controller
	 * @return
	 */
	public SDAPageController getSDAPageController() {
		return pageController;
	}
	
	/**
	 * set page controller
	 * @param pageController
	 */
	public void setSDAPageController(SDAPageController pageController) {
		this.pageController = pageController;
	}

	public void cacel() {
	}

	
	public void startSDAFlowbyGui() {
		// start sda flow from observing gui
		this.notifyObservers(SDAResults.START); // state machine sda step event
	}
	
	public void startSDAFlow() {
		// start sda flow directly
		SDAActionEvent event = new SDAActionEvent(0);
		this.performSDAStep(event); // state machine sda step event
	}

	public SDAResults getLastResult() {
		return this.lastResult ;
	}
}
