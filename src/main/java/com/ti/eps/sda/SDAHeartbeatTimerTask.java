package com.ti.eps.sda;

import java.util.TimerTask;
import java.util.logging.Logger;

/**
 * Fires when the heartbeat has gone its whole lifetime without a successful
 * revalidation, and tells the heartbeat's listeners the license is no longer valid.
 */
public class SDAHeartbeatTimerTask extends TimerTask {

    private static final Logger LOG = Logger.getLogger(SDAHeartbeatTimerTask.class.getName());

    private final SDAHeartbeatThread heartbeat;

    /**
     * @param heartbeat The heartbeat whose listeners are told
     */
    public SDAHeartbeatTimerTask(SDAHeartbeatThread heartbeat) {
        this.heartbeat = heartbeat;
    }

    /**
     * Sends an invalid <code>SDAValidationEvent</code> to the heartbeat's listeners.
     */
    @Override
    public void run() {
        LOG.fine("Heartbeat lifetime expired");
        // Runs on the thread of the Timer that scheduled it, so listeners are called there and not
        // on the Swing event thread. It always reports invalid.
        heartbeat.fireValidationPerformed(new SDAValidationEvent(heartbeat, false));
    }
}
