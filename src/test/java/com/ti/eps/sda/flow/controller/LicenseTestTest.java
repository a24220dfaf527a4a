/*
 * Opens the licence gate with the vendor set to SAFENET and the licence folder pointed at an empty
 * temporary folder, so no licence is found. The watcher closes the licence error and presses
 * Continue Trial in the wizard. Once the gate's constructor returns, the test checks the recorded
 * error, that the version is not paid, and the trial text.
 */
package com.ti.eps.sda.flow.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ti.eps.sda.WindowWatcher;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The app-side licence gate, built as LicenseTestExample builds it, with the licence vendor set.
 */
public class LicenseTestTest {

    @Rule
    public TemporaryFolder sdaFolder = new TemporaryFolder();

    @Test(timeout = 60000)
    public void refusedLicenceShowsTheErrorThenTheWizardAndContinueTrialGoesOn() throws Exception {
        // Both system properties stay set for any later tests in the same JVM.
        System.setProperty("license.vendor", "SAFENET");
        System.setProperty("app.slas.licDir", sdaFolder.getRoot().getAbsolutePath());
        final List<String> shown = new ArrayList<String>();
        WindowWatcher user = WindowWatcher.watch(new WindowWatcher.Steps() {
            @Override
            public void run() throws Exception {
                shown.add(WindowWatcher.closeMessage()); // the licence error
                WindowWatcher.click("Continue Trial");
            }
        });
        LicenseTest gate = new LicenseTest("") { }; // returns once the wizard is closed
        user.finish();

        assertEquals("No license of this product is available.\n\n"
                + "If the problem continues, contact TI support.", shown.get(0));
        assertFalse(gate.isPaidVersion());
        // The date is taken after the gate returns, and the expected text holds it in yyyy-MM-dd
        // after a 0.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals("<html><center><font color=red>app.trial.expires : 0 " + today
                + "</font></center></html>", gate.getLicenseInfo());
    }
}
