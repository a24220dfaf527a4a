/*
 * Tests SDASfntLicenseMgr on three points: parsing the login count, checking the single migration
 * licence read from admin preferences, and deciding when expiration is pending. setSdaFolder
 * writes admin-license-prefs.properties into a temporary folder and initializes SDAPrefRules from
 * it once for the class. That preference state is therefore shared by every test here.
 */
package com.ti.eps.sda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ti.eps.sda.license.SDALicense;
import com.ti.eps.sda.prefs.SDAPrefRules;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SDALicenseMgrTest {

    @ClassRule
    public static TemporaryFolder sda = new TemporaryFolder();

    private static final long DAY = 24L * 60 * 60 * 1000;

    @BeforeClass
    public static void setSdaFolder() throws Exception {
        Files.writeString(new File(sda.getRoot(), "admin-license-prefs.properties").toPath(),
                "single.migration.license=AAAAA-BBBBB-CCCCC-DDDDD-EEEEE-FFFFFF\n");
        System.setProperty("app.slas.licDir", sda.getRoot().getPath());
        SDAPrefRules.initialize();
    }

    private static SDASfntLicenseMgr manager() {
        return new SDASfntLicenseMgr("TI-NspireSE", "1.0", null, null);
    }

    @Test
    public void parseLoginsTakesTheThirdField() {
        SDASfntLicenseMgr lm = manager();
        // The third colon-separated field gives the count after trimming, so " CONCURRENT:x:5 "
        // yields 5, and a non-numeric field yields 0 instead of an exception.
        assertEquals(5, lm.parseLogins(" CONCURRENT:x:5 "));
        assertEquals(0, lm.parseLogins("CONCURRENT:x:five"));
    }

    @Test
    public void singleMigrationLicenseMustBeASerialNumber() throws Exception {
        assertEquals("AAAAA-BBBBB-CCCCC-DDDDD-EEEEE-FFFFFF", manager().getSingleMigrationLicense());
        SDAPrefRules.setSingleMigrationLicense("AAAAA-BBBBB");
        // A value with only two groups is not accepted, and the manager reports an empty string.
        assertEquals("", manager().getSingleMigrationLicense());
        // Restores the original value, since SDAPrefRules keeps it for the rest of the class.
        SDAPrefRules.setSingleMigrationLicense("AAAAA-BBBBB-CCCCC-DDDDD-EEEEE-FFFFFF");
    }

    @Test
    public void expirationPendingWithinTheWarningDays() {
        SDASfntLicenseMgr lm = manager();
        // With no licence held, expiration is not pending.
        assertFalse(lm.isExpirationPending());
        lm.license = new SDALicense(SDALicense.Type.SINGLE, false, true, false,
                new Date(System.currentTimeMillis() + 5 * DAY), 0, "", "", "");
        // A subscription ending in 5 days counts as pending and one ending in 60 does not, so the
        // warning threshold lies between the two.
        assertTrue(lm.isExpirationPending());
        lm.license = new SDALicense(SDALicense.Type.SINGLE, false, true, false,
                new Date(System.currentTimeMillis() + 60 * DAY), 0, "", "", "");
        assertFalse(lm.isExpirationPending());
    }
}
