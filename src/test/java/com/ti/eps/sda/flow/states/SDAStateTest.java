/*
 * Builds one-state flows from FixedStep and drives them with SDAFlowController over an
 * SDAFlowModel. state() puts a state in the model. Then either a GUI result is fed through
 * performSDAStep or the flow is started with startSDAFlow. The tests read the model's current
 * state, the controller's last result and the step's run count. The page controller does nothing,
 * so no window is shown.
 */
package com.ti.eps.sda.flow.states;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ti.eps.sda.flow.controller.SDAFlowController;
import com.ti.eps.sda.flow.controller.SDAFlowModel;
import com.ti.eps.sda.flow.gui.SDAPageController;
import com.ti.eps.sda.flow.messages.SDAActionEvent;
import com.ti.eps.sda.flow.messages.SDAGUIResults;
import com.ti.eps.sda.flow.messages.SDAResults;
import com.ti.eps.sda.flow.steps.SDAStep;

import org.junit.Test;

/**
 * The state rules the borrow and return flows rest on, driven through SDAFlowController.
 */
public class SDAStateTest {

	/** A step that always gives the same result and counts its runs. */
	private static class FixedStep extends SDAStep {
		private final SDAResults result;
		/**
		 * Counted per instance, so a test can prove its step ran exactly once.
		 */
		private int runs;

		FixedStep(SDAResults result) {
			this.result = result;
		}

		@Override
		public SDAResults performSDAExecution() {
			runs++;
			return result;
		}
	}

	/**
	 * JUnit makes a new instance for each test method, so each test gets a fresh model and
	 * controller.
	 */
	private final SDAFlowModel model = new SDAFlowModel();
	private final SDAFlowController controller = new SDAFlowController(model, new SDAPageController() {
		@Override
		public void performStepSDAGUIFlow(SDAResults result) {
		}
	});

	/**
	 * The state is built over the same model the controller drives and made current in it; a later
	 * call replaces it.
	 */
	private SDAState state(FixedStep step) {
		SDAState state = new SDAState("test", step, model);
		model.setState(state);
		return state;
	}

	private void click(SDAGUIResults guiResult) {
		// The event carries the enum's ordinal, not the enum itself.
		controller.performSDAStep(new SDAActionEvent(guiResult.ordinal()));
	}

	@Test
	public void successEndsTheFlow() {
		state(new FixedStep(SDAResults.SUCCESS));
		click(SDAGUIResults.NEXT);
		// A null current state means the flow ended after the step gave its result.
		assertNull(model.getCurrentState());
		assertEquals(SDAResults.SUCCESS, controller.getLastResult());
	}

	@Test
	public void errorWithoutRetryStateEndsTheFlow() {
		state(new FixedStep(SDAResults.ERROR));
		click(SDAGUIResults.NEXT);
		assertNull(model.getCurrentState());
		assertEquals(SDAResults.ERROR, controller.getLastResult());
	}

	@Test
	public void eachControllerDrivesItsOwnFlow() {
		FixedStep step = new FixedStep(SDAResults.SUCCESS);
		state(step);
		// A second model and controller with an ERROR step exist alongside the first. Starting the
		// first controller must neither run that step nor take its result.
		SDAFlowModel other = new SDAFlowModel();
		other.setState(new SDAState("other", new FixedStep(SDAResults.ERROR), other));
		new SDAFlowController(other, new SDAPageController() {
			@Override
			public void performStepSDAGUIFlow(SDAResults result) {
			}
		});
		controller.startSDAFlow();
		assertEquals(1, step.runs);
		assertEquals(SDAResults.SUCCESS, controller.getLastResult());
	}

	@Test
	public void startWithEventZeroRunsTheStep() {
		FixedStep step = new FixedStep(SDAResults.SUCCESS);
		state(step);
		controller.startSDAFlow();
		assertEquals(1, step.runs);
	}
}
