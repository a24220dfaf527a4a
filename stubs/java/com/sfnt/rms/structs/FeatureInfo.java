/*
 * STAND-IN for the vendor licensing API (Java side): the information of a licensed feature.
 */
package com.sfnt.rms.structs;

/**
 * Information of a licensed feature.
 */
public class FeatureInfo extends BaseStruct {

    /** Size of this structure, set by the caller before a query. */
    public final Number structSz = new Number();

    /** License type: 0 for a normal license, non-zero for a trial license. */
    public final Number lic_type = new Number();

    /** Vendor defined data of the feature. */
    public final Text vendor_info = new Text();

    /** Number of licenses (seats) of the feature. */
    public final Number num_licenses = new Number();

    /** Expiration time in seconds since the epoch, 0 when the feature does not expire. */
    public final Number death_day = new Number();

    /** Length of the trial period in days, 0 when not a trial. */
    public final Number trial_days_count = new Number();

    /**
     * @return Size of this structure in the vendor's layout
     */
    public int size() {
        return 5 * Long.BYTES + 256;
    }
}
