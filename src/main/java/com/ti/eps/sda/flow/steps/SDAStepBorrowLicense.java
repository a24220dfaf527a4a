package com.ti.eps.sda.flow.steps;

import com.ti.eps.sda.SDALMAccess;
import com.ti.eps.sda.exception.SDAException;
import com.ti.eps.sda.flow.messages.SDAResults;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Borrows the licence through {@link SDALMAccess#loadBorrowLicense()}.
 */
public class SDAStepBorrowLicense extends SDAStep {

	private static final Logger LOG = Logger.getLogger(SDAStepBorrowLicense.class.getName());

	/**
	 * Borrows the licence.
	 * @return SUCCESS when borrowed, ERROR when the licence manager refused
	 */
	@Override
	public SDAResults performSDAExecution() {
		try {
			SDALMAccess.loadBorrowLicense();
			return SDAResults.SUCCESS;
		} catch (SDAException e) {
			// Only SDAException is caught and turned into ERROR, so the flow gets a result;
			// runtime exceptions still reach the caller.
			LOG.log(Level.WARNING, "Borrowing the license failed: " + e.getMsgCode(), e);
			return SDAResults.ERROR;
		}
	}
}
