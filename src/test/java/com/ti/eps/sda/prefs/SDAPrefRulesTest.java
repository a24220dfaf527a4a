/*
 * Writes an admin and a user preferences file once for the class, initializes SDAPrefRules from
 * that folder, and checks how the rules combine the two files. Every test reads the same
 * initialized rules and changes nothing, so their order does not matter.
 */
package com.ti.eps.sda.prefs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SDAPrefRulesTest {

    /**
     * As a class rule, the folder exists before writePrefs runs and lasts for all tests of the
     * class.
     */
    @ClassRule
    public static TemporaryFolder sda = new TemporaryFolder();

    @BeforeClass
    public static void writePrefs() throws Exception {
        Files.writeString(new File(sda.getRoot(), "admin-license-prefs.properties").toPath(),
                "subscription.warning.days=45\nmax.days.borrow.license=7\nallow.subscription.warning=true\n"
                + "license.server1=alpha\nlicense.server2=beta\nlicense.server3=gamma\n");
        Files.writeString(new File(sda.getRoot(), "user-license-prefs.properties").toPath(),
                "subscription.warning.days=30\nallow.subscription.warning=n\nlicense.server=mine\n");
        SDAPrefRules.initialize(sda.getRoot().getPath());
    }

    @Test
    public void daysAreTheLargerOfAdminAndUser() throws Exception {
        // The admin's 45 against the user's 30 gives 45.
        assertEquals(45, SDAPrefRules.getSubscriptionWarningDays());
        assertEquals(14, SDAPrefRules.getLicenseBorrowingDays());
        // With the admin's 45 in force, a user value of 30 is expected to be locked by the admin.
        assertTrue(SDAPrefRules.isAdminWarningDaysLocking(30));
    }

    @Test
    public void userWarningSettingOverridesAdmin() throws Exception {
        // The admin allows the warning with true, and the user's n turns it off.
        assertFalse(SDAPrefRules.isAllowSubscriptionWarning());
    }

    @Test
    public void licenseServersAreTheAdminOnesThenTheUserOne() throws Exception {
        // The three numbered admin servers come first, in order, then the user's server.
        assertArrayEquals(new String[] {"alpha", "beta", "gamma", "mine"}, SDAPrefRules.getLicenseServers());
    }
}
