package com.ti.eps.sda;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: the user at the screen. Its steps run on a thread of their own while the test's
 * thread waits in a modal window; they find the showing windows' buttons and messages by
 * polling, and a failed step closes every window so the test's thread returns and the failure is
 * reported by {@link #finish()}.
 */
public final class WindowWatcher extends Thread {

    /** What the user does, one window after another. */
    public interface Steps {
        void run() throws Exception;
    }

    private static final long WAIT_MS = 10000;

    private final Steps steps;
    /**
     * Written by the watcher thread and read by the test's thread after join, so it is volatile to
     * make the write visible.
     */
    private volatile Throwable failure;

    private WindowWatcher(Steps steps) {
        this.steps = steps;
        // Daemon, so a watcher still polling after a test ends does not keep the JVM alive.
        setDaemon(true);
    }

    /**
     * Starts the steps on a thread of their own.
     */
    public static WindowWatcher watch(Steps steps) {
        WindowWatcher watcher = new WindowWatcher(steps);
        watcher.start();
        return watcher;
    }

    @Override
    public void run() {
        try {
            steps.run();
        } catch (Throwable t) {
            failure = t;
            // Closing every window lets the test's thread return from its modal window instead of
            // blocking until the test's timeout.
            closeAllWindows();
        }
    }

    /**
     * Waits for the steps to end and fails with what made them fail.
     */
    public void finish() throws Exception {
        // Waits at most 10 s. A step's failure is checked first, so its cause is reported rather
        // than the plain timeout message.
        join(WAIT_MS);
        if (failure != null) {
            throw new AssertionError("a step failed", failure);
        }
        if (isAlive()) {
            throw new AssertionError("the steps did not end");
        }
    }

    /**
     * Waits for a showing button and clicks it on the event thread, without waiting for what the
     * click does (it may open a modal window). The next wait runs after the click.
     */
    public static void click(String text) throws Exception {
        press(waitFor(JButton.class, text));
    }

    /**
     * Waits for a showing message dialog, reads its message and closes it with its button.
     *
     * @return The message
     */
    public static String closeMessage() throws Exception {
        JOptionPane pane = waitFor(JOptionPane.class, null);
        // valueOf accepts a message that is not a String, and gives "null" for none.
        String message = String.valueOf(pane.getMessage());
        // With a null text this takes the pane's first showing button, the one button of a plain
        // message.
        press(find(pane, JButton.class, null));
        return message;
    }

    private static void press(final JButton button) {
        // invokeLater rather than invokeAndWait: if the click opens a modal window, invokeAndWait
        // would block this thread until that window closed.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                button.doClick();
            }
        });
    }

    private static <T extends Component> T waitFor(final Class<T> type, final String text)
            throws Exception {
        // A one-slot array, because the runnable can only capture final locals.
        final Object[] found = new Object[1];
        long deadline = System.currentTimeMillis() + WAIT_MS;
        while (System.currentTimeMillis() < deadline) {
            // Components are read on the event thread, and each poll waits for its scan to finish.
            SwingUtilities.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    for (Window window : Window.getWindows()) {
                        // Stops at the first match, in the order of Window.getWindows.
                        if (window.isShowing() && found[0] == null) {
                            found[0] = find(window, type, text);
                        }
                    }
                }
            });
            if (found[0] != null) {
                return type.cast(found[0]);
            }
            // Polls every 50 ms for up to WAIT_MS, 10 s, then fails.
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " \"" + text + "\" is showing");
    }

    /** The first showing component of the type, with the text when a button's text is given. */
    private static <T extends Component> T find(Container container, Class<T> type, String text) {
        for (Component c : container.getComponents()) {
            // The text comparison casts to JButton, so pass a text only when the type is JButton.
            if (type.isInstance(c) && c.isShowing()
                    && (text == null || text.equals(((JButton) c).getText()))) {
                return type.cast(c);
            }
            // Depth first: the first match in a container's component order wins.
            if (c instanceof Container) {
                T t = find((Container) c, type, text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static void closeAllWindows() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                for (Window window : Window.getWindows()) {
                    // Disposing on the event thread ends any modal loop that is showing.
                    window.dispose();
                }
            }
        });
    }
}
