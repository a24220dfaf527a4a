package com.ti.eps.activation.navnet;

import com.ti.eps.navnet.NavNet;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.logging.Logger;

/**
 * Reads the connected TI handheld through NavNet and records its device id in
 * the SDA folder. Call {@link #init()} first and {@link #shutdown()} when done.
 */
public final class DeviceUtil {

    private static final Logger LOG = Logger.getLogger(DeviceUtil.class.getName());

    /** Name of the file in the SDA folder that holds the device id. */
    private static final String DEVICE_ID_FILE = "device.id";

    private DeviceUtil() {
    }

    /**
     * Opens the connection to the handhelds.
     */
    public static void init() {
        // Pair with shutdown. The device getters and saveDeviceId are meant to run between the
        // two.
        NavNet.open();
        LOG.info("NavNet opened");
    }

    /**
     * @return Device id of the connected handheld, null when none is connected
     * @throws IllegalStateException when {@link #init()} has not been called
     */
    public static String getDeviceId() {
        // Nothing is cached; each call asks NavNet for the device connected now.
        NavNet.Device device = NavNet.getConnectedDevice();
        return (device == null) ? null : device.getId();
    }

    /**
     * @return Version of the connected handheld, null when none is connected
     * @throws IllegalStateException when {@link #init()} has not been called
     */
    public static String getDeviceVersion() {
        NavNet.Device device = NavNet.getConnectedDevice();
        return (device == null) ? null : device.getVersion();
    }

    /**
     * Writes the device id of the connected handheld to the file
     * <code>device.id</code> in the SDA folder (system property
     * <code>app.slas.licDir</code>), replacing any earlier one.
     *
     * @throws IllegalStateException when no handheld is connected, the SDA
     *         folder is not set, or {@link #init()} has not been called
     * @throws IOException when the file cannot be written
     */
    public static void saveDeviceId() throws IOException {
        // The handheld is checked before the folder, so with neither available the error names the
        // handheld.
        String id = getDeviceId();
        if (id == null) {
            throw new IllegalStateException("No handheld connected");
        }
        String folder = System.getProperty("app.slas.licDir");
        if (folder == null) {
            throw new IllegalStateException("SDA folder (app.slas.licDir) is not set");
        }
        // The folder must already exist; it is not created here, and a missing folder surfaces as
        // an IOException from the write.
        Path file = Paths.get(folder, DEVICE_ID_FILE);
        // The file holds the id alone with no newline. The default options create the file or
        // truncate an earlier one.
        Files.writeString(file, id, StandardCharsets.UTF_8);
        LOG.info("Device id saved to " + file);
    }

    /**
     * Closes the connection to the handhelds.
     */
    public static void shutdown() {
        NavNet.close();
        LOG.info("NavNet closed");
    }
}
