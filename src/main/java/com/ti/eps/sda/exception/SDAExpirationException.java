package com.ti.eps.sda.exception;

/**
 * This class extends from the SDAException and is customized to track the cases 
 * that the applied trial or other certain type of evaluation time window expired.
 * 
 * This class is typically helpful to filter out the failures with this reason and
 * has chance to display the differentiated GUI experience for the end users/customers.
 * 
 */
public final class SDAExpirationException extends SDAException
{
    /**
     * The generated serial ID
     */
    private static final long serialVersionUID = 0L;

    //Follow the super constructors to simply construct the subclass.
    public SDAExpirationException(String msgCode, Object[] msgParms, int dialogType, Throwable cause)
    {
        // Keeps the dialog type exactly as given, because the four-argument parent constructor
        // does no check.
        super(msgCode, msgParms, dialogType, cause);
    }

    public SDAExpirationException(String msgCode, Object[] msgParms, int dialogType)
    {
        // The parent replaces an unsupported dialog type with DLG_DEFAULT.
        super(msgCode, msgParms, dialogType);
    }

    public SDAExpirationException(String msgCode, int dialogType, Throwable cause)
    {
        // The parent replaces an unsupported dialog type with DLG_DEFAULT.
        super(msgCode, dialogType, cause);
    }

    public SDAExpirationException(String msgCode, Object[] msgParms, Throwable cause)
    {
        super(msgCode, msgParms, cause);
    }

    public SDAExpirationException(String msgCode, Object[] msgParms)
    {
        super(msgCode, msgParms);
    }

    public SDAExpirationException(String msgCode, int dialogType)
    {
        super(msgCode, dialogType);
    }

    public SDAExpirationException(String msgCode, Throwable cause)
    {
        super(msgCode, cause);
    }

    public SDAExpirationException(String msgCode)
    {
        super(msgCode);
    }

    public SDAExpirationException(Throwable cause)
    {
        super(cause);
    }

    public SDAExpirationException()
    {
        super();
    }
}
