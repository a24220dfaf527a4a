/*
 * Drives ErrorDialogTest from the outside. In the first test a WindowWatcher reads and closes
 * eight message dialogs while main shows them on the test's thread, and the texts are then
 * compared in the order they were shown. The second test calls setErrors directly with codes of
 * mixed forms.
 */
package com.ti.eps.sda.flow.controller;

import static org.junit.Assert.assertEquals;

import com.ti.eps.activation.utils.ActivationMessageUtils;
import com.ti.eps.sda.WindowWatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ErrorDialogTestTest {

    /**
     * If main shows more dialogs than the eight the watcher closes, main stays blocked and the
     * timeout ends the test.
     */
    @Test(timeout = 60000)
    public void mainShowsTheEightErrorsInOrderEachWithTheContactLine() throws Exception {
        // The watcher's thread fills this list, and the test reads it only after finish has joined
        // that thread.
        final List<String> shown = new ArrayList<String>();
        WindowWatcher user = WindowWatcher.watch(new WindowWatcher.Steps() {
            @Override
            public void run() throws Exception {
                for (int i = 0; i < 8; i++) {
                    shown.add(WindowWatcher.closeMessage());
                }
            }
        });
        ErrorDialogTest.main(new String[0]); // returns once the last dialog is closed
        user.finish();

        // Every expected text ends with this contact line, set off by two line breaks.
        String contact = "\n\nIf the problem continues, contact TI support.";
        assertEquals(Arrays.asList(
                "The serial number could not be activated. Check the serial number and try again. [A17]" + contact,
                "The product key is not valid for this product. [P22]" + contact,
                "The license preferences cannot be read or saved." + contact,
                "No license of this product is available." + contact,
                "Error code in the form of [AA14]" + contact,
                "Error code in the form of [c141]" + contact,
                "Error code in the form of [A1]" + contact,
                "Error code in the form of [AA1]" + contact), shown);
    }

    @Test
    public void setErrorsSkipsCodesOfOtherPrefixes() {
        // The lowercase p22 is expected to give the P22 text, while x99 and the bare 9 give
        // nothing, so the list holds one entry.
        assertEquals(Arrays.asList(ActivationMessageUtils.lookupMessage("P22")),
                ErrorDialogTest.setErrors("x99", "p22", "9"));
    }
}
