/*
 * Checks that DeviceUtil takes the device id and version from system properties, and that
 * saveDeviceId writes the id into device.id in the folder named by app.slas.licDir.
 */
package com.ti.eps.activation.navnet;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DeviceUtilTest {

    @Rule
    public TemporaryFolder sdaFolder = new TemporaryFolder();

    @After
    public void cleanUp() {
        // Shutting DeviceUtil down and clearing all three properties keeps this device from
        // leaking into other tests.
        DeviceUtil.shutdown();
        System.clearProperty("navnet.device.id");
        System.clearProperty("navnet.device.version");
        System.clearProperty("app.slas.licDir");
    }

    @Test
    public void readsConnectedDeviceAndSavesItsId() throws Exception {
        System.setProperty("navnet.device.id", "0A1B2C3D4E5F");
        System.setProperty("navnet.device.version", "3.9.0.461");
        System.setProperty("app.slas.licDir", sdaFolder.getRoot().getAbsolutePath());

        DeviceUtil.init();
        assertEquals("0A1B2C3D4E5F", DeviceUtil.getDeviceId());
        assertEquals("3.9.0.461", DeviceUtil.getDeviceVersion());

        DeviceUtil.saveDeviceId();
        // The file must hold exactly the id as UTF-8, with no trailing line break, since all bytes
        // are compared.
        assertEquals("0A1B2C3D4E5F", new String(
                Files.readAllBytes(sdaFolder.getRoot().toPath().resolve("device.id")),
                StandardCharsets.UTF_8));
    }
}
