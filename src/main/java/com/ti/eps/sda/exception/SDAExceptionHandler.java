package com.ti.eps.sda.exception;

import com.ti.eps.sda.SDAMessages;

/**
 * This is a utility class manage the exception messages mechanics.
 * 
 */
public final class SDAExceptionHandler
{
    /**
     * Private so this holder of static helpers is never instantiated.
     */
    private SDAExceptionHandler()
    {

    }

    /**
     * Gets the message by the specified SDAException.
     * 
     * @param e
     *        the SDAException used
     * @return
     *        the message grabbed, or null if the exception has no message code
     */
    public static String getMessage(SDAException e)
    {
        // Stays null when the exception carries no message code; callers must handle a null
        // result.
        String msg = null;

        String code = e.getMsgCode();
        Object[] parms = e.getMsgParms();
        if (code != null)
        {
            // A null parameter array selects the lookup without parameters; an empty array still
            // goes through the lookup with parameters.
            if (parms != null)
            {
                msg = SDAMessages.getMessage(code, parms);
            }
            else
            {
                msg = SDAMessages.getMessage(code);
            }
        }

        return msg;
    }
}
