/*
 * Starts a heartbeat thread on a concurrent licence that cannot be revalidated. It expects the
 * first validation event to report invalid, with the thread itself no longer validated.
 */
package com.ti.eps.sda;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.ti.eps.sda.license.SDALicense;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class SDAHeartbeatThreadTest {

    @Test
    public void failingRevalidationPastTheLifetimeSendsAnInvalidEvent() throws Exception {
        // The heartbeat life is set before the thread is built, so the value is in place when the
        // thread starts.
        System.setProperty("sda.heartbeat.life", "300");
        final BlockingQueue<SDAValidationEvent> events = new ArrayBlockingQueue<SDAValidationEvent>(10);
        SDASfntLicenseMgr lm = new SDASfntLicenseMgr("F", "1.0", null, null);
        // The licence is placed straight into the manager's field, which gives the thread a held
        // concurrent licence without a granted request.
        lm.license = new SDALicense(SDALicense.Type.CONCURRENT, false, false, false, null, 0,
                                    "server", "", "");

        SDAHeartbeatThread hbt = new SDAHeartbeatThread(lm, 50, 1);
        hbt.addValidationListener(new SDAValidationListener() {
            @Override
            public void validationPerformed(SDAValidationEvent event) {
                events.add(event);
            }
        });
        hbt.start();
        // poll returns null when no event arrives within five seconds, and assertNotNull then
        // reports the failure.
        SDAValidationEvent first = events.poll(5, TimeUnit.SECONDS);
        hbt.shutdown();
        // Interrupting after shutdown wakes the thread if it is blocked sleeping or waiting.
        hbt.interrupt();

        assertNotNull(first);
        assertFalse(first.isValid());
        assertFalse(hbt.isValidated());
    }
}
