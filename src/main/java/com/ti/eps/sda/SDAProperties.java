package com.ti.eps.sda;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Reads the SDA settings of the <code>sda.properties</code> resource. A system
 * property of the same key overrides a value of the resource.
 */
public final class SDAProperties {

    private static final Logger LOG = Logger.getLogger(SDAProperties.class.getName());

    private static final String RESOURCE = "sda.properties";
    private static final String KEY_HEARTBEAT_PERIOD = "sda.heartbeat.period";
    private static final String KEY_HEARTBEAT_FAILURES = "sda.heartbeat.failures";
    private static final String KEY_HEARTBEAT_LIFE = "sda.heartbeat.life";

    private static Properties properties = null;

    private SDAProperties() {
    }

    /**
     * @return Milliseconds between two revalidations of a concurrent license
     */
    public static int getHeartbeatPeriod() {
        // Values outside the int range wrap, so 3000000000 becomes -1294967296. An absent or
        // unreadable value gives 0.
        return (int) getLong(KEY_HEARTBEAT_PERIOD);
    }

    /**
     * @return Failed revalidations allowed before the license counts as invalid
     */
    public static int getHeartbeatFailures() {
        return (int) getLong(KEY_HEARTBEAT_FAILURES);
    }

    /**
     * @return Milliseconds without a successful revalidation after which the license is invalid
     */
    public static long getHeartbeatLife() {
        return getLong(KEY_HEARTBEAT_LIFE);
    }

    /**
     * Gets a setting, from the system properties first, then from sda.properties.
     *
     * @param key Key of the setting
     * @return The value, null if the setting is absent
     */
    public static String getProperty(String key) {
        // A system property wins even when it is empty or not a number.
        String value = System.getProperty(key);
        if (value == null) {
            value = load().getProperty(key);
        }
        return value;
    }

    private static long getLong(String key) {
        long result = 0;
        String value = getProperty(key);
        try {
            // An absent key leaves value null. The resulting NullPointerException is caught like a
            // bad number, so the result is 0. Spaces around the number are allowed.
            result = Long.parseLong(value.trim());
        } catch (RuntimeException re) {
            LOG.severe("Cannot read SDA setting: " + key);
        }
        return result;
    }

    private static synchronized Properties load() {
        if (properties == null) {
            // Loaded only once. A missing resource makes load throw, which is logged; the empty
            // properties stay cached and the resource is not read again.
            properties = new Properties();
            try (InputStream in = SDAProperties.class.getResourceAsStream(RESOURCE)) {
                properties.load(in);
            } catch (IOException | RuntimeException e) {
                LOG.severe("Cannot read " + RESOURCE);
            }
        }
        return properties;
    }
}
