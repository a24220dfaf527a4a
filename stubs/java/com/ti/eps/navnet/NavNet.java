/*
 * STAND-IN for the NavNet device connectivity layer (the link to TI handhelds that DeviceUtil reads
 * the handheld through). It reports one connected handheld whose id and version come from the system
 * properties navnet.device.id and navnet.device.version, and no handheld when they are unset.
 */
package com.ti.eps.navnet;

/**
 * The NavNet connectivity layer: open it, ask for the connected handheld, close it.
 */
public final class NavNet {

    private static volatile boolean open;

    private NavNet() {
    }

    /**
     * Opens the connectivity layer.
     */
    public static void open() {
        open = true;
    }

    /**
     * Closes the connectivity layer.
     */
    public static void close() {
        open = false;
    }

    /**
     * Gets the connected handheld.
     *
     * @return The handheld given by navnet.device.id and navnet.device.version, or null
     *         when either of them is unset
     * @throws IllegalStateException when the layer is not open
     */
    public static Device getConnectedDevice() {
        if (!open) {
            throw new IllegalStateException("NavNet is not open");
        }
        String id = System.getProperty("navnet.device.id");
        String version = System.getProperty("navnet.device.version");
        if (id == null || version == null) {
            return null;
        }
        return new Device(id, version);
    }

    /**
     * A connected handheld.
     */
    public static final class Device {

        private final String id;
        private final String version;

        private Device(String id, String version) {
            this.id = id;
            this.version = version;
        }

        /**
         * @return Device id of the handheld
         */
        public String getId() {
            return id;
        }

        /**
         * @return Operating system version of the handheld
         */
        public String getVersion() {
            return version;
        }
    }
}
