package com.ti.eps.sda.flow.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.ti.eps.sda.SDAClientIdentifier;
import com.ti.eps.sda.SDALMAccess;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LicenseTestTest {

    @Rule
    public TemporaryFolder sdaFolder = new TemporaryFolder();

    @After
    public void cleanUp() {
        System.clearProperty("license.vendor");
        System.clearProperty("app.slas.licDir");
    }

    @Test
    public void withoutVendorTheGateIsSkipped() {
        System.clearProperty("license.vendor");
        LicenseTest gate = new LicenseTest("") { };

        assertNull(gate.getLicenseInfo());
        assertFalse(gate.isPaidVersion());
    }

    @Test
    public void withVendorAndNoLicenceTheTrialLineIsShown() throws Exception {
        System.clearProperty("license.vendor");
        LicenseTest gate = new LicenseTest("") { };

        System.setProperty("license.vendor", "SAFENET");
        System.setProperty("app.slas.licDir", sdaFolder.getRoot().getAbsolutePath());
        SDALMAccess.loadLicenseMgr("TI-NspireSE", "1.0", null,
                new SDAClientIdentifier("nonCAS", "TI-Nspire", "1.0", 33, null, null));
        try {
            assertFalse(gate.isPaidVersion());
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            assertEquals("<html><center><font color=red>app.trial.expires : 0 " + today
                    + "</font></center></html>", gate.getLicenseInfo());
        } finally {
            SDALMAccess.shutdown();
        }
    }
}
