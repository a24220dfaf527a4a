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
		return switch (step) {
			case BORROWING -> new SDAStepBorrowLicense();
			case RETURNING -> new SDAStepReturnLicense();
		};
	}
}
