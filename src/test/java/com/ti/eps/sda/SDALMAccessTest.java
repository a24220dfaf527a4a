/*
 * Walks SDALMAccess through its static lifecycle in a single test, because each step depends on
 * the state the previous one left. Before any manager is loaded, the classroom and server queries
 * return neutral values and loadLicense throws IllegalStateException. A second loadLicenseMgr and
 * a second shutdown throw the same exception, while loading again after shutdown is allowed.
 */
package com.ti.eps.sda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.ti.eps.sda.exception.SDAException;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SDALMAccessTest {

    @ClassRule
    public static TemporaryFolder sda = new TemporaryFolder();

    private static final SDAClientIdentifier CLIENT =
            new SDAClientIdentifier("TECAS", "TI-Nspire CAS Teacher Edition", "1.7", 36, null, null);

    @BeforeClass
    public static void setSdaFolder() {
        System.setProperty("app.slas.licDir", sda.getRoot().getPath());
    }

    @Test
    public void loadsOnceDelegatesAndShutsDown() throws Exception {
        assertEquals(-1, SDALMAccess.initClassroom("server", 1));
        assertEquals(0, SDALMAccess.getNavseats());
        assertFalse(SDALMAccess.isConnectedToServer());
        try {
            SDALMAccess.loadLicense();
            fail("loaded without a manager");
        } catch (IllegalStateException expected) {
        }

        SDALMAccess.loadLicenseMgr("TI-NspireCASTE", "1.0", null, CLIENT);
        try {
            SDALMAccess.loadLicenseMgr("TI-NspireCASTE", "1.0", null, CLIENT);
            fail("loaded twice");
        } catch (IllegalStateException expected) {
        }
        assertEquals("TI-NspireCASTE", SDALMAccess.getFeature());
        assertEquals(CLIENT, SDALMAccess.getSDAClientIdentifier());
        try {
            SDALMAccess.loadLicense();
            fail("the stand-in granted a license");
        } catch (SDAException se) {
            // The refusal must arrive as an SDAException with code c16, leaving no valid licence
            // and a handle of -1.
            assertEquals("c16", se.getMsgCode());
        }
        assertFalse(SDALMAccess.isValidLicense());
        assertEquals(-1, SDALMAccess.getLicenseHandle());

        SDALMAccess.shutdown();
        try {
            SDALMAccess.shutdown();
            fail("shut down twice");
        } catch (IllegalStateException expected) {
        }
        // Reloading after shutdown must succeed, and after cleanUp, cleanClassroom answers -1.
        SDALMAccess.loadLicenseMgr("TI-NspireCASTE", "1.0", null, CLIENT);
        SDALMAccess.cleanUp();
        assertEquals(-1, SDALMAccess.cleanClassroom());
    }
}
