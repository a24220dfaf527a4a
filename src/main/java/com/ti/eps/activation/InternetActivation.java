package com.ti.eps.activation;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Talks to the activation server over HTTP. The server's base URL is the
 * system property <code>activation.server.url</code>; when it is unset the
 * server counts as unreachable.
 * <p>
 * Protocol: <code>POST &lt;url&gt;/inventory</code> with the form body
 * <code>serial=&lt;URL-encoded serial number&gt;</code>
 * (<code>application/x-www-form-urlencoded</code>, UTF-8). The server accepts
 * the serial number by answering HTTP 200; any other answer is a refusal.
 */
public final class InternetActivation {

    private static final Logger LOG = Logger.getLogger(InternetActivation.class.getName());

    /** System property holding the base URL of the activation server. */
    private static final String SERVER_URL_PROPERTY = "activation.server.url";

    /** Path of the inventory request below the base URL. */
    private static final String INVENTORY_PATH = "/inventory";

    private InternetActivation() {
    }

    /**
     * Sends a serial number to the activation server and reports whether the
     * server accepted it.
     *
     * @param serial Serial number to register
     * @return true only when the server answered HTTP 200; false when it refused,
     *         could not be reached, or <code>activation.server.url</code> is unset
     */
    public static boolean doInventory(String serial) {
        // Without the property no request is made and the answer is a refusal.
        String base = System.getProperty(SERVER_URL_PROPERTY);
        if (base == null) {
            LOG.warning("Activation server unreachable: " + SERVER_URL_PROPERTY + " is not set");
            return false;
        }

        HttpURLConnection http = null;
        try {
            // The base URL is used as given with "/inventory" appended, so a base ending in a
            // slash gives a double slash in the path.
            http = (HttpURLConnection) URI.create(base + INVENTORY_PATH).toURL().openConnection();
            http.setRequestMethod("POST");
            // Needed before getOutputStream, which otherwise throws a ProtocolException.
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = http.getOutputStream()) {
                // The serial must not be null. Example: "AB 12+3" is sent as "serial=AB+12%2B3".
                out.write(("serial=" + URLEncoder.encode(serial, StandardCharsets.UTF_8))
                        .getBytes(StandardCharsets.UTF_8));
            }

            // This sends the request, so the body stream must be closed first. Any status but 200,
            // including 201 or 204, counts as a refusal.
            int status = http.getResponseCode();
            LOG.log(Level.INFO, "Activation server answered HTTP {0}", status);
            return status == HttpURLConnection.HTTP_OK;
        } catch (IOException e) {
            LOG.log(Level.WARNING, "Activation server unreachable: " + base, e);
            return false;
        } finally {
            if (http != null) {
                // Runs on every path, refusals and I/O failures included, to release the
                // connection.
                http.disconnect();
            }
        }
    }
}
