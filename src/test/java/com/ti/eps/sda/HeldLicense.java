package com.ti.eps.sda;

import com.ti.eps.sda.license.SDALicense;

import java.lang.reflect.Field;

/**
 * Test helper: puts a licence into the manager that SDALMAccess loaded, in the field where a
 * granted request leaves it, so a test starts behind the licence check.
 */
public final class HeldLicense {

    private HeldLicense() {
    }

    /**
     * @param license The licence the loaded manager holds from now on
     * @throws Exception When no manager is loaded
     */
    public static void hold(SDALicense license) throws Exception {
        Field lm = SDALMAccess.class.getDeclaredField("lm");
        // lm is read by reflection with setAccessible. get(null) reads it as a static field, and
        // an unloaded manager gives null there, which then throws NullPointerException.
        lm.setAccessible(true);
        ((SDALicenseMgr) lm.get(null)).license = license;
    }
}
