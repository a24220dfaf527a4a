package com.ti.eps.sda.license;

import java.util.Date;

/**
 * A license granted to this application: its kind, whether it is a trial,
 * a subscription or a borrowed license, its expiration and where it came from.
 */
public class SDALicense {

    /** The kinds of license the SDA knows. */
    public enum Type {
        /** Single seat, node locked license. */
        SINGLE,
        /** Node locked volume license. */
        VOLUME,
        /** Floating license held from a license server. */
        CONCURRENT,
        /** License bound to a companion device. */
        COMPANION
    }

    /**
     * Milliseconds in a day: 24 × 60 × 60 × 1000 = 86,400,000. It turns millisecond differences
     * into whole days.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final Type    type;
    private final boolean trial;
    private final boolean subscription;
    private final boolean borrowed;
    private final Date    expirationDate;
    private final long    trialPeriod;
    private final String  licenseServer;
    private final String  deviceNumber;
    private final String  deviceVersion;

    /**
     * Constructs a license.
     *
     * @param type Kind of license
     * @param trial True for a trial license
     * @param subscription True for a subscription license
     * @param borrowed True for a license borrowed from a license server
     * @param expirationDate Expiration date, null if the license does not expire
     * @param trialPeriod Length of the trial period in days, 0 if not a trial
     * @param licenseServer License server the license is held from, empty if none
     * @param deviceNumber Companion device number, empty if none
     * @param deviceVersion Companion device version, empty if none
     */
    public SDALicense(Type type, boolean trial, boolean subscription, boolean borrowed,
                      Date expirationDate, long trialPeriod, String licenseServer,
                      String deviceNumber, String deviceVersion) {
        this.type = type;
        this.trial = trial;
        this.subscription = subscription;
        this.borrowed = borrowed;
        // The caller's Date object is kept, not copied, and getExpirationDate returns that same
        // object.
        this.expirationDate = expirationDate;
        this.trialPeriod = trialPeriod;
        this.licenseServer = licenseServer;
        this.deviceNumber = deviceNumber;
        this.deviceVersion = deviceVersion;
    }

    /** @return True if concurrent */
    public boolean isConcurrent() {
        return type == Type.CONCURRENT;
    }

    /** @return True if companion */
    public boolean isCompanion() {
        return type == Type.COMPANION;
    }

    /** @return True if single seat */
    public boolean isSingle() {
        return type == Type.SINGLE;
    }

    /** @return True if volume */
    public boolean isVolume() {
        return type == Type.VOLUME;
    }

    /** @return True if subscription */
    public boolean isSubscription() {
        return subscription;
    }

    /** @return True if trial */
    public boolean isTrial() {
        return trial;
    }

    /** @return True if borrowed */
    public boolean isBorrowed() {
        return borrowed;
    }

    /**
     * @param days Number of days ahead
     * @return True if the license has an expiration date that falls within the given days
     */
    public boolean isExpiring(int days) {
        // A license with no expiration date is never expiring. A date that has already passed
        // gives 0 days, so an expired license counts as expiring for any days of 0 or more.
        // Negative days give false unless the date is null.
        return expirationDate != null && getExpirationDays() <= days;
    }

    /** @return Companion device number */
    public String getDeviceNumber() {
        return deviceNumber;
    }

    /** @return Companion device version */
    public String getDeviceVersion() {
        return deviceVersion;
    }

    /** @return License server the license is held from */
    public String getLicenseServer() {
        return licenseServer;
    }

    /** @return Expiration date, null if the license does not expire */
    public Date getExpirationDate() {
        return expirationDate;
    }

    /**
     * @return Whole days left until the expiration date, 0 if there is none or it has passed
     */
    public int getExpirationDays() {
        int days = 0;
        if (expirationDate != null) {
            // This is measured against the current clock on every call, so the result drops as
            // time passes and moves when the system clock is changed.
            long left = expirationDate.getTime() - System.currentTimeMillis();
            if (left > 0) {
                // Division truncates partial days: 36 hours left gives 1, and 23 hours left gives
                // 0.
                days = (int) (left / DAY);
            }
        }
        return days;
    }

    /** @return Length of the trial period in days, 0 if not a trial */
    public long getTrialPeriod() {
        return trialPeriod;
    }
}
