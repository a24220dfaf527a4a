/*
 * Marks failures in preferences handling as their own SDAException subtype, so they can be caught
 * apart from other SDA errors. Every constructor passes its arguments unchanged to the matching
 * parent constructor; the message code, parameters, dialog type, message category and cause all
 * live in the parent.
 */
package com.ti.eps.sda.exception;

/**
 * This class extends from the SDAException and is 
 * customized for the preferences related exceptions.
 * 
 */
public final class SDAPreferencesException extends SDAException
{
    /**
     * The generated serial ID
     */
    private static final long serialVersionUID = 0L;

    //Follow the super constructors to simply construct the subclass.
    public SDAPreferencesException(String msgCode, Object[] msgParms, int dialogType, Throwable cause)
    {
        super(msgCode, msgParms, dialogType, cause);
    }

    public SDAPreferencesException(String msgCode, Object[] msgParms, int dialogType)
    {
        super(msgCode, msgParms, dialogType);
    }

    public SDAPreferencesException(String msgCode, int dialogType, Throwable cause)
    {
        super(msgCode, dialogType, cause);
    }

    public SDAPreferencesException(String msgCode, Object[] msgParms, Throwable cause)
    {
        super(msgCode, msgParms, cause);
    }

    public SDAPreferencesException(String msgCode, Object[] msgParms)
    {
        super(msgCode, msgParms);
    }

    /**
     * The parent checks this dialog type and replaces anything other than DLG_ERR1, DLG_ERR2 or
     * DLG_ERR3 with DLG_DEFAULT, so for example 5 becomes 0.
     */
    public SDAPreferencesException(String msgCode, int dialogType)
    {
        super(msgCode, dialogType);
    }

    public SDAPreferencesException(String msgCode, Throwable cause)
    {
        super(msgCode, cause);
    }

    /**
     * With no dialog type given, the parent uses DLG_DEFAULT.
     */
    public SDAPreferencesException(String msgCode)
    {
        super(msgCode);
    }

    public SDAPreferencesException(Throwable cause)
    {
        super(cause);
    }

    public SDAPreferencesException()
    {
        super();
    }
}
