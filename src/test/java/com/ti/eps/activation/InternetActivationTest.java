/*
 * Checks that InternetActivation.doInventory returns false both when the activation server refuses
 * the request and when no server URL is configured. A log handler on the InternetActivation logger
 * records the first parameter of each parameterized record, and the test compares those values
 * with the expected answer.
 */
package com.ti.eps.activation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.ti.eps.activation.server.ActivationServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class InternetActivationTest {

    private final Logger log = Logger.getLogger(InternetActivation.class.getName());
    private final List<Object> answers = new ArrayList<>();
    /**
     * Only records that carry parameters are kept, so plain log messages never enter answers.
     */
    private final Handler recorder = new Handler() {
        @Override
        public void publish(LogRecord record) {
            if (record.getParameters() != null) {
                answers.add(record.getParameters()[0]);
            }
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    @Before
    public void recordAnswers() {
        log.addHandler(recorder);
    }

    @After
    public void cleanUp() {
        log.removeHandler(recorder);
        // Clearing the URL keeps a failed run from pointing later tests at a stopped server.
        System.clearProperty("activation.server.url");
    }

    @Test
    public void refusedOrUnreachableServerGivesFalse() throws Exception {
        // Port 0 lets the system choose a free port, and the real port is read back from the
        // server address.
        HttpServer server = ActivationServer.start(0);
        try {
            InetSocketAddress address = server.getAddress();
            System.setProperty("activation.server.url",
                    "http://" + address.getHostString() + ":" + address.getPort());
            assertFalse(InternetActivation.doInventory("ABC 123/&="));
            // The request reached the stand-in, which refused it.
            assertEquals(List.of(403), answers);
        } finally {
            // stop(0) closes the server at once without waiting for open exchanges, and it sits in
            // finally so a failed assertion does not leave the port bound.
            server.stop(0);
        }

        answers.clear();
        System.clearProperty("activation.server.url");
        // With no URL set, doInventory must fail without logging any parameterized answer.
        assertFalse(InternetActivation.doInventory("ABC-123"));
        assertTrue(answers.isEmpty());
    }
}
