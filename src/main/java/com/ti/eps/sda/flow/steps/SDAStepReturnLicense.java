package com.ti.eps.sda.flow.steps;

import com.ti.eps.sda.SDALMAccess;
import com.ti.eps.sda.exception.SDAException;
import com.ti.eps.sda.flow.messages.SDAResults;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Returns the borrowed licence through {@link SDALMAccess#releaseLicense()}.
 */
public class SDAStepReturnLicense extends SDAStep {

	private static final Logger LOG = Logger.getLogger(SDAStepReturnLicense.class.getName());

	/**
	 * Returns the borrowed licence.
	 * @return SUCCESS when returned, ERROR when the licence manager refused
	 */
	@Override
	public SDAResults performSDAExecution() {
		try {
			SDALMAccess.releaseLicense();
			return SDAResults.SUCCESS;
		} catch (SDAException e) {
			// Only SDAException is caught and turned into ERROR, so the flow gets a result;
			// runtime exceptions still reach the caller.
			LOG.log(Level.WARNING, "Returning the license failed: " + e.getMsgCode(), e);
			return SDAResults.ERROR;
		}
	}
}
