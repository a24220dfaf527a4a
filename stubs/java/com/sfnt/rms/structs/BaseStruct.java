/*
 * STAND-IN for the vendor licensing API (Java side): the base of the structures the API fills.
 */
package com.sfnt.rms.structs;

/**
 * Base of the structures the licensing API fills in, with the value holders their fields use.
 */
public abstract class BaseStruct {

    /** A text field of a structure. */
    public static final class Text {
        private String value = "";

        /** @return The text, empty when never filled */
        public String get() {
            return value;
        }

        /** @param value The text */
        public void set(String value) {
            this.value = value;
        }
    }

    /** A numeric field of a structure. */
    public static final class Number {
        private long value = 0;

        /** @return The number, 0 when never filled */
        public long get() {
            return value;
        }

        /** @param value The number */
        public void set(long value) {
            this.value = value;
        }
    }
}
