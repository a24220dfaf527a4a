package com.ti.eps.sda.flow.steps;

import static org.junit.Assert.assertEquals;

import com.ti.eps.sda.SDAClientIdentifier;
import com.ti.eps.sda.SDALMAccess;
import com.ti.eps.sda.flow.messages.SDAResults;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SDAStepReturnLicenseTest {

	@Rule
	public TemporaryFolder tempFolder = new TemporaryFolder();

	@Test
	public void refusedReturnGivesError() throws Exception {
		System.setProperty("app.slas.licDir", tempFolder.getRoot().getAbsolutePath());
		SDALMAccess.loadLicenseMgr("TI-NspireCASTE", "1.0", null,
				new SDAClientIdentifier("TECAS", "TI-Nspire CAS Teacher Edition", "1.7", 36, null, null));

		assertEquals(SDAResults.ERROR, new SDAStepReturnLicense().performSDAExecution());
	}
}
