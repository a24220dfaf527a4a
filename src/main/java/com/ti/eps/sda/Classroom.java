package com.ti.eps.sda;

/**
 * Holds the classroom data that the native classroom service fills in, in the
 * form "seats:login,login,...".
 */
public class Classroom {

    /** Set by the native retrieveClassroom. */
    private String value = "";

    /**
     * @return The classroom data, empty when none was retrieved
     */
    public String getValue() {
        // Empty until the native retrieveClassroom sets it.
        return value;
    }
}
