package com.ti.eps.sda.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

public class SDALicenseTest {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private static SDALicense expiringAt(Date date) {
        return new SDALicense(SDALicense.Type.SINGLE, false, true, false, date, 0, "", "", "");
    }

    @Test
    public void expirationDaysAndExpiring() {
        SDALicense tenDays = expiringAt(new Date(System.currentTimeMillis() + 10 * DAY + 3600000));
        assertEquals(10, tenDays.getExpirationDays());
        assertTrue(tenDays.isExpiring(10));
        assertFalse(tenDays.isExpiring(9));

        SDALicense past = expiringAt(new Date(System.currentTimeMillis() - DAY));
        assertEquals(0, past.getExpirationDays());
        assertTrue(past.isExpiring(0));

        SDALicense never = expiringAt(null);
        assertEquals(0, never.getExpirationDays());
        assertFalse(never.isExpiring(365));
    }
}
