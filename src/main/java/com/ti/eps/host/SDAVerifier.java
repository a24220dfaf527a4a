package com.ti.eps.host;

import java.security.CodeSource;
import java.util.logging.Logger;

/**
 * Verifies that the SDA classes the client uses are the ones shipped with it.
 */
public final class SDAVerifier {

    private static final Logger LOG = Logger.getLogger(SDAVerifier.class.getName());

    private static final String[] CLASSES = {
        "com.ti.eps.sda.SDALMAccess",
        "com.ti.eps.sda.SDALicenseMgr",
        "com.ti.eps.sda.SDALoader"
    };

    private SDAVerifier() {
    }

    /**
     * Checks that each SDA class loads and comes from the same code source as this class.
     *
     * @throws SecurityException When a class is missing or comes from elsewhere
     */
    public static void verifyClasses() throws SecurityException {
        String own = location(SDAVerifier.class);
        for (String name : CLASSES) {
            Class<?> c;
            try {
                // false loads the class without running its static initializer, so none of its
                // code runs before its origin is checked. The loader of this class is asked.
                c = Class.forName(name, false, SDAVerifier.class.getClassLoader());
            } catch (ClassNotFoundException cnfe) {
                throw new SecurityException("Missing SDA class " + name, cnfe);
            }
            String where = location(c);
            // If this class has no code source, every class fails. Locations are compared as URL
            // strings, so all must come from the same jar or folder as this class.
            if (own == null || !own.equals(where)) {
                LOG.severe("SDA class " + name + " comes from " + where);
                throw new SecurityException("SDA class " + name + " comes from " + where);
            }
        }
    }

    private static String location(Class<?> c) {
        CodeSource cs = c.getProtectionDomain().getCodeSource();
        // Null for classes without a code source, such as those of the bootstrap loader.
        return (cs != null && cs.getLocation() != null) ? cs.getLocation().toString() : null;
    }
}
