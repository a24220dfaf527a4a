package com.ti.eps.sda;

import com.ti.eps.sda.exception.SDAException;
import com.ti.eps.sda.exception.SDAExpirationException;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Logger;

/**
 * Represents the heartbeat thread used by the SDA to verify network
 * licenses. It is assumed that the user of the SDA will only create one
 * instance of this object for the duration of the user's program.
 *
 */
public final class SDAHeartbeatThread extends Thread
{

  /** The string representation of a Logger associated with this class. */
  private static final Logger LOG = Logger.getLogger(SDAHeartbeatThread.class
      .getName());

  /** The name of the sda heartbeat thread. */
  private static final String THREAD_NAME = "sda-heartbeat";

  /** The name of the lifetime timer used by the heartbeat. */
  private static final String TIMER_NAME = "sda-lifetime";

  /** To allow the heartbeat to run when active is true, false otherwise. */
  private boolean active = false;

  /** Holds the number of failed revalidation attempts that are allowed. */
  private int allowed = 0;

  /**
   * Holds the variable that tells what happend the last time revalidate was
   * called. If it failed this will be set to false. If it succeess it will be
   * set to true.
   */
  private boolean lastCheck = false;

  /** Keeps track of all validation listeners added by the user of the SDA. */
  private List<SDAValidationListener> listeners = null;

  /** Variable used to make calls to the License Manager. */
  private SDALicenseMgr lm = null;

  /** Variable that stores the time in between each pulse. */
  private int period = 0;

  /** variable to store Key time. */
  private int keyTime = 0;

  /**
   * Constructs an instance of this class given an SDALicenseMgr implementation,
   * sleep time value, and allowed attempts to success.
   *
   * @param flm
   *          The instance of SDALicenseMgr used to make machine license calls
   *          to the server.
   * @param time
   *          The amount of time in milliseconds to sleep between pulses.
   * @param revals
   *          The number of attempts allowed to success in case an exception
   *          occurs during license validation.
   */
  public SDAHeartbeatThread(SDALicenseMgr flm, int time, int revals)
  {
    // create the list that stores the user's validation listeners
    listeners = new ArrayList<SDAValidationListener>();

    // allow the thread to start
    active = true;

    allowed = revals;
    lm = flm;
    period = time;

    setName(THREAD_NAME);
  }

  @Override
  public void run()
  {
    // A positive key time set before start replaces the constructor's period for every sleep in
    // this run; zero or negative keeps the constructor value.
    if (keyTime > 0)
    {
      period = keyTime;
    }
    // let the thread sleep before re-checkout so any currently active
    // machine/site licensing is not affected
    LOG.fine("Heartbeat will sleep for " + period + " milliseconds");
    // This first sleep delays the first revalidation by one full period. An interrupt here is
    // ignored and revalidation starts at once, even if shutdown was already requested.
    try
    {
      Thread.sleep(period);
    }
    catch (InterruptedException ie)
    {
      // nothing to do
    }

    // initialize the failed revalidation count
    int failCount = 0;

    // create the timer task for the lifetime of the heartbeat
    TimerTask expTask = new SDAHeartbeatTimerTask(this);

    // create a new timer to track the lifetime of the heartbeat
    Timer timer = new Timer(TIMER_NAME);

    // start the lifetime timer
    long delay = SDAProperties.getHeartbeatLife();
    LOG.fine("Create lifetime timer expiring after " + delay + " milliseconds");
    // The lifetime task fires only if no revalidation succeeds within the heartbeat life, because
    // every success below cancels and replaces this timer.
    timer.schedule(expTask, delay);

    // loop as long as we are active
    while (active)
    {
      // revalidate the current license
      LOG.fine("Attempt to revalidate license, active: " + active);

      // Both flags reset each pass, so one pass's outcome never leaks into the next.
      boolean validLicense = false;
      boolean connectionFailed = false;
      try
      {
        // revalidate the currently held license
        validLicense = lm.revalidateLicense();
      }
        // this catches an expiration exception from revalidation
      catch (SDAExpirationException sdee)
      {
        // set the valid license to false so that the flow of code will
        // keep in line with what happens if the validation success, but
        // returns an invalid license
        validLicense = false;
      }
        // this catches all other SDA exceptions during validation
      catch (SDAException sde)
      {
        // Any SDA failure other than expiration counts toward the failed-attempt limit. Expiration
        // does not; it is treated like a returned invalid license.
        connectionFailed = true;
      }

      // if the connection has failed...
      if (connectionFailed)
      {
        LOG.fine("Connection failed while revalidating");

        // increase the failed count
        failCount++;

        // if we have used up the number of allowed attempts
        if (failCount > allowed)
        {
          // set the valid license to false so the user can be notified
          validLicense = false;
        }
      }

      // An exception leaves validLicense false, so any failed pass marks the last check as failed,
      // whether or not the allowed attempts are used up.
      if (!validLicense)
      {
        LOG.fine("Heartbeat revalidation failed");

        // update the last check
        lastCheck = false;
      }
      else
      {
        // Only a success clears failCount, so failures count up across consecutive passes until
        // one succeeds.
        LOG.fine("Heartbeat revalidation succeeded");

        // update the last check
        lastCheck = true;

        // reset the failed count so future failures can be handled
        failCount = 0;

        // cancel the current timer
        LOG.fine("Cancel current lifetime timer");
        // A cancelled Timer cannot be rescheduled, so a new Timer and a new task are created to
        // restart the lifetime countdown.
        timer.cancel();

        // create a new timer to track the lifetime of the heartbeat
        LOG.fine("Start new lifetime timer");
        expTask = new SDAHeartbeatTimerTask(this);
        timer = new Timer(TIMER_NAME);

        // start the lifetime timer
        delay = SDAProperties.getHeartbeatLife();
        timer.schedule(expTask, delay);
      }

      // let the heartbeat sleep until the next re-validation pulse
      LOG.fine("Heartbeat will sleep for " + period + " milliseconds");
      // An interrupt during this sleep ends the wait early, and the loop condition then decides
      // whether to revalidate again or stop.
      try
      {
        Thread.sleep(period);
      }
      catch (InterruptedException ie)
      {
        // if the thread was interrupted, check to see if it is still active
        if (!active)
        {
          // if the thread is not still active, the loop ends
          continue;
        }
        else
        {
          // nothing to do
        }
      }
    }

    // if the lifetime timer is not null
    if (timer != null)
    {
      // cancel the timer
      timer.cancel();

      // Cancelling on exit keeps the lifetime task from firing after the heartbeat has stopped.
      LOG.fine("Lifetime timer has stopped");
    }

    LOG.fine("Heartbeat has stopped");
  }

  /**
   * Adds an <code>SDAValidationListener</code>.
   *
   * @param listener
   *          The <code>SDAValidationListener</code> to be added.
   */
  public void addValidationListener(SDAValidationListener listener)
  {
    // Add the specified listener
    listeners.add(listener);
  }

  /**
   * Remove an <code>SDAValidationListener</code> from the component.
   *
   * @param listener
   *          The <code>SDAValidationListener</code> to be removed.
   */
  public void removeValidationListener(SDAValidationListener listener)
  {
    listeners.remove(listener);
  }

  /**
   * Returns an array of all the validation listeners registered on this
   * component.
   *
   * @return All <code>SDAValidationListener</code>s or an empty array if no
   *         validation listeners are currently registered.
   */
  public EventListener[] getValidationListeners()
  {
    // The copy is typed as SDAValidationListener[] but returned as EventListener[]. Changes to the
    // array do not affect the registered list.
    return listeners.toArray(new SDAValidationListener[0]);
  }

  /** Shutdown the heartbeat thread so that it cannot run again. */
  public void shutdown()
  {
    // This only clears the flag. The loop ends after its current sleep or revalidation finishes,
    // unless the thread is also interrupted.
    LOG.fine("Shutdown heartbeat process");

    // set the active flag to false so the heartbeat stops
    active = false;
  }

  /**
   * Retrieves the boolean value that shows the state of the last validation
   * check.
   *
   * @return true if revalidate was successfull. false otherwise, if
   *         revalidation failed.
   */
  boolean isValidated()
  {
    return lastCheck;
  }

  /**
   * Notifies all listeners that the revalidation request has completed, passing
   * the status of the revalidation through the event object.
   *
   * @param event
   *          The event object containing information on the license
   *          validation.
   */
  protected void fireValidationPerformed(SDAValidationEvent event)
  {
    // Listeners are notified from a snapshot, so adding or removing one inside a callback does not
    // change this pass. They are called in reverse order, last added first.
    SDAValidationListener[] la = listeners
        .toArray(new SDAValidationListener[0]);
    for (int i = la.length - 1; i >= 0; i--)
    {
      la[i].validationPerformed(event);
    }
  }
  
  /**
   * This takes effect only if called before the thread starts, because run reads keyTime once at
   * its start.
   */
  public void setKeyTime(int keyTime) {
    LOG.fine("Set Key Time to  " + keyTime + " milliseconds");
    this.keyTime = keyTime;
  }

}
