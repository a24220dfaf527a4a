/*
 * Checks and obtains a license when the application starts. The constructor stores the native
 * library path and calls initActivation, but only if the license.vendor system property selects
 * the license manager. initActivation then loads the manager, checks for a usable license and
 * opens the activation wizard when there is none. Most failures show an error dialog, shut the
 * manager down and exit the process. The instance is passed to the manager as its validation
 * listener, so a later invalid-license event also ends the process. The query methods read the
 * same static SDALMAccess state that isLicenced and the wizard path rely on.
 */
package com.ti.eps.sda.flow.controller;

import com.ti.eps.activation.ActivationUI;
import com.ti.eps.activation.client.ClientActivationUI;
import com.ti.eps.activation.utils.ActivationGuiUtils;
import com.ti.eps.activation.wizard.ActivationWizardFactory;
import com.ti.eps.activation.wizard.CustomWizard;
import com.ti.eps.sda.SDAClientIdentifier;
import com.ti.eps.sda.SDALMAccess;
import com.ti.eps.sda.SDAManager;
import com.ti.eps.sda.SDAMessages;
import com.ti.eps.sda.SDAUtil;
import com.ti.eps.sda.SDAValidationEvent;
import com.ti.eps.sda.SDAValidationListener;
import com.ti.eps.sda.exception.SDAException;
import com.ti.eps.sda.exception.SDAExceptionHandler;
import com.ti.eps.sda.flow.messages.SDAResults;
import com.ti.eps.sda.gui.SDAReminderDialog;

import java.awt.Image;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

public class LicenseTest implements SDAValidationListener {

    private Logger LOG = Logger.getLogger(LicenseTest.class.getName());

    private static final String FEATURE_VERSION = "1.0";

    private static final String FEATURE_NAME = "TI-NspireSE";
    /**
     * Static, so every instance shares the path set by the most recent constructor call; only the
     * non-Mac branch of loadSDALicenseManager passes it on.
     */
    private static String sdaLibPath = "";

    /**
     * Builds a new identifier on every call, with null icons. The application name is the part of
     * exeName before the first dot.
     */
    private SDAClientIdentifier getClientInfo() {

        String appId = "nonCAS";
        String exeName = "TI-Nspire.exe";
        // The dot is escaped because split takes a regular expression, and a bare "." would match
        // every character and leave an empty array.
        String[] appName = exeName.split("\\.");
        String appVer = "1.0";
        int prodId = 33;

        Icon appImg = (Icon) null;
        Image appIcon = null;
        SDAClientIdentifier clientInfo = new SDAClientIdentifier(appId,
                appName[0], appVer, prodId, appImg, appIcon);
        return clientInfo;
    }

    /**
     * The path is stored before initActivation because loadSDALicenseManager reads it.
     * Constructing an instance can end the process through any of the exit paths below.
     */
    protected LicenseTest(String libPath) {
        LicenseTest.sdaLibPath = libPath;

        initActivation();
    }

    /**
     * Compares ignoring case. A null last feature name makes equalsIgnoreCase false, so this
     * method then returns true.
     */
    public boolean isChinaProduct() {
        return !FEATURE_NAME
                .equalsIgnoreCase(SDALMAccess.getLastFeatureName());
    }

    /**
     * Called by the license manager, which receives this object as its listener in
     * loadSDALicenseManager.
     */
    @Override
    public void validationPerformed(SDAValidationEvent validEvent) {

        if (!validEvent.isValid()) {
            LOG.severe("License expired...shutting down!");

            // The dialog and the exit run later on the Swing event thread. The exit is reached
            // even if the message lookup or the dialog throws, because the catch only logs.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    String msg;
                    try {
                        msg = SDAMessages.getMessage("c03");
                        CustomWizard
                                .displayStandardErrorWithContactTI(null,
                                        msg, "TestApp" + " - "
                                        + "app.error", null);
                    } catch (Exception e) {
                        LOG.log(Level.SEVERE, "", e);
                    }

                    LOG.log(Level.SEVERE, "Exiting app");
                    System.exit(1);
                }
            });
        } else {
            LOG.info("Rx:License is valid event...");
        }
    }

    /**
     * Returns false for a trial license. Returns true when a borrowed, companion, single, volume
     * or concurrent license is found. Selected SDAException codes end the process, and others
     * return the value gathered so far.
     */
    protected boolean isLicenced() {

        boolean isLicensed = false;

        String featureName = "";

        try {

            featureName = FEATURE_NAME;

            LOG.info("Acquiring license for: " + featureName + " ver:"
                    + FEATURE_VERSION);

            SDALMAccess.loadLicense();

            if (SDALMAccess.hasTrialLicense()) {
                LOG.info("Found trial license...");
                isLicensed = false;

            } else {
                if (SDALMAccess.hasBorrowedLicense()) {

                    {
                        LOG.info("Found Borrowed license...");

                        LOG.info("Doing Returning Routine...");
                        SDAResults result;
                        // With zero or negative days left, the license is returned without the
                        // GUI; with positive days, the return shows the GUI.
                        if (SDALMAccess.getLicenseExpirationDays() <= 0) {
                            result = SDAManager.executeReturnCommand();
                        } else {
                            result = SDAManager.executeReturnCommandShowingGUI();
                        }
                        if (result == SDAResults.SUCCESS) {
                            // Re-running initActivation reloads the manager and calls isLicenced
                            // again, so a successful return may lead straight into the activation
                            // wizard before this call finishes.
                            initActivation();
                        }
                    }
                    // Set whether or not the return succeeded.
                    isLicensed = true;
                }

                // Checked even after the borrowed branch; the else-if chain stops at the first
                // kind that matches.
                if (SDALMAccess.hasCompanionLicense()) {
                    LOG.info("Found companion license...");
                    isLicensed = true;

                } else if (SDALMAccess.hasSingleLicense()) {
                    LOG.info("Found single seat license...");
                    isLicensed = true;

                } else if (SDALMAccess.hasVolumeLicense()) {
                    LOG.info("Found node locked volume/single seat license...");
                    isLicensed = true;
                } else if (SDALMAccess.hasConcurrentLicense()) {

                    LOG.info("Found concurrent license...");
                    isLicensed = true;
                }

                // The subscription reminder is reached only when one of the kinds above matched; a
                // subscription on its own never sets isLicensed here.
                if (isLicensed) {

                    if (SDALMAccess.hasSubscriptionLicense()) {

                        LOG.info("Found subscription license...");

                        // Remind the user once when the subscription is about to expire
                        if (SDALMAccess.isExpirationPending()) {
                            SDAReminderDialog.showDialog();
                            // Records that the reminder was shown, right after the dialog call.
                            SDALMAccess.setExpirationReminderIssued();
                        }

                    }

                }
            }
            
        } catch (SDAException se) {
            // The codes are checked in order. "c24" exits with status 1, "c02" and "c18" return
            // silently, and "c22" and "c23" show a dialog and return. Any other code falls through
            // to the generic handling below.
            if ("c24".equalsIgnoreCase(se
                    .getMsgCode())) {
                LOG.severe("Unexpected Date/Time change detected...");
                String msg = SDAMessages.getMessage(se.getMsgCode());
                CustomWizard.displayStandardErrorWithContactTI(null, msg,
                        "Test-App" + " - "
                                + "app.error", null);
                System.exit(1);
            }

            if ("c02"
                    .equalsIgnoreCase(se.getMsgCode())
                    || "c18"
                    .equalsIgnoreCase(se.getMsgCode())) {
                LOG.severe("Found expired license:" + se.getMsgCode());
                // Returns whatever was set before the throw, so a license kind detected before a
                // later failure still yields true.
                return isLicensed;
            }

            if ("c22"
                    .equalsIgnoreCase(se.getMsgCode())
                    || "c23"
                    .equalsIgnoreCase(se.getMsgCode())) {
                LOG.severe("License Migration failed:" + se.getMsgCode());
                String msg = SDAMessages.getMessage(se.getMsgCode());
                CustomWizard.displayStandardErrorWithContactTI(null, msg,
                        "TestApp-" + " - "
                                + "app.error", null);
                return isLicensed;
            }

            String msg = null;

            // A missing-file cause skips the message lookup and goes straight to the dialog, the
            // shutdown and the exit.
            if (se.getCause() instanceof FileNotFoundException) {
                // Handle missing SDA folder
                msg = "Missing Files";
            } else {

                try {
                    // When the handler yields a message, the method returns without shutting down
                    // or exiting.
                    msg = SDAExceptionHandler.getMessage(se);
                    LOG.log(Level.SEVERE, msg);

                    boolean isClassroomEdition = false;
                    // The product id comes from getClientInfo, which sets 33; 33 is neither at
                    // least 48 nor equal to 37, so isClassroomEdition stays false on this path.
                    if ((getClientInfo().getProductId() >= 48)
                            || (getClientInfo().getProductId() == 37)) {
                        isClassroomEdition = true;
                    }

                    if ((!isSilentActivation()) && (!isClassroomEdition)) {

                        CustomWizard.displayStandardErrorWithContactTI(
                                null, msg, "TestApp" + " - " + " - "
                                        + "app.error", null);
                    }
                    return isLicensed;
                } catch (Exception e) {
                    // Reached when the lookup or the dialog throws. msg may already hold the
                    // handler's text, and a null or empty message is replaced with the fixed
                    // missing-files text.
                    LOG.log(Level.SEVERE, msg, e);

                    if ((msg == null) || ("".equalsIgnoreCase(msg))) {
                        msg = "Missing Files";
                    }
                }
            }
            LOG.log(Level.SEVERE, msg, se);

            if (!isSilentActivation()) {
                CustomWizard.displayStandardErrorWithContactTI(null, msg,
                        "TestApp" + " - " + " - "
                                + "app.error", null);
            }
            // The license is released and the manager shut down before exit status -1.
            shutdownSDALicenseManager();

            System.exit(-1);
        }

        return isLicensed;
    }

    /**
     * Either returns true or ends the process, so callers never see false. The Mac branch uses the
     * overload without a library path.
     */
    protected boolean loadSDALicenseManager() {

        boolean isLoaded = false;

        String featureName = "";

        featureName = FEATURE_NAME;
        LOG.info("Loading license manager for: " + featureName + " ver:"
                + FEATURE_VERSION);
        try {

            if (ActivationGuiUtils.isMac()) {
                SDALMAccess.loadLicenseMgr(featureName, FEATURE_VERSION, this,
                        getClientInfo(), true);
            } else {
                SDALMAccess.loadLicenseMgr(featureName, FEATURE_VERSION, this,
                        getClientInfo(), sdaLibPath, true);
            }

            isLoaded = true;

        } catch (SDAException se) {

            String msg = null;

            // Mirrors the generic error path of isLicenced, but never returns after a failure:
            // every error here ends in shutdown and exit status -1.
            if (se.getCause() instanceof FileNotFoundException) {
                // Handle missing SDA folder
                msg = "MissingFiles";
            } else {

                try {
                    msg = SDAExceptionHandler.getMessage(se);

                } catch (Exception e) {
                    LOG.log(Level.SEVERE, msg, e);

                    if ((msg == null) || ("".equalsIgnoreCase(msg))) {
                        msg = "MissingFiles";
                    }
                }
            }
            LOG.log(Level.SEVERE, msg, se);

            if (!isSilentActivation()) {
                CustomWizard.displayStandardErrorWithContactTI(null, msg,
                        "TestApp" + " - " + " - "
                                + "app.error", null);
            }
            shutdownSDALicenseManager();

            System.exit(-1);
        }

        return isLoaded;

    }

    /**
     * Releases the license only if it is valid. The finally block runs the shutdown even when the
     * check or the release throws, and every error is logged rather than rethrown.
     */
    protected void shutdownSDALicenseManager() {
        // Check license
        try {
            if ((SDALMAccess.isValidLicense())) {
                LOG.info("Releasing license...");
                SDALMAccess.releaseLicense();
            }
        } catch (Throwable t) {
            LOG.log(Level.SEVERE, "LM shutdown", t);
        } finally {
            try {
                SDALMAccess.shutdown();
            } catch (SDAException e) {
                LOG.log(Level.SEVERE, "LM shutdown", e);

            } catch (Throwable t) {
                LOG.log(Level.SEVERE, "LM shutdown", t);
            }
        }
    }

    public int launchClientActivator() {
        // Starts as ACTIVATION_FAILED so that a throw while creating or running the wizard is
        // reported as failure.
        int result = ClientActivationUI.ACTIVATION_FAILED;
        try {

            ActivationUI caw = ActivationWizardFactory.createWizard(getClientInfo(),
                    Locale.getDefault(), FEATURE_NAME, "log", false);

            LOG.log(Level.INFO, "Create activation wizard...");

            result = caw.createActivationWizard(null, true);
            LOG.log(Level.INFO, "Activation wizard returned:" + result);

        } catch (Throwable t) {
            LOG.log(Level.SEVERE, "createActivationWizard", t);
        } finally {

            // The code logs 110 as the user continuing in trial. Any non-zero remaining-day count,
            // negative included, returns 110 at once without releasing or rechecking the license.
            if ((result == 110)
                    && (SDALMAccess.getTrialRemainingDays() != 0)) {
                LOG.info("User chose to continue in trial license from wizard...");
                return result;
            }

            if (result != ClientActivationUI.ACTIVATION_SUCCESSFUL) {

                LOG.log(Level.SEVERE,
                        "Exiting Activation unsuccessful, returning to the application...");
            } else {


                LOG.info("Activation successful, Releasing license...");

                try {
                    // The license is released before isLicenced runs again, so the new activation
                    // is read by a fresh load. A release failure exits with -5.
                    SDALMAccess.releaseLicense();

                } catch (SDAException e) {

                    LOG.log(Level.SEVERE,
                            "releaseLicense error... exiting", e);
                    System.exit(-5);
                }

                // isLicenced may itself exit; a false result here exits with -4, so a successful
                // activation never returns without a license.
                if (isLicenced()) {
                    LOG.info("Acquired license after Activation...");
                } else {
                    LOG.severe("Could not acquire license after successful activation, exiting");
                    System.exit(-4);
                }
            }
        }
        return result;
    }

    /**
     * The system property wins. The environment variable is read only when the property is absent
     * or literally "NOT_DEFINED", and only a case-insensitive "true" counts, so an unset variable
     * (null) means not silent.
     */
    protected boolean isSilentActivation() {
        String silent = System.getProperty("app.nspire.silentActivation",
                "NOT_DEFINED");
        if (silent.equalsIgnoreCase("NOT_DEFINED")) {
            silent = System.getenv("appNspireSilentActivation");
        }

        if ((silent != null) && (silent.equalsIgnoreCase("true"))) {
            return true;
        }
        return false;
    }

    /**
     * An absent property falls back to "NOT_DEFINED", which is not "SAFENET", so the manager is
     * not used and initActivation does nothing.
     */
    public boolean isSafenet() {

        String vendor = System.getProperty("license.vendor",
                "NOT_DEFINED");

        if ("SAFENET".equalsIgnoreCase(vendor)) {
            return true;
        }

        return false;
    }

    public boolean hasAdminPrivileges() {

        boolean isWritable = false;

        try {
            // A thrown SDAException is logged and leaves the result false.
            isWritable = SDAUtil.hasWriteAccess(null);
        } catch (SDAException e) {
            LOG.log(Level.SEVERE, "check for admin privilege", e);
        }

        LOG.info("User has write SDF privileges:" + isWritable);
        return isWritable;
    }

    /**
     * Always false unless the vendor check passes. A trial license makes it false even if a paid
     * kind is also present. Unlike isLicenced, a subscription alone counts as paid here.
     */
    public boolean isPaidVersion() {

        boolean isPaid = false;

        if (isSafenet()) {

            if (SDALMAccess.hasTrialLicense()) {
                isPaid = false;
            } else if (SDALMAccess.hasSingleLicense()
                    || SDALMAccess.hasVolumeLicense()
                    || SDALMAccess.hasCompanionLicense()
                    || SDALMAccess.hasSubscriptionLicense()
                    || SDALMAccess.hasConcurrentLicense()) {
                isPaid = true;
            }

        }

        return isPaid;

    }

    public boolean isPaidSubsriptionLicense() {
        boolean isPaid = false;

        if (isSafenet() && SDALMAccess.hasSubscriptionLicense()) {
            isPaid = true;
        }

        return isPaid;
    }

    public boolean isPaidCompanionLicense() {
        boolean isPaid = false;

        if (isSafenet() && SDALMAccess.hasCompanionLicense()) {
            isPaid = true;
        }

        return isPaid;
    }


    /**
     * Builds an HTML snippet from up to three sections, each one replacing the one before: trial,
     * then subscription, then companion. Returns null when none apply.
     */
    public String getLicenseInfo() {
        String expiryInfo = null;
        Calendar cal = null;
        if (!isPaidVersion() && isSafenet()) {
            cal = Calendar.getInstance();

            // For example, 14 remaining days gives the date 14 days after today, formatted as
            // yyyy-MM-dd; a negative count moves the date backwards.
            cal.add(Calendar.DATE, SDALMAccess.getTrialRemainingDays());

            // Create our date formatter
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String expiryMsg = "app.trial.expires" + " : "+ SDALMAccess.getTrialPeriod();
                expiryMsg += " " + formatter.format(cal.getTime());
                if (expiryInfo == null) {
                    expiryInfo = "<html>";
                }
                expiryInfo += "<center><font color=red>" + expiryMsg
                        + "</font></center>";
            } catch (Exception e) {

                // This text has no leading "<html>", yet it still gets "</html>" appended at the
                // end unless a later section replaces it.
                expiryInfo = "<center>Problem retrieving Date</center>";
            }

        }

        cal = null;

        if (isPaidSubsriptionLicense()) {
            cal = Calendar.getInstance();

            cal.setTime(SDALMAccess.getLicenseExpirationDate());
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

            String expiryMsg = "";
            // Clearing expiryInfo drops any trial section, so the subscription section stands
            // alone.
            expiryInfo = null;

            expiryMsg = "about.subscription.expires";
            expiryMsg += " " + formatter.format(cal.getTime());
            if (expiryInfo == null) {
                expiryInfo = "<html>";
            }
            expiryInfo += "<center><font color=red>" + expiryMsg
                    + "</font></center>";
        }

        if (isPaidCompanionLicense()) {
            String expiryMsg = "";
            // Clearing again means a companion license replaces the subscription section when both
            // are present.
            expiryInfo = null;

            expiryMsg = "about.companionId";
            // The device number is appended straight after the key, with no separator.
            expiryMsg += SDALMAccess.getDeviceNumber();
            if (expiryInfo == null) {
                expiryInfo = "<html>";
            }
            expiryInfo += "<center><font size=3><div style=font-family:arial>"
                    + expiryMsg + "</div></font></center>";
        }

        // The closing tag is added only when at least one section was produced, so the null result
        // stays null.
        if (expiryInfo != null) {
            expiryInfo += "</html>";
        }
        return expiryInfo;
    }

    public void closeAbruptly(int why) {
        LOG.severe("Application closed abruptly " + why);
        // Exits with status 1, after logging the reason passed in.
        System.exit(1);
    }

    /**
     * Does no checks here. A SecurityException thrown by an override is caught in initActivation,
     * which then exits with -1.
     */
    protected void verifyClasses() throws SecurityException {
    }

    /**
     * The order matters: verify, load the manager, check the license, then run the wizard only
     * when there is none. Loading exits on failure, so isLicenced always runs against a loaded
     * manager.
     */
    public void initActivation() {

        if (isSafenet()) {
            try {
                verifyClasses();
                loadSDALicenseManager();

                LOG.info("Loaded license manager...");
                if (!isLicenced()) {
                    launchClientActivatorApplicationStart();
                }

                // In silent mode the process exits with 0 even when a license was found, so a
                // silent run only activates and never continues into the application.
                if (isSilentActivation()) {
                    LOG.info("Exiting app since silent flag is present...");
                    System.exit(0);
                }
            } catch (SecurityException se) {
                LOG.log(Level.SEVERE, "Error verifying SDA classes.", se);
                if (!isSilentActivation()) {
                    String msg = "app.run.error.missingFiles";
                    CustomWizard.displayStandardErrorWithContactTI(null, msg,
                            "TestApp-" + " - "
                                    + "app.error", null);
                }
                // Reached only through verifyClasses or another SecurityException; a dialog is
                // shown first unless silent mode is set.
                System.exit(-1);
            }
        }
    }

    public void launchClientActivatorApplicationStart() {
        int result = launchClientActivator();

        // Only 1 and ACTIVATION_FAILED end the process with -5; any other result, 110 included,
        // lets startup continue.
        if (result == 1
                || result == ClientActivationUI.ACTIVATION_FAILED) {
            LOG.log(Level.SEVERE,
                    "Activation cenceled closing application...");
            System.exit(-5);
        }
    }

}
