/*
 * Checks the licence preference files through SDAPrefRules, SDAUserLicensePrefs and
 * SDAAdminLicensePrefs, with the folder set to a temporary folder. The first test checks the
 * defaults, changes three reminder settings, saves them and reads them back with a fresh user
 * prefs object. The second checks that an unreadable file, or a value that is not a number, ends
 * in a preferences exception with code c01. Both tests check c01 through assertC01.
 */
package com.ti.eps.sda.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ti.eps.sda.SDALoader;
import com.ti.eps.sda.exception.SDAException;
import com.ti.eps.sda.exception.SDAPreferencesException;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SDALicensePrefsTest {

    @Rule
    public TemporaryFolder sda = new TemporaryFolder();

    @Test
    public void reminderSettingsAreSavedAndReloaded() throws Exception {
        // With the folder property cleared, loading the licence manager must fail with c01,
        // whatever folder an earlier test in the same JVM left set.
        System.clearProperty("app.slas.licDir");
        assertC01(new Load() {
            @Override
            public Object run() throws SDAException {
                return SDALoader.loadLicenseMgr("TI-NspireSE", "1.0", null, null);
            }
        });
        System.setProperty("app.slas.licDir", sda.getRoot().getPath());
        // initialize reads the folder from the property just set, and the defaults follow: warning
        // allowed, not yet warned, 30 days.
        SDAPrefRules.initialize();
        assertTrue(SDAPrefRules.isAllowSubscriptionWarning());
        assertFalse(SDAPrefRules.isSubscriptionWarnedAlready());
        assertEquals(30, SDAPrefRules.getSubscriptionWarningDays());

        SDAPrefRules.setAllowSubscriptionWarning(false);
        SDAPrefRules.setSubscriptionWarnedAlready(true);
        SDAPrefRules.setSubscriptionWarningDays(40);
        assertFalse(SDAPrefRules.isAllowSubscriptionWarning());
        assertTrue(SDAPrefRules.isSubscriptionWarnedAlready());
        assertEquals(40, SDAPrefRules.getSubscriptionWarningDays());
        // The setters mark the rules dirty, and save clears the mark.
        assertTrue(SDAPrefRules.isDirty());
        SDAPrefRules.save();
        assertFalse(SDAPrefRules.isDirty());

        SDAUserLicensePrefs reloaded = new SDAUserLicensePrefs(sda.getRoot().getPath());
        // The user prefs give the warning flag back as the text "N", not as a boolean.
        assertEquals("N", reloaded.isAllowSubscriptionWarning());
        assertTrue(reloaded.isSubscriptionWarnedAlready());
        assertEquals(40, reloaded.getSubscriptionWarningDays());
    }

    @Test
    public void unreadableFileOrBadNumberGiveC01() throws Exception {
        // A folder takes the admin file's name, so it cannot be read as a file and constructing
        // SDAAdminLicensePrefs fails.
        sda.newFolder("admin-license-prefs.properties");
        assertC01(new Load() {
            @Override
            public Object run() throws SDAException {
                return new SDAAdminLicensePrefs(sda.getRoot().getPath());
            }
        });
        Files.writeString(new File(sda.getRoot(), "user-license-prefs.properties").toPath(),
                "subscription.warning.days=soon\n");
        // Construction succeeds despite the bad value; only reading the days as a number throws.
        final SDAUserLicensePrefs user = new SDAUserLicensePrefs(sda.getRoot().getPath());
        assertC01(new Load() {
            @Override
            public Object run() throws SDAException {
                return user.getSubscriptionWarningDays();
            }
        });
    }

    private interface Load {
        Object run() throws SDAException;
    }

    /**
     * This passes only when run throws an SDAException that is an SDAPreferencesException with
     * code c01.
     */
    private static void assertC01(Load load) {
        try {
            load.run();
            // fail throws an AssertionError, which is not an SDAException, so it escapes the catch
            // and fails the test when nothing was thrown.
            fail("no SDAPreferencesException");
        } catch (SDAException se) {
            assertTrue(se instanceof SDAPreferencesException);
            assertEquals("c01", se.getMsgCode());
        }
    }
}
