package com.ti.eps.sda.flow.steps;

/**
 * The steps a flow can run.
 */
public enum SDASteps {
	/** Borrow the licence for offline use. */
	BORROWING,
	/** Return the borrowed licence. */
	RETURNING
}
