/*
 * Checks that SDAInstallerProperties reads installer.properties from the folder named in
 * app.slas.licDir.
 */
package com.ti.eps.sda;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SDAInstallerPropertiesTest {

    @Rule
    public TemporaryFolder sda = new TemporaryFolder();

    @Test
    public void readsDistributorIdAndLogDirFromTheSdaFolder() throws Exception {
        // The test expects distributor id 0815 from the installer.file name and expects percent
        // escapes to be decoded, so /var/log/my%20logs gives /var/log/my logs.
        Files.writeString(new File(sda.getRoot(), "installer.properties").toPath(),
                "installer.file=setup%20v2_0815-TI_x.exe\ndeploy.log.dir=/var/log/my%20logs\n");
        System.setProperty("app.slas.licDir", sda.getRoot().getPath());

        assertEquals("0815", SDAInstallerProperties.getDistributorId());
        assertEquals("/var/log/my logs", SDAInstallerProperties.getDeployLogDir());
    }
}
