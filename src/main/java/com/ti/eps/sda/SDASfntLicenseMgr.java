package com.ti.eps.sda;

import com.sfnt.rms.exception.LicenseEnforcementException;
import com.sfnt.rms.structs.FeatureInfo;
import com.ti.eps.activation.service.SfntApi;
import com.ti.eps.sda.exception.SDAException;
import com.ti.eps.sda.license.SDALicense;
import com.ti.eps.sda.prefs.SDAPrefRules;

import java.util.Date;
import java.util.EventListener;
import java.util.logging.Logger;

/**
 * License manager talking to the vendor licensing API. A license is looked for in
 * the local store, then on the configured license servers, then as a trial.
 */
public class SDASfntLicenseMgr extends SDALicenseMgr {

    /**
     * Failures are logged at FINE only, because each failed source in loadLicense just moves on to
     * the next one.
     */
    private static final Logger LOG = Logger.getLogger(SDASfntLicenseMgr.class.getName());

    /** Handle value when no license is held. */
    private static final int NO_HANDLE = -1;

    /** Field separator of the vendor data, "type:device number/version:logins". */
    private static final String VENDOR_SEPARATOR = ":";

    /** Separator of the device number and version in the vendor data. */
    private static final String DEVICE_SEPARATOR = "/";

    /**
     * Holds the value the vendor returned with the current license. It is reset to NO_HANDLE only
     * after a successful release.
     */
    private int handle = NO_HANDLE;

    /**
     * Constructs the license manager.
     *
     * @param feature Feature name
     * @param version Feature version
     * @param listener Validation listener, may be null
     * @param client Client identifier, may be null
     */
    public SDASfntLicenseMgr(String feature, String version, SDAValidationListener listener,
                             SDAClientIdentifier client) {
        super(feature, version, listener, client);
    }

    /**
     * Tries the local store first, then each configured server in order, then a trial. The first
     * license granted wins. Only a failed trial request reaches the caller as an exception.
     */
    @Override
    public SDALicense loadLicense() throws SDAException {
        try {
            return loadLocalLicense();
        } catch (SDAException se) {
            LOG.fine("No local license: " + se.getMsgCode());
        }
        for (String server : SDAPrefRules.getLicenseServers()) {
            // Null or empty server entries are skipped rather than requested, because a null
            // server would mean the local store again.
            if (server != null && server.length() > 0) {
                try {
                    return request(server, false);
                } catch (SDAException se) {
                    LOG.fine("No license on " + server + ": " + se.getMsgCode());
                }
            }
        }
        return loadTrialLicense();
    }

    @Override
    public SDALicense loadLocalLicense() throws SDAException {
        return request(null, false);
    }

    @Override
    public SDALicense loadTrialLicense() throws SDAException {
        return request(null, true);
    }

    /**
     * Releases the held license; only once the vendor has released it are the heartbeat stopped
     * and the license and its handle dropped.
     *
     * @throws SDAException When no license is held or the release is refused; a refused license
     *         stays held
     */
    @Override
    public void releaseLicense() throws SDAException {
        // The vendor is not called when no license is held. A non-zero status leaves the license,
        // handle and heartbeat as they were.
        if (license == null || SfntApi.getLSAPIHelper().VLSreleaseLicense(handle) != 0) {
            LOG.severe("License could not be released");
            throw new SDAException("c07");
        }
        // The heartbeat stops only after the vendor confirmed the release, so a refused release
        // keeps the license renewed.
        stopHeartbeat();
        license = null;
        handle = NO_HANDLE;
    }

    /**
     * Borrows the held concurrent license for the preferred number of days.
     *
     * @throws SDAException When no concurrent license is held or the borrowing is refused (an
     *         exception or a non-zero status); the held license then stays as it was
     */
    @Override
    public void loadBorrowLicense() throws SDAException {
        if (license == null || !license.isConcurrent() || license.isBorrowed()) {
            throw new SDAException("c06");
        }
        int days = SDAPrefRules.getLicenseBorrowingDays();
        FeatureInfo info = newFeatureInfo();
        int status;
        try {
            status = SfntApi.getLSAPIHelper().VLSborrowLicense(handle, days, info);
        } catch (LicenseEnforcementException lee) {
            LOG.severe("Borrowing refused: " + lee.getMessage());
            throw new SDAException("c06", lee);
        }
        if (status != 0) {
            LOG.severe("Borrowing refused, status " + status);
            throw new SDAException("c06");
        }
        // The same handle is kept, and the license is rebuilt from the returned info as borrowed.
        // Because it is borrowed, grant stops the heartbeat and starts no new one.
        grant(handle, buildLicense(info, license.getLicenseServer(), true));
    }

    /**
     * Renews the held concurrent license with its server.
     *
     * @return True if renewed, false if no concurrent license is held
     * @throws SDAException When the server refuses or cannot be reached
     */
    @Override
    public boolean revalidateLicense() throws SDAException {
        // Borrowed and non-concurrent licenses are never renewed and give false. A non-zero status
        // also gives false, while an exception becomes c08 naming the server.
        boolean result = false;
        if (license != null && license.isConcurrent() && !license.isBorrowed()) {
            try {
                result = (SfntApi.getLSAPIHelper().VLSupdateLicense(handle) == 0);
            } catch (LicenseEnforcementException lee) {
                throw new SDAException("c08", new Object[] {license.getLicenseServer()}, lee);
            }
        }
        return result;
    }

    @Override
    public boolean isValidLicense() {
        // A license without an expiration date never expires.
        return license != null
                && (license.getExpirationDate() == null || license.getExpirationDate().after(new Date()));
    }

    @Override
    public int getLicenseHandle() {
        return handle;
    }

    @Override
    public String getVersionString() {
        return feature + " " + version;
    }

    @Override
    public int getTrialRemainingDays() {
        return (license != null && license.isTrial()) ? license.getExpirationDays() : 0;
    }

    /**
     * @return True if the held license comes from a license server that answers now
     */
    @Override
    public boolean isConnectedToServer() {
        boolean connected = false;
        // Licenses from the local store carry an empty server name, so they count as not connected
        // without a vendor call. An exception or a non-zero status also counts as not connected.
        if (license != null && license.getLicenseServer().length() > 0) {
            try {
                connected = (SfntApi.getLSAPIHelper().VLSgetFeatureInfo(feature, version, 0,
                        license.getLicenseServer(), newFeatureInfo()) == 0);
            } catch (LicenseEnforcementException lee) {
                LOG.fine("License server does not answer: " + lee.getMessage());
            }
        }
        return connected;
    }

    /**
     * @return True if a concurrent license, not yet borrowed, is held
     */
    @Override
    public boolean isBorrowingEnabled() {
        return license != null && license.isConcurrent() && !license.isBorrowed();
    }

    /**
     * Builds the license described by the vendor's feature information. The vendor data reads
     * "type:device number/version:logins", type being SINGLE, VOLUME, CONCURRENT or COMPANION.
     *
     * @param info Feature information of the granted license
     * @param server License server the license comes from, null for the local store
     * @param borrowed True if the license is borrowed
     * @return The license
     */
    private SDALicense buildLicense(FeatureInfo info, String server, boolean borrowed) {
        // An empty vendor string still yields one element, so data[0] always exists.
        String[] data = info.vendor_info.get().trim().split(VENDOR_SEPARATOR);
        // This default is kept when the type field does not name a Type value, including when it
        // is empty.
        SDALicense.Type type = (server != null) ? SDALicense.Type.CONCURRENT : SDALicense.Type.SINGLE;
        try {
            // For example, "concurrent:1234/2.0:5" gives CONCURRENT, device "1234" and version
            // "2.0". The logins field is not read here.
            type = SDALicense.Type.valueOf(data[0].toUpperCase());
        } catch (IllegalArgumentException iae) {
            LOG.fine("Unknown license type: " + data[0]);
        }
        // The limit of 2 keeps any further slash in the version. A missing field gives an empty
        // device and an empty version.
        String[] device = ((data.length > 1) ? data[1] : "").split(DEVICE_SEPARATOR, 2);
        boolean trial = info.lic_type.get() != 0;
        // death_day is in seconds, and 0 or less means no expiration. For example, 1700000000
        // becomes 1700000000000 ms.
        long death = info.death_day.get();
        Date expiration = (death > 0) ? new Date(death * 1000L) : null;
        return new SDALicense(type, trial, !trial && expiration != null, borrowed, expiration,
                info.trial_days_count.get(), (server != null) ? server : "",
                device[0], (device.length > 1) ? device[1] : "");
    }

    /**
     * A null server asks the local store. The value returned by the vendor becomes the handle, and
     * a vendor exception becomes c16.
     */
    private SDALicense request(String server, boolean trial) throws SDAException {
        FeatureInfo info = newFeatureInfo();
        int granted;
        try {
            granted = SfntApi.getLSAPIHelper().VLSrequestLicense(feature, version, server, trial, info);
        } catch (LicenseEnforcementException lee) {
            LOG.fine("License request refused: " + lee.getMessage());
            throw new SDAException("c16", lee);
        }
        return grant(granted, buildLicense(info, server, false));
    }

    /**
     * Holds a granted license: starts a fresh heartbeat for a concurrent license and fills the
     * classroom counts when the laptop is enabled.
     */
    private SDALicense grant(int granted, SDALicense granting) {
        // The old heartbeat is stopped first so that two threads never renew the same license.
        stopHeartbeat();
        handle = granted;
        license = granting;
        if (license.isConcurrent() && !license.isBorrowed()) {
            // A Thread can be started only once, so a new one is built and given the old thread's
            // listeners.
            EventListener[] listeners = hbt.getValidationListeners();
            hbt = new SDAHeartbeatThread(this, SDAProperties.getHeartbeatPeriod(),
                                         SDAProperties.getHeartbeatFailures());
            for (EventListener l : listeners) {
                hbt.addValidationListener((SDAValidationListener) l);
            }
            // As a daemon thread, it does not keep the JVM running after the application exits.
            hbt.setDaemon(true);
            hbt.start();
        }
        if (SDALMAccess.isLaptopEnabled()) {
            // Borrowed is tested before concurrent, because a borrowed license can also be of the
            // concurrent type.
            if (license.isBorrowed()) {
                getClassroomBorrowedInfo();
            } else if (license.isConcurrent()) {
                getClassroomConcurrentInfo();
            } else {
                getClassroomSingleInfo();
            }
        }
        return license;
    }

    private void stopHeartbeat() {
        hbt.shutdown();
        hbt.interrupt();
    }

    private static FeatureInfo newFeatureInfo() {
        FeatureInfo info = new FeatureInfo();
        // The struct carries its own size, which is set before the vendor fills it.
        info.structSz.set(info.size());
        return info;
    }
}
