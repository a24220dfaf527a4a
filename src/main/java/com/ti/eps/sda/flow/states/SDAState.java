package com.ti.eps.sda.flow.states;

import com.ti.eps.sda.flow.controller.SDAFlowModel;
import com.ti.eps.sda.flow.messages.SDAActionEvent;
import com.ti.eps.sda.flow.messages.SDAGUIResults;
import com.ti.eps.sda.flow.messages.SDAResults;
import com.ti.eps.sda.flow.steps.SDAStep;

import java.util.logging.Logger;

/**
 * A state of a flow: runs its step and chooses the model's next state. The borrow and return
 * flows have one state each, so a flow ends (the model's state becomes null) unless a failed step
 * moves to the retry state.
 */
public class SDAState {

	private static final Logger LOG = Logger.getLogger(SDAState.class.getName());

	/* Members */
	private final String name;
	private final SDAStep step;
	private final SDAFlowModel flowModel;
	private SDAState retryState; // state to move to after a failed step, none when null

	/* Methods */
	/**
	 * Constructor
	 * @param name name of the state
	 * @param step the step the state runs
	 * @param flowModel the flow model whose current state this state sets
	 */
	public SDAState(String name, SDAStep step, SDAFlowModel flowModel) {
		this.name = name;
		this.step = step;
		this.flowModel = flowModel;
	}

	/**
	 * @param retryState the state to move to after a failed step (may be this state itself)
	 */
	public void setSDARetryState(SDAState retryState) {
		this.retryState = retryState;
	}

	/**
	 * Moves on before the step runs: a GUI CANCEL or ERROR ends the flow, anything else keeps
	 * this state.
	 * @param guiResult what the page asked for
	 */
	public void goNextState(SDAGUIResults guiResult) {
		// NEXT leaves the model's state unchanged, so the step of this state runs next.
		if (guiResult == SDAGUIResults.CANCEL || guiResult == SDAGUIResults.ERROR) {
			moveTo(null);
		}
	}

	/**
	 * Moves on after the step ran: a failed step (ERROR) moves to the retry state, none when
	 * unset; any other result, or a GUI CANCEL or ERROR, ends the flow.
	 * @param guiResult what the page asked for
	 * @param stepResult the result of the step
	 */
	public void goNextState(SDAGUIResults guiResult, SDAResults stepResult) {
		// A retry happens only when the page asked to go on and the step failed. With no retry
		// state set, moveTo(null) ends the flow just as success does.
		if (guiResult == SDAGUIResults.NEXT && stepResult == SDAResults.ERROR) {
			moveTo(retryState);
		} else {
			moveTo(null);
		}
	}

	/**
	 * Runs the step of this state.
	 * @param event the action of the page that asked for the step
	 * @return the result of the step
	 */
	public SDAResults performStep(SDAActionEvent event) {
		// The event is not used, so the step runs the same way for every action.
		SDAResults result = step.performSDAExecution();
		LOG.fine(name + ": step result " + result);
		return result;
	}

	/**
	 * @return the name of the state
	 */
	@Override
	public String toString() {
		return name;
	}

	private void moveTo(SDAState next) {
		// A null next state logs as "null" and ends the flow.
		LOG.fine(name + " -> " + next);
		flowModel.setState(next);
	}
}
