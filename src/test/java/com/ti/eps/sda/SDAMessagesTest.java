/*
 * Checks the texts SDAExceptionHandler gives for message codes. Each listed code must have a text,
 * and a code with arguments fills them into its text. A preferences exception reads the same table
 * as SDAMessages, and an exception without a code gives null.
 */
package com.ti.eps.sda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.ti.eps.sda.exception.SDAException;
import com.ti.eps.sda.exception.SDAExceptionHandler;
import com.ti.eps.sda.exception.SDAPreferencesException;

import org.junit.Test;

public class SDAMessagesTest {

    @Test
    public void everyCodeThrownOrReadHasAText() {
        for (String code : new String[] {"c01", "c02", "c03", "c04", "c05", "c06", "c07", "c08",
                                         "c16", "c18", "c22", "c23", "c24"}) {
            // This passes only when the handler gives back something other than the bare code.
            assertNotEquals(code, SDAExceptionHandler.getMessage(new SDAException(code)));
        }
        // The argument "lic1" is filled into the c08 text.
        assertEquals("The license server lic1 cannot be reached.",
                SDAExceptionHandler.getMessage(new SDAException("c08", new Object[] {"lic1"})));
        assertEquals(SDAMessages.getMessage("c01"),
                SDAExceptionHandler.getMessage(new SDAPreferencesException("c01")));
        assertEquals(null, SDAExceptionHandler.getMessage(new SDAException()));
    }
}
