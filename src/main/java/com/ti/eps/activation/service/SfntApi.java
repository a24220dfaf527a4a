package com.ti.eps.activation.service;

import com.sfnt.rms.LSAPIHelper;
import com.ti.eps.sda.SDAProperties;

import java.util.logging.Logger;

/**
 * Gives access to the vendor licensing API and the classroom license service settings.
 */
public final class SfntApi {

    private static final Logger LOG = Logger.getLogger(SfntApi.class.getName());

    private static final String KEY_CLASSROOM_SELECTOR = "sda.classroom.selector";

    /**
     * Both are guarded by the class lock. The helper is built lazily from libPath.
     */
    private static String libPath = null;
    private static LSAPIHelper helper = null;

    private SfntApi() {
    }

    /**
     * Sets the folder of the vendor's licensing files; the helper is created anew from it.
     *
     * @param path Folder of the vendor's licensing files, may be null
     */
    public static synchronized void setLibPath(String path) {
        LOG.fine("Licensing library path: " + path);
        libPath = path;
        // Dropping the helper makes the next getLSAPIHelper build one with the new path. A helper
        // already handed out keeps the old one.
        helper = null;
    }

    /**
     * @return The one helper of the vendor licensing API
     */
    public static synchronized LSAPIHelper getLSAPIHelper() {
        if (helper == null) {
            helper = new LSAPIHelper(libPath);
        }
        return helper;
    }

    /**
     * @return The selector of the classroom license service, 0 if not configured
     */
    public static int getClassroomSelector() {
        int selector = 0;
        try {
            // An absent key (null) or a non-numeric value lands in the catch and yields 0.
            // Surrounding spaces are allowed, so " 3 " gives 3.
            selector = Integer.parseInt(SDAProperties.getProperty(KEY_CLASSROOM_SELECTOR).trim());
        } catch (RuntimeException re) {
            LOG.severe("Cannot read the classroom selector");
        }
        return selector;
    }
}
