/*
 * Holds a concurrent licence from "server" that is marked borrowed and has an expiry. It then runs
 * SDAManager's return flow in a window while the watcher presses Return and, on the error page,
 * Close. The release is refused, so the flow must end in ERROR and the licence must still count as
 * borrowed.
 */
package com.ti.eps.sda.flow.steps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ti.eps.sda.HeldLicense;
import com.ti.eps.sda.SDAClientIdentifier;
import com.ti.eps.sda.SDALMAccess;
import com.ti.eps.sda.SDAManager;
import com.ti.eps.sda.WindowWatcher;
import com.ti.eps.sda.flow.messages.SDAResults;
import com.ti.eps.sda.license.SDALicense;

import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Return job: SDAManager's return flow, with a borrowed licence held, driven by its buttons.
 */
public class SDAStepReturnLicenseTest {

	@Rule
	public TemporaryFolder tempFolder = new TemporaryFolder();

	@Test(timeout = 60000)
	public void refusedReturnGivesErrorAndKeepsTheBorrowedLicense() throws Exception {
		System.setProperty("app.slas.licDir", tempFolder.getRoot().getAbsolutePath());
		SDALMAccess.loadLicenseMgr("TI-NspireCASTE", "1.0", null,
				new SDAClientIdentifier("TECAS", "TI-Nspire CAS Teacher Edition", "1.7", 36, null, null));
		// The expiry is five days ahead: 5 × 24 × 60 × 60 × 1000 = 432,000,000 ms, computed in
		// long because of 24L.
		HeldLicense.hold(new SDALicense(SDALicense.Type.CONCURRENT, false, false, true,
				new Date(System.currentTimeMillis() + 5 * 24L * 60 * 60 * 1000), 0, "server", "", ""));

		WindowWatcher user = WindowWatcher.watch(new WindowWatcher.Steps() {
			@Override
			public void run() throws Exception {
				WindowWatcher.click("Return");
				WindowWatcher.click("Close"); // the error page: the vendor refuses the release
			}
		});
		SDAResults result = SDAManager.executeReturnCommandShowingGUI(); // blocks until the window closes
		user.finish();

		assertEquals(SDAResults.ERROR, result);
		// Because the release was refused, the borrowed licence stays in place.
		assertTrue(SDALMAccess.hasBorrowedLicense());
	}
}
