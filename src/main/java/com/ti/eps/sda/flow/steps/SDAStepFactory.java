package com.ti.eps.sda.flow.steps;

/**
 * Creates the step for a kind of step.
 */
public final class SDAStepFactory {

	private SDAStepFactory() {
	}

	/**
	 * @param step the kind of step
	 * @return a new step of that kind
	 */
	public static SDAStep createSDAStep(SDASteps step) {
		// A kind with no case here returns null, and a null step makes the switch throw
		// NullPointerException.
		SDAStep result = null;
		switch (step) {
		case BORROWING:
			result = new SDAStepBorrowLicense();
			break;
		case RETURNING:
			result = new SDAStepReturnLicense();
			break;
		}
		return result;
	}
}
