/*
 * STAND-IN for the vendor licensing API (Java side): the information of one license.
 */
package com.sfnt.rms.structs;

/**
 * Information of one license of a feature.
 */
public class VLSLicenseInfo extends BaseStruct {

    /** Vendor defined data of the license. */
    public final Text vendor_info = new Text();
}
