package com.ti.eps.sda.flow.controller;

import com.ti.eps.activation.utils.ActivationMessageUtils;
import com.ti.eps.activation.wizard.CustomWizard;
import com.ti.eps.sda.SDAMessages;

import java.util.ArrayList;
import java.util.List;

import javax.swing.UIManager;

/*
 * Shows the standard error dialog for different error messages
 */
public class ErrorDialogTest
{
    static private String TEST_WITH_TWO_LETTERS   = "Error code in the form of [AA14]";
    static private String TEST_WITH_THREE_NUMBERS      = "Error code in the form of [c141]";
    static private String TEST_WITH_ONE_NUMBER      = "Error code in the form of [A1]";
    static private String TEST_WITH_ONE_NUMBER_TWO_LETTERS      = "Error code in the form of [AA1]";

    public static void main(String[] args)
    {
        // Set the look and feel of the test run
        String laf = UIManager.getSystemLookAndFeelClassName();
        // A failure to set the look and feel is only printed, so the dialogs still show with the
        // default one.
        try
        {
            UIManager.setLookAndFeel(laf);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }

        // Looked-up messages come first, then the fixed sample strings, which are shown as they
        // stand without any lookup.
        List<String> errors = setErrors("A17", "P22", "c01", "c16" );
        errors.add(TEST_WITH_TWO_LETTERS);
        errors.add(TEST_WITH_THREE_NUMBERS);
        errors.add(TEST_WITH_ONE_NUMBER);
        errors.add(TEST_WITH_ONE_NUMBER_TWO_LETTERS);

        // run test for each error strings in the array
        for (String error : errors )
        {
            // A null first argument is passed for every dialog.
            CustomWizard.displayStandardErrorWithContactTI(null, error);
        }
    }

    /**
     * Looks up the messages for the given error codes. Codes starting with "c"
     * come from the SDA messages, codes starting with A, S or P from the
     * activation messages; other codes are skipped.
     *
     * @param strings the error codes
     * @return the messages found
     */
    public static List<String> setErrors(String... strings )
    {
        List<String> errors = new ArrayList<String>();
        // A null entry in the array throws NullPointerException at startsWith.
        for (int i = 0; i < strings.length; i++)
        {
            String current = strings[i];
            // The check is case sensitive, so a code such as "C01" does not match here and is
            // tested against the A, S and P prefixes instead.
            if ( current.startsWith("c"))
            {
                String message = SDAMessages.getMessage(current);
                errors.add(message);
            }
            else if ((current.toUpperCase().startsWith("A")) ||
                      (current.toUpperCase().startsWith("S")) ||
                        (current.toUpperCase().startsWith("P")))
            {
                String message = ActivationMessageUtils.lookupMessage(current.toUpperCase());
                // A lookup result is added even when it is null, so the list can hold null
                // entries.
                errors.add(message);
            }
        }
        // Codes with any other prefix are skipped, so the list can be shorter than the input.
        return errors;
    }
}
