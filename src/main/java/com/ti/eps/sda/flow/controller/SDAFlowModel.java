package com.ti.eps.sda.flow.controller;

import com.ti.eps.sda.flow.messages.SDAActionEvent;
import com.ti.eps.sda.flow.messages.SDAGUIResults;
import com.ti.eps.sda.flow.messages.SDAResults;
import com.ti.eps.sda.flow.states.SDAState;

/**
 * Holds the current state of a flow and the last step result.
 */
public class SDAFlowModel {

	/* Members */
	private SDAState state; // current SDAState.
	/**
	 * Starts as CANCEL, so a flow with no state that finishes without a GUI cancel or error
	 * reports CANCEL.
	 */
	private SDAResults lastResult = SDAResults.CANCEL; // default last result.
	private String name = ""; // name of flow model
	
	/* Methods */
	/**
	 * Constructor
	 * @param initialState initial state
	 */
	public SDAFlowModel(SDAState initialState) {
		this.state = initialState;
	}

	/**
	 * Constructor
	 */
	public SDAFlowModel() {
	}


	/**
	 * Performs the step of the current state and returns its result.
	 * Without a current state, the result is derived from the GUI result of the event.
	 * @param event -- event contains the action performed in the page controller
	 */
	public SDAResults performSDAStep(SDAActionEvent event)  {

		if (state != null) {
			lastResult = this.state.performStep(event);
		} else {
			// Without a state the current lastResult is kept unless the GUI reported cancel or
			// error.
			lastResult = checkGUIFinishState(event.getSDAGUIResult(), lastResult);
		}
		return lastResult;
	}
	
	/**
	 * This method is only to check if the SDA GUI step was a CANCEL or ERROR state, and if it was
	 * only then return that state, otherwise retain the current flow's result in case the flow has
	 * not terminated yet.
	 * @param guiResult result of the GUI process
	 * @param flowResult final or current flow result
	 */
	private SDAResults checkGUIFinishState(SDAGUIResults guiResult, SDAResults flowResult) {
		/* default result */
		SDAResults result = flowResult; 
		
		/* Check the event SDA GUI result */
		switch(guiResult) {
		case CANCEL :
			result = SDAResults.CANCEL;
			break;
		case ERROR:
			result = SDAResults.ERROR;
			break;
		default:
			break;
		}		
		return result;
	}

	/**
	 * @return returns the current state
	 */
	public SDAState getCurrentState() {
		return this.state;
	}

	/**
	 * @param state the current state
	 */
	public void setState(SDAState state) {
		this.state = state;		
	}

	/**
	 * @param name the name of the flow model
	 */
	public void setName(String name) {
		this.name = name;		
	}

	/**
	 * @return name of the flow model
	 */
	@Override
	public String toString() {
		return this.name;		
	}

}
