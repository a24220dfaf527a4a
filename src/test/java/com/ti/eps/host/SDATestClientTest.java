/*
 * Runs the SDATestClient entry points against a temporary SDA folder and checks what they print.
 * run swaps System.out for an in-memory stream and returns the captured text. setSdaFolder
 * prepares installer.properties once for both tests, and the 4711 in its installer.file name
 * reappears in the distributor link that test2 prints.
 */
package com.ti.eps.host;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SDATestClientTest {

    @ClassRule
    public static TemporaryFolder sda = new TemporaryFolder();

    @BeforeClass
    public static void setSdaFolder() throws Exception {
        Files.writeString(new File(sda.getRoot(), "installer.properties").toPath(),
                "installer.file=4711-TI_setup.exe\n");
        System.setProperty("app.slas.licDir", sda.getRoot().getPath());
    }

    /**
     * The original stream is restored in finally, so a failing client cannot leave System.out
     * redirected, and autoflush on the PrintStream puts every println into buf.
     */
    private static String run(Runnable test) {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            test.run();
        } finally {
            System.setOut(out);
        }
        return buf.toString();
    }

    @Test
    public void testEndsOnTheRefusalAndShutsDown() {
        // verifyClasses runs before the client and outside the capture, so anything it prints is
        // not checked.
        SDAVerifier.verifyClasses();
        String out = run(new Runnable() {
            @Override
            public void run() {
                new SDATestClient().test();
            }
        });
        assertTrue(out, out.contains("Feature: null"));
        assertFalse(out, out.contains("Found"));
        // endsWith pins the done line as the very last output, ending with the platform line
        // separator.
        assertTrue(out, out.endsWith("SDATestClient done." + System.lineSeparator()));
    }

    @Test
    public void test2PrintsPurchaseLinkAccessAndRefusals() {
        String out = run(new Runnable() {
            @Override
            public void run() {
                new SDATestClient().test2();
            }
        });
        assertTrue(out, out.contains("Distributor link: https://store.example.com/buy?distributor=4711"));
        assertTrue(out, out.contains("hasWriteAccess: true"));
        assertTrue(out, out.contains("Failed to find trial license"));
        assertTrue(out, out.contains("Failed to find local license"));
        // The reminder settings section must not be reached with this folder setup.
        assertFalse(out, out.contains("Test reminder settings"));
        assertTrue(out, out.contains("SDATestClient done."));
    }
}
