/*
 * Loads the licence manager for a product, holds a concurrent licence from "server", and records
 * the "Borrowing refused" log messages of SDASfntLicenseMgr. The watcher presses Borrow, then
 * Retry on the error page, then Cancel, while executeBorrowCommand blocks the test's thread. The
 * checks require a CANCEL result, two refusals, and the concurrent licence still held with none
 * borrowed.
 */
package com.ti.eps.sda.flow.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ti.eps.sda.HeldLicense;
import com.ti.eps.sda.SDAClientIdentifier;
import com.ti.eps.sda.SDALMAccess;
import com.ti.eps.sda.SDAManager;
import com.ti.eps.sda.SDASfntLicenseMgr;
import com.ti.eps.sda.WindowWatcher;
import com.ti.eps.sda.flow.messages.SDAResults;
import com.ti.eps.sda.license.SDALicense;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Borrow job: SDAManager's borrow flow, with a concurrent licence held, driven by its buttons.
 */
public class SDABorrowFlowTest {

	@Rule
	public TemporaryFolder tempFolder = new TemporaryFolder();

	@Test(timeout = 60000)
	public void vendorRefusesTheBorrowRetryAsksAgainAndCancelEnds() throws Exception {
		System.setProperty("app.slas.licDir", tempFolder.getRoot().getAbsolutePath());
		SDALMAccess.loadLicenseMgr("TI-NspireCASTE", "1.0", null,
				new SDAClientIdentifier("TECAS", "TI-Nspire CAS Teacher Edition", "1.7", 36, null, null));
		HeldLicense.hold(new SDALicense(SDALicense.Type.CONCURRENT, false, false, false, null, 0,
				"server", "", ""));
		final List<String> refusals = new ArrayList<String>();
		// Logger.getLogger returns the one shared logger of that name, so the handler sees
		// whatever any code logs there during the test.
		Logger manager = Logger.getLogger(SDASfntLicenseMgr.class.getName());
		Handler recorder = new Handler() {
			@Override
			public void publish(LogRecord record) {
				// Messages without this prefix are ignored, so each refused borrowing attempt adds
				// exactly one entry.
				if (record.getMessage().startsWith("Borrowing refused")) {
					refusals.add(record.getMessage());
				}
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		};
		manager.addHandler(recorder);

		WindowWatcher user = WindowWatcher.watch(new WindowWatcher.Steps() {
			@Override
			public void run() throws Exception {
				WindowWatcher.click("Borrow");
				WindowWatcher.click("Retry"); // the error page: the vendor refused
				WindowWatcher.click("Cancel");
			}
		});
		SDAResults result = SDAManager.executeBorrowCommand(); // blocks until the window closes
		user.finish();
		// Removing the handler stops it from recording for tests run later in the same JVM.
		manager.removeHandler(recorder);

		assertEquals(SDAResults.CANCEL, result);
		// The first entry comes from the attempt after Borrow and the second from the attempt
		// after Retry; Cancel adds none.
		assertEquals(2, refusals.size()); // the vendor was asked, and asked again on Retry
		assertTrue(SDALMAccess.hasConcurrentLicense());
		assertFalse(SDALMAccess.hasBorrowedLicense());
	}
}
