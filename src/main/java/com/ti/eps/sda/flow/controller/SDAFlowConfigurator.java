package com.ti.eps.sda.flow.controller;

import com.ti.eps.sda.flow.states.SDAState;
import com.ti.eps.sda.flow.steps.SDAStepFactory;
import com.ti.eps.sda.flow.steps.SDASteps;

/**
 * Builds the single-state flow for a borrow or a return into the given flow model.
 */
public class SDAFlowConfigurator {

	/* Members */
	private SDAFlowModel flowModel;

	/* Methods */
	/**
	 * Constructor
	 * @param flowModel main flow
	 */
	public SDAFlowConfigurator(SDAFlowModel flowModel) {
		this.flowModel= flowModel;
	}
	
	/**
	 * loadFlow
	 * @param flow the SDA flow to load.
	 */
	public void loadFlow(String flow) {
		// Names other than exactly "Borrow" or "Return", and null, leave the model unchanged.
		if (flow!=null && flow.equals("Borrow")) {
			this.loadBorrow();
		} else if (flow!=null && flow.equals("Return")) {
			this.loadReturn();
		}
	}
	
	/**
	 * loadBorrow
	 * Adds the borrow states.
	 */
	private void loadBorrow() {
		flowModel.setName("Borrow");
		SDAState stateBorrow = new SDAState("BorrowingState",
				SDAStepFactory.createSDAStep(SDASteps.BORROWING), this.flowModel);
		// The borrowing state retries itself, so a failed borrow can be repeated in place;
		// returning has no retry state.
		stateBorrow.setSDARetryState(stateBorrow);
		this.flowModel.setState(stateBorrow);	
	}
	
	/**
	 * loadReturn
	 * Adds the return states.
	 */
	private void loadReturn() {
		flowModel.setName("Return");
		SDAState stateReturning = new SDAState("ReturningState",
				SDAStepFactory.createSDAStep(SDASteps.RETURNING), this.flowModel);
		this.flowModel.setState(stateReturning);
	}

}
