/*
 * STAND-IN for the vendor licensing API (Java side). The real helper calls the vendor's native
 * licensing library, which checks licenses out of the local store and from license servers.
 * That library cannot be had here, so this stand-in refuses every request: queries answer a
 * non-zero status and requests throw LicenseEnforcementException. Nothing makes it grant.
 */
package com.sfnt.rms;

import com.sfnt.rms.exception.LicenseEnforcementException;
import com.sfnt.rms.structs.FeatureInfo;
import com.sfnt.rms.structs.VLSLicenseInfo;

/**
 * Entry point of the licensing API.
 */
public class LSAPIHelper {

    /** Status of a refused call: no license of the feature is available. */
    public static final int VLS_NO_LICENSE = 3;

    /**
     * @param libPath Folder of the vendor's licensing files, may be null; the stand-in reads none
     */
    public LSAPIHelper(String libPath) {
    }

    /**
     * Fills the information of the license at the given index of a feature.
     *
     * @return 0 when filled, a non-zero status otherwise
     * @throws LicenseEnforcementException When the query is refused
     */
    public int VLSgetLicenseInfo(String feature, String version, int unitsReserved, String server,
                                 int hostIdType, int licIndex, VLSLicenseInfo info)
            throws LicenseEnforcementException {
        return VLS_NO_LICENSE;
    }

    /**
     * Fills the information of a feature.
     *
     * @return 0 when filled, a non-zero status otherwise
     * @throws LicenseEnforcementException When the query is refused
     */
    public int VLSgetFeatureInfo(String feature, String version, int index, String server,
                                 FeatureInfo info) throws LicenseEnforcementException {
        return VLS_NO_LICENSE;
    }

    /**
     * Requests a license of a feature from the local store (server null) or a license server,
     * and fills its information.
     *
     * @param trial True to request the feature's trial license
     * @param info Filled with the information of the granted license
     * @return Handle of the granted license
     * @throws LicenseEnforcementException When no license is granted
     */
    public int VLSrequestLicense(String feature, String version, String server, boolean trial,
                                 FeatureInfo info) throws LicenseEnforcementException {
        throw new LicenseEnforcementException("No license of " + feature + " available"
                + (server != null ? " on " + server : ""), VLS_NO_LICENSE);
    }

    /**
     * Releases a held license.
     *
     * @return 0 when released, a non-zero status otherwise
     */
    public int VLSreleaseLicense(int handle) {
        return VLS_NO_LICENSE;
    }

    /**
     * Renews a held license with its license server.
     *
     * @return 0 when renewed
     * @throws LicenseEnforcementException When the renewal is refused
     */
    public int VLSupdateLicense(int handle) throws LicenseEnforcementException {
        throw new LicenseEnforcementException("License handle " + handle + " is not held",
                VLS_NO_LICENSE);
    }

    /**
     * Borrows a held license from its license server for the given number of days.
     *
     * @param info Filled with the information of the borrowed license
     * @return 0 when borrowed
     * @throws LicenseEnforcementException When the borrowing is refused
     */
    public int VLSborrowLicense(int handle, int days, FeatureInfo info)
            throws LicenseEnforcementException {
        throw new LicenseEnforcementException("License handle " + handle + " cannot be borrowed",
                VLS_NO_LICENSE);
    }
}
