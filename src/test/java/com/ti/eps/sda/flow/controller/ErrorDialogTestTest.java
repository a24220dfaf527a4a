package com.ti.eps.sda.flow.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import com.ti.eps.activation.utils.ActivationMessageUtils;

import java.util.List;

import org.junit.Test;

public class ErrorDialogTestTest {

    @Test
    public void setErrorsFindsTextsAndSkipsOtherPrefixes() {
        List<String> errors = ErrorDialogTest.setErrors("A17", "P22", "x99", "c01", "c16", "9");

        assertEquals(4, errors.size());
        assertEquals(ActivationMessageUtils.lookupMessage("A17"), errors.get(0));
        assertEquals(ActivationMessageUtils.lookupMessage("P22"), errors.get(1));
        assertNotNull(errors.get(0));
        assertNotNull(errors.get(1));
        // SDAMessages gives the code back when it has no text for it.
        assertNotEquals("c01", errors.get(2));
        assertNotEquals("c16", errors.get(3));
    }
}
