package com.ti.eps.activation.utils;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

import javax.swing.SwingUtilities;

/**
 * Helpers for the activation user interface.
 */
public final class ActivationGuiUtils {

    private ActivationGuiUtils() {
    }

    /**
     * @return true when running on macOS
     */
    public static boolean isMac() {
        // Locale.ROOT keeps the lowercasing independent of the user's locale. The "" default
        // avoids a null when os.name is absent.
        return System.getProperty("os.name", "").toLowerCase(Locale.ROOT).startsWith("mac");
    }

    /**
     * Runs a task on the Swing event thread and waits until it is done (a task that shows a
     * modal window is done when the window closes). What the task throws is thrown here.
     *
     * @param task The task
     */
    public static void runOnEventThread(Runnable task) {
        // invokeAndWait may not be called from the event thread itself, so there the task runs
        // directly.
        if (SwingUtilities.isEventDispatchThread()) {
            task.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(task);
        } catch (InterruptedException e) {
            // Restores the interrupt flag and returns without waiting; the task may still run
            // later.
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
            // Unwraps the task's own failure so the caller sees it as if the task had run
            // directly.
            if (e.getCause() instanceof Error) {
                throw (Error) e.getCause();
            }
            throw (RuntimeException) e.getCause();
        }
    }
}
