/*
 * Holds a single licence that expires in ten days and an hour, shows the reminder dialog, and lets
 * the watcher read and close its message. The test expects the number of whole days left and the
 * expiry date in yyyy-MM-dd.
 */
package com.ti.eps.sda.gui;

import static org.junit.Assert.assertEquals;

import com.ti.eps.sda.HeldLicense;
import com.ti.eps.sda.SDAClientIdentifier;
import com.ti.eps.sda.SDALMAccess;
import com.ti.eps.sda.WindowWatcher;
import com.ti.eps.sda.license.SDALicense;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SDAReminderDialogTest {

    @Rule
    public TemporaryFolder sdaFolder = new TemporaryFolder();

    @Test(timeout = 60000)
    public void showsTheDaysLeftAndTheDateOfTheSubscription() throws Exception {
        System.setProperty("app.slas.licDir", sdaFolder.getRoot().getAbsolutePath());
        SDALMAccess.loadLicenseMgr("TI-NspireSE", "1.0", null,
                new SDAClientIdentifier("nonCAS", "TI-Nspire", "1.0", 33, null, null));
        // ten days and an hour, so ten whole days are left when the dialog reads them
        Date expires = new Date(System.currentTimeMillis() + (10 * 24L + 1) * 60 * 60 * 1000);
        // (10 × 24 + 1) hours is 241 hours, or 867,600,000 ms from the moment the date is taken.
        HeldLicense.hold(new SDALicense(SDALicense.Type.SINGLE, false, true, false, expires, 0, "", "", ""));

        final List<String> shown = new ArrayList<String>();
        WindowWatcher user = WindowWatcher.watch(new WindowWatcher.Steps() {
            @Override
            public void run() throws Exception {
                shown.add(WindowWatcher.closeMessage());
            }
        });
        // The watcher's closeMessage polls for up to ten seconds for this dialog to show.
        SDAReminderDialog.showDialog();
        user.finish();

        assertEquals("Your subscription license expires in 10 days, on "
                + new SimpleDateFormat("yyyy-MM-dd").format(expires) + ".", shown.get(0));
    }
}
