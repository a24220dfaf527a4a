package com.ti.eps.sda.flow.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.ti.eps.sda.SDAClientIdentifier;
import com.ti.eps.sda.SDALMAccess;
import com.ti.eps.sda.flow.controller.SDAFlowConfigurator;
import com.ti.eps.sda.flow.controller.SDAFlowController;
import com.ti.eps.sda.flow.controller.SDAFlowModel;
import com.ti.eps.sda.flow.messages.SDAResultStack;
import com.ti.eps.sda.flow.messages.SDAResults;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Borrow flow built as SDAManager.executeBorrowCommand builds it, driven by its buttons.
 */
public class SDABorrowFlowTest {

	@Rule
	public TemporaryFolder tempFolder = new TemporaryFolder();

	@Test(timeout = 60000)
	public void refusedBorrowShowsRetryAndCancelClosesTheWindow() throws Exception {
		System.setProperty("app.slas.licDir", tempFolder.getRoot().getAbsolutePath());
		SDALMAccess.loadLicenseMgr("TI-NspireCASTE", "1.0", null,
				new SDAClientIdentifier("TECAS", "TI-Nspire CAS Teacher Edition", "1.7", 36, null, null));

		SDAPageRenderer pageRenderer = new SDAPageRenderer();
		SDAPageController pageController = new SDAActivationPageController(pageRenderer);
		SDAFlowModel flowModel = new SDAFlowModel();
		new SDAFlowConfigurator(flowModel).loadFlow("Borrow");
		SDAFlowController controller = new SDAFlowController(flowModel, pageController);
		new SDAPageRendererConfigurator(pageRenderer, controller).loadFlow("Borrow");
		SDAResultStack.put("appName", "TI-Nspire CAS Teacher Edition");
		SDAResultStack.put("daysToBorrow", 7);

		AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		Thread user = new Thread(() -> {
			try {
				click("Borrow");
				waitForButton("Retry"); // the refused borrow shows the error page
				click("Cancel");
			} catch (Throwable t) {
				failure.set(t);
				closeAllWindows(); // lets startSDAFlowbyGui return so the failure is reported
			}
		});
		user.setDaemon(true);
		user.start();
		controller.startSDAFlowbyGui(); // blocks until the window closes
		user.join();

		assertNull(failure.get());
		assertEquals(SDAResults.CANCEL, controller.getLastResult());
		assertFalse(pageRenderer.isShowing());
	}

	private static void click(String text) throws Exception {
		JButton button = waitForButton(text);
		SwingUtilities.invokeAndWait(button::doClick);
	}

	private static JButton waitForButton(String text) throws Exception {
		AtomicReference<JButton> found = new AtomicReference<JButton>();
		long deadline = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < deadline) {
			SwingUtilities.invokeAndWait(() -> {
				for (Window window : Window.getWindows()) {
					if (window.isShowing() && found.get() == null) {
						found.set(find(window, text));
					}
				}
			});
			if (found.get() != null) {
				return found.get();
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no button \"" + text + "\" is showing");
	}

	private static void closeAllWindows() {
		SwingUtilities.invokeLater(() -> {
			for (Window window : Window.getWindows()) {
				window.dispose();
			}
		});
	}

	private static JButton find(Container container, String text) {
		for (Component c : container.getComponents()) {
			if (c instanceof JButton && c.isShowing() && text.equals(((JButton) c).getText())) {
				return (JButton) c;
			}
			if (c instanceof Container) {
				JButton b = find((Container) c, text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}
}
