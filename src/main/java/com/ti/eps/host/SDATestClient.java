/*
 * Runs a license-management library by hand from the command line. main first verifies the library
 * classes and then runs only test, which loads a license manager, reports which kind of license it
 * holds, keeps it for two minutes, releases it and shuts the manager down. test2 and test3 drive
 * the static SDALMAccess facade with this object registered as the validation listener; test2 also
 * tries trial and local loads separately and changes the stored reminder preferences. test4 reads
 * a device identifier on a background thread. Each license test keeps the order: load manager,
 * load license, query, release, then shutdown in a finally block.
 */
package com.ti.eps.host;

import com.ti.eps.activation.navnet.DeviceUtil;
import com.ti.eps.sda.SDAClientIdentifier;
import com.ti.eps.sda.SDALMAccess;
import com.ti.eps.sda.SDALicenseMgr;
import com.ti.eps.sda.SDALoader;
import com.ti.eps.sda.SDAUtil;
import com.ti.eps.sda.SDAValidationEvent;
import com.ti.eps.sda.SDAValidationListener;
import com.ti.eps.sda.exception.SDAException;
import com.ti.eps.sda.exception.SDAExceptionHandler;
import com.ti.eps.sda.prefs.SDAPrefRules;

import java.util.logging.Logger;

public class SDATestClient implements SDAValidationListener {
  private static final Logger LOG = Logger.getLogger(SDATestClient.class.getName());
  /**
   * 2 * 60 * 1000 = 120000 ms. test4 also uses a sixth of it, 20000 ms (20 seconds), as the reader
   * thread's delay.
   */
  private static final int SLEEP  = 2 * 60 * 1000; // 2 minutes.
  /**
   * Shared by test2 and test3, which pass it to SDALMAccess.loadLicenseMgr along with this object.
   * Its last two constructor arguments are null.
   */
  private static SDAClientIdentifier client = new SDAClientIdentifier("TECAS", "TI-Nspire CAS Teacher Edition", "1.7.2733", 36, null, null);
  /**
   * Only test assigns this field. validationPerformed reads it, so if only test2 or test3 has run
   * it is still null, and the handler skips release and shutdown before exiting.
   */
  private SDALicenseMgr lm = null;

  public static void main(String[] args) {
    try {
      // A SecurityException from the check stops the process with status -1 before any license
      // call is made.
      SDAVerifier.verifyClasses();
    }
    catch (SecurityException se) {
      System.err.println("Error verifying SDA classes. Exiting.");
      System.exit(-1);
    }
    SDATestClient app = new SDATestClient();
    System.out.println("\n\n\n+++++++++++ Test #1 ++++++++++++++++++++++");
    // Only test is run, and System.exit(0) then ends the JVM even if library threads are still
    // alive.
    app.test();
    System.exit(0);
  }

  public void test() {
    System.out.println("\n=== SDATestClient.test");
    try {
      // Every argument is null. The manager is stored in the field so that the finally block and
      // validationPerformed can reach it.
      lm = SDALoader.loadLicenseMgr(null, null, null, null);
      System.out.println("Feature: " + lm.getFeature());
      lm.loadLicense();
      // The checks are tried in order and only the first match is printed. If none matches,
      // nothing is printed, but the sleep and release still happen.
      if (lm.hasTrialLicense()) {
        System.out.println("Found trial license");
      } else if (lm.hasSingleLicense()) {
        System.out.println("Found single seat license");
      } else if (lm.hasVolumeLicense()) {
        System.out.println("Found volume license");
      } else if (lm.hasConcurrentLicense()) {
        System.out.println("Found concurrent license");
      }
      try {
        // Holds the license for the full two minutes. An interrupt is ignored and only ends the
        // wait early before the release.
        Thread.sleep(SLEEP);
      }
      catch (InterruptedException ie) {
      }
      // Reached only if no SDAException occurred earlier; otherwise the release is skipped, but
      // the finally block still shuts the manager down.
      lm.releaseLicense();
    }
    catch (SDAException se) {
      se.printStackTrace();
      // The exception is turned into a readable message by the handler and logged as severe after
      // the stack trace.
      String msg = SDAExceptionHandler.getMessage(se);
      LOG.severe(msg);
    }
    finally {
      try {
        // lm is null when loadLicenseMgr itself threw. A failure during shutdown is swallowed, so
        // the closing line still prints.
        if (lm != null) lm.shutdown();
      }
      catch (SDAException spe) {
      }
    }
    System.out.println("SDATestClient done.");
  }

  public void test2() {
    System.out.println("\n=== SDATestClient.test");
    try {
      // Registers this object for validation events and passes the shared client identifier. The
      // later static SDALMAccess calls all work on the manager loaded here.
      SDALMAccess.loadLicenseMgr("TI-NspireCASTE", "1.0", this, client);

      System.out.println("\n\n\n====== Test getPurchaseUrl");
      String distLink = SDAUtil.getPurchaseUrl();
      System.out.println("Distributor link: " + distLink);

      System.out.println("\n\n\n====== Test hasWriteAccess");
      // Both arguments are null here.
      boolean access = SDAUtil.hasWriteAccess(null, null);
      System.out.println("hasWriteAccess: " + access);

      //test trial
      try {
        // Each sub-test has its own try, so a failed trial load prints a failure and the
        // local-license test still runs. Each sub-test releases what it loaded before the next
        // load.
        System.out.println("\n\n\n====== Test loadTrialLicense");
        SDALMAccess.loadTrialLicense();
        if (SDALMAccess.hasTrialLicense()) {
          System.out.println("\n------------------------------");
          System.out.println("Found trial license");
          System.out.println("Feature name:    " + SDALMAccess.getFeature());
          System.out.println("Trial period:    " + SDALMAccess.getTrialPeriod());
          System.out.println("Trial remaining: " + SDALMAccess.getTrialRemainingDays());
          // Expiration details are printed only when the license is also a subscription license.
          // The same guard appears in every branch below.
          if (SDALMAccess.hasSubscriptionLicense()) {
            System.out.println("Expiration date: " + SDALMAccess.getLicenseExpirationDate());
            System.out.println("Expiration days: " + SDALMAccess.getLicenseExpirationDays());
          }
          System.out.println("------------------------------\n");
        }
        else {
          System.out.println("\n------------------------------");
          System.out.println("Failed to find trial license");
          System.out.println("------------------------------\n");
        }
        SDALMAccess.releaseLicense();
      }
      catch (SDAException se) {
        // An exception prints the same text as the not-found branch, so the output does not tell
        // the two apart.
        System.out.println("\n------------------------------");
        System.out.println("Failed to find trial license");
        System.out.println("------------------------------\n");
      }
      //test local
      try {
        System.out.println("\n\n\n====== Test loadLocalLicense");
        SDALMAccess.loadLocalLicense();
        // The local chain checks single, volume and companion licenses. Unlike the later chains,
        // it does not check trial or concurrent licenses.
        if (SDALMAccess.hasSingleLicense()) {
          System.out.println("\n------------------------------");
          System.out.println("Found single seat license");
          System.out.println("Feature name:    " + SDALMAccess.getFeature());
          System.out.println("Version number:  " + SDALMAccess.getVersion());
          if (SDALMAccess.hasSubscriptionLicense()) {
            System.out.println("Expiration date: " + SDALMAccess.getLicenseExpirationDate());
            System.out.println("Expiration days: " + SDALMAccess.getLicenseExpirationDays());
          }
          System.out.println("------------------------------\n");
        }
        else if (SDALMAccess.hasVolumeLicense()) {
          System.out.println("\n------------------------------");
          System.out.println("Found volume license");
          System.out.println("Feature name:    " + SDALMAccess.getFeature());
          System.out.println("Version number:  " + SDALMAccess.getVersion());
          if (SDALMAccess.hasSubscriptionLicense()) {
            System.out.println("Expiration date: " + SDALMAccess.getLicenseExpirationDate());
            System.out.println("Expiration days: " + SDALMAccess.getLicenseExpirationDays());
          }
          System.out.println("------------------------------\n");
        }
        else if (SDALMAccess.hasCompanionLicense()) {
          System.out.println("\n------------------------------");
          System.out.println("Found companion license");
          System.out.println("Feature name:    " + SDALMAccess.getFeature());
          System.out.println("Version number:  " + SDALMAccess.getVersion());
          if (SDALMAccess.hasSubscriptionLicense()) {
            System.out.println("Expiration date: " + SDALMAccess.getLicenseExpirationDate());
            System.out.println("Expiration days: " + SDALMAccess.getLicenseExpirationDays());
          }
          System.out.println("------------------------------\n");
        }
        else {
          System.out.println("\n------------------------------");
          System.out.println("Failed to find local license");
          System.out.println("------------------------------\n");
        }
        SDALMAccess.releaseLicense();
      }
      catch (SDAException se) {
        System.out.println("\n------------------------------");
        System.out.println("Failed to find local license");
        System.out.println("------------------------------\n");
      }
      System.out.println("\n\n\n====== Test loadLicense");
      // Unlike the sub-tests, this load has no inner try. An SDAException here jumps to the outer
      // catch and skips the reminder test and the final report.
      SDALMAccess.loadLicense();
      System.out.println("\n\n\n====== Test reminder settings");
      //test reminder settings
      boolean warn = SDAPrefRules.isAllowSubscriptionWarning();
      boolean warned = SDAPrefRules.isSubscriptionWarnedAlready();
      int days = SDAPrefRules.getSubscriptionWarningDays();
      System.out.println("\nOriginal reminder settings:");
      System.out.println("Reminder warning: " + warn);
      System.out.println("Already warned:   " + warned);
      System.out.println("Warning period:   " + days);
      //modify reminder status
      SDAPrefRules.setAllowSubscriptionWarning(!warn);
      SDAPrefRules.setSubscriptionWarnedAlready(!warned);
      //modify how much time left for warning
      SDAPrefRules.setSubscriptionWarningDays(days + 10);
      //check settings to make sure modifications work
      warn = SDAPrefRules.isAllowSubscriptionWarning();
      warned = SDAPrefRules.isSubscriptionWarnedAlready();
      days = SDAPrefRules.getSubscriptionWarningDays();
      System.out.println("\nModified reminder settings:");
      System.out.println("Reminder warning: " + warn);
      System.out.println("Already warned:   " + warned);
      System.out.println("Warning period:   " + days);
      // This report checks trial, single, volume and concurrent licenses, in that order; a
      // companion license is not reported here.
      if (SDALMAccess.hasTrialLicense()) {
        System.out.println("\n------------------------------");
        System.out.println("Found trial license");
        System.out.println("Feature name:    " + SDALMAccess.getFeature());
        System.out.println("Trial period:    " + SDALMAccess.getTrialPeriod());
        System.out.println("Trial remaining: " + SDALMAccess.getTrialRemainingDays());
        if (SDALMAccess.hasSubscriptionLicense()) {
          System.out.println("Expiration date: " + SDALMAccess.getLicenseExpirationDate());
          System.out.println("Expiration days: " + SDALMAccess.getLicenseExpirationDays());
        }
        System.out.println("------------------------------\n");
      } else if (SDALMAccess.hasSingleLicense()) {
        System.out.println("\n------------------------------");
        System.out.println("Found single seat license");
        System.out.println("Feature name:    " + SDALMAccess.getFeature());
        System.out.println("Version number:  " + SDALMAccess.getVersion());
        if (SDALMAccess.hasSubscriptionLicense()) {
          System.out.println("Expiration date: " + SDALMAccess.getLicenseExpirationDate());
          System.out.println("Expiration days: " + SDALMAccess.getLicenseExpirationDays());
        }
        System.out.println("------------------------------\n");
      } else if (SDALMAccess.hasVolumeLicense()) {
        System.out.println("\n------------------------------");
        System.out.println("Found volume license");
        System.out.println("Feature name:    " + SDALMAccess.getFeature());
        System.out.println("Version number:  " + SDALMAccess.getVersion());
        if (SDALMAccess.hasSubscriptionLicense()) {
          System.out.println("Expiration date: " + SDALMAccess.getLicenseExpirationDate());
          System.out.println("Expiration days: " + SDALMAccess.getLicenseExpirationDays());
        }
        System.out.println("------------------------------\n");
      } else if (SDALMAccess.hasConcurrentLicense()) {
        System.out.println("\n------------------------------");
        System.out.println("Found concurrent license");
        System.out.println("Feature name:    " + SDALMAccess.getFeature());
        System.out.println("Version number:  " + SDALMAccess.getVersion());
        if (SDALMAccess.hasSubscriptionLicense()) {
          System.out.println("Expiration date: " + SDALMAccess.getLicenseExpirationDate());
          System.out.println("Expiration days: " + SDALMAccess.getLicenseExpirationDays());
        }
        System.out.println("------------------------------\n");
      }
      try {
        // As in test, the license is held for two minutes, and an interrupt only shortens the
        // wait.
        Thread.sleep(SLEEP);
      }
      catch (InterruptedException ie) {
      }
      SDALMAccess.releaseLicense();
    }
    catch (SDAException se) {
      se.printStackTrace();
      String msg = SDAExceptionHandler.getMessage(se);
      LOG.severe(msg);
    }
    finally {
      try {
        // Shutdown runs whether or not loading succeeded. Its exception is ignored so the closing
        // line still prints.
        SDALMAccess.shutdown();
      }
      catch (SDAException spe) {
      }
    }
    System.out.println("SDATestClient done.");
  }

  public void test3() {
    System.out.println("\n=== SDATestClient.test");
    try {
      // Same flow as test2 without the purchase-link, write-access, sub-test and reminder steps.
      SDALMAccess.loadLicenseMgr("TI-NspireCASTE", "1.0", this, client);
      System.out.println("\n\n\n====== Test loadLicense");
      SDALMAccess.loadLicense();
      // Same order of checks as the final report in test2; at most one branch prints.
      if (SDALMAccess.hasTrialLicense()) {
        System.out.println("\n------------------------------");
        System.out.println("Found trial license");
        System.out.println("Feature name:    " + SDALMAccess.getFeature());
        System.out.println("Trial period:    " + SDALMAccess.getTrialPeriod());
        System.out.println("Trial remaining: " + SDALMAccess.getTrialRemainingDays());
        if (SDALMAccess.hasSubscriptionLicense()) {
          System.out.println("Expiration date: " + SDALMAccess.getLicenseExpirationDate());
          System.out.println("Expiration days: " + SDALMAccess.getLicenseExpirationDays());
        }
        System.out.println("------------------------------\n");
      } else if (SDALMAccess.hasSingleLicense()) {
        System.out.println("\n------------------------------");
        System.out.println("Found single seat license");
        System.out.println("Feature name:    " + SDALMAccess.getFeature());
        System.out.println("Version number:  " + SDALMAccess.getVersion());
        if (SDALMAccess.hasSubscriptionLicense()) {
          System.out.println("Expiration date: " + SDALMAccess.getLicenseExpirationDate());
          System.out.println("Expiration days: " + SDALMAccess.getLicenseExpirationDays());
        }
        System.out.println("------------------------------\n");
      } else if (SDALMAccess.hasVolumeLicense()) {
        System.out.println("\n------------------------------");
        System.out.println("Found volume license");
        System.out.println("Feature name:    " + SDALMAccess.getFeature());
        System.out.println("Version number:  " + SDALMAccess.getVersion());
        if (SDALMAccess.hasSubscriptionLicense()) {
          System.out.println("Expiration date: " + SDALMAccess.getLicenseExpirationDate());
          System.out.println("Expiration days: " + SDALMAccess.getLicenseExpirationDays());
        }
        System.out.println("------------------------------\n");
      } else if (SDALMAccess.hasConcurrentLicense()) {
        System.out.println("\n------------------------------");
        System.out.println("Found concurrent license");
        System.out.println("Feature name:    " + SDALMAccess.getFeature());
        System.out.println("Version number:  " + SDALMAccess.getVersion());
        if (SDALMAccess.hasSubscriptionLicense()) {
          System.out.println("Expiration date: " + SDALMAccess.getLicenseExpirationDate());
          System.out.println("Expiration days: " + SDALMAccess.getLicenseExpirationDays());
        }
        System.out.println("------------------------------\n");
      }
      try {
        Thread.sleep(SLEEP);
      }
      catch (InterruptedException ie) {
      }
      // Release comes before the shutdown in the finally block, matching the order in the other
      // tests.
      SDALMAccess.releaseLicense();
    }
    catch (SDAException se) {
      se.printStackTrace();
      String msg = SDAExceptionHandler.getMessage(se);
      LOG.severe(msg);
    }
    finally {
      try {
        SDALMAccess.shutdown();
      }
      catch (SDAException spe) {
      }
    }
    System.out.println("SDATestClient done.");
  }

  public void test4() {
    try {
      System.out.println("=== Initialize NavNet");
      // Initialization must happen before the reader thread starts, because the thread reads the
      // device through the same static utility that is shut down below.
      DeviceUtil.init();
      Thread t = new Thread() {

        public void run() {
          try {
            System.out.println("=== Start thread to read device");
            try {
              // Waits 20 seconds before reading. An interrupt only shortens the wait.
              Thread.sleep(SLEEP / 6);
            }
            catch (InterruptedException ie) {
            }
            String id = DeviceUtil.getDeviceId();
            String ver = DeviceUtil.getDeviceVersion();
            System.out.println("\n\n\n========== Device ID: " + id + "======\n\n\n");
            System.out.println("\n\n\n========== Device Version: " + ver + "======\n\n\n");
            // The identifier is saved after it has been read and printed.
            DeviceUtil.saveDeviceId();
          }
          catch (Exception e) {
            // Exceptions on the reader thread are printed here and never reach the outer catch of
            // test4.
            e.printStackTrace();
          }
        }
      };
      t.start();
      System.out.println("=== Wait...");
      try {
        // The main thread waits the full two minutes and does not join the reader, so the reader
        // has about 100 seconds after its own delay before the shutdown below.
        Thread.sleep(SLEEP);
      }
      catch (InterruptedException ie) {
      }
      System.out.println("=== Shutdown NavNet");
      DeviceUtil.shutdown();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  } // test4

  /**
   * Callback for validation events. An invalid result releases the license and shuts down the
   * manager held in lm, then exits with status -1; a valid result is only logged.
   */
  public void validationPerformed(SDAValidationEvent event) {
    if (!event.isValid()) {
      LOG.info("!!! Received invalidation event");
      try {
        // Errors from release are ignored so that the shutdown in finally and the exit still
        // happen.
        if (lm != null) lm.releaseLicense();
      }
      catch (SDAException se) {
      }
      finally {
        try {
          if (lm != null) lm.shutdown();
        }
        catch (SDAException spe) {
        }
      }
      System.out.println("SDATestClient closed.");
      // Ends the process from the callback, even if a test method is still sleeping with the
      // license held.
      System.exit(-1);
    } else {
      LOG.info("Received validation event");
    }
  }

}
