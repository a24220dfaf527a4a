package com.ti.eps.host;

import com.ti.eps.sda.flow.controller.LicenseTest;

/**
 * Shows how an application puts the licence gate in front of its start: it
 * creates its {@link LicenseTest}, which checks the licence (and with
 * <code>-Dlicense.vendor=SAFENET</code> may open the activation wizard or end
 * the process), then reads the licence line for its About box.
 */
public final class LicenseTestExample {

    private LicenseTestExample() {
    }

    /**
     * Creates the licence gate and prints its licence line.
     *
     * @param args Optional: the folder of the SDA native libraries ("" when absent)
     */
    public static void main(String[] args) {
        // With no argument, an empty library path is passed on.
        String libPath = (args.length > 0) ? args[0] : "";
        // The trailing braces make an anonymous subclass of LicenseTest. The licence check runs
        // while it is constructed, before anything is printed.
        LicenseTest gate = new LicenseTest(libPath) { };
        System.out.println(gate.getLicenseInfo());
    }
}
