/*
 * Marks loader failures as their own SDAException subtype, so callers can catch them apart from
 * other SDA errors. Each constructor only forwards its arguments to the matching parent
 * constructor and adds no state; the message code, parameters, dialog type and cause are all kept
 * by the parent class.
 */
package com.ti.eps.sda.exception;

/**
 * This class extends from the SDAException and is 
 * customized for the loader related exceptions.
 * 
 */
public final class SDALoaderException extends SDAException
{
    /**
     * The generated serial ID
     */
    private static final long serialVersionUID = 0L;

    //Follow the super constructors to simply construct the subclass.
    public SDALoaderException(String msgCode, Object[] msgParms, int dialogType, Throwable cause)
    {
        // The dialog type is stored exactly as given, with no check, so a value such as 7 stays 7
        // here, while the three-argument and two-argument forms would turn it into DLG_DEFAULT.
        super(msgCode, msgParms, dialogType, cause);
    }

    public SDALoaderException(String msgCode, Object[] msgParms, int dialogType)
    {
        super(msgCode, msgParms, dialogType);
    }

    public SDALoaderException(String msgCode, int dialogType, Throwable cause)
    {
        super(msgCode, dialogType, cause);
    }

    public SDALoaderException(String msgCode, Object[] msgParms, Throwable cause)
    {
        super(msgCode, msgParms, cause);
    }

    public SDALoaderException(String msgCode, Object[] msgParms)
    {
        super(msgCode, msgParms);
    }

    public SDALoaderException(String msgCode, int dialogType)
    {
        super(msgCode, dialogType);
    }

    public SDALoaderException(String msgCode, Throwable cause)
    {
        super(msgCode, cause);
    }

    public SDALoaderException(String msgCode)
    {
        super(msgCode);
    }

    public SDALoaderException(Throwable cause)
    {
        // Leaves the message code null, so SDAExceptionHandler.getMessage returns null for this
        // exception.
        super(cause);
    }

    public SDALoaderException()
    {
        super();
    }
}
