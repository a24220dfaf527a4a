package com.ti.eps.sda.exception;

/**
 * The SDAException is a SDA specific exception implementation, which
 * carries the message code and parameters of the exception message,
 * the dialog used for presenting it and so on.
 * 
 */
public class SDAException extends Exception
{
    /**
     * The generated serial ID
     */
    private static final long serialVersionUID = 0L;

    //Default dialog type
    public static final int DLG_ERR1        = 0;

    //2nd error dialog type
    public static final int DLG_ERR2        = 1;

    //3rd error dialog type
    public static final int DLG_ERR3        = 2;

    //Default dialog type
    public static final int DLG_DEFAULT = DLG_ERR1;

    /**
     * The support dialog types for SDA, the default dialog type is DLG_DEFAULT,
     * the dialogs DLG_ERR1, DLG_ERR2 and DLG_ERR3 are supported.
     */
    protected int dialogType = DLG_DEFAULT; // Specifies the type of dialog

    /**
     * The message category
     */
    protected int msgCat = 0;

    /**
     * The code of the exception which is mostly a group of digits
     */
    protected String msgCode = null; // Code to use in Message Catalog

    /**
     * The parameters of the exception message
     */
    protected Object[] msgParms = null; // Optional parameters of the message

    /**
     * Constructs a SDAException with the specified message code,
     * message parameters(optional), dialog type and the cause.
     * 
     * @param msgCode
     *            The code of the exception
     * @param msgParms
     *            The parameters, if apply, will be filled in the holes of the message
     * @param dialogType
     *            The type of the dialog for displaying the exception message
     * @param cause
     *            The chained throwable, occurred earlier
     */
    public SDAException(String msgCode, Object[] msgParms, int dialogType, Throwable cause)
    {
        // Only this constructor stores dialogType as given; the overloads that take a dialog type
        // pass it through checkDialogType first, so calling this one directly can store any int.
        super(cause);
        this.msgCode = msgCode;
        this.msgParms = msgParms;
        this.dialogType = dialogType;
    }

    /**
     * Constructs a SDAException with the specified message code,
     * message parameters(optional) and dialog type.
     * 
     * @param msgCode
     *            The code of the exception
     * @param msgParms
     *            The parameters, if apply, will be filled in the holes of the message
     * @param dialogType
     *            The type of the dialog for displaying the exception message
     */
    public SDAException(String msgCode, Object[] msgParms, int dialogType)
    {
        // An unsupported dialog type, for example 7 or -1, is replaced here by DLG_DEFAULT before
        // it is stored.
        this(msgCode, msgParms, checkDialogType(dialogType), null);
    }

    /**
     * Constructs a SDAException with the specified message code,
     * dialog type and the cause.
     * 
     * @param msgCode
     *            The code of the exception
     * @param dialogType
     *            The type of the dialog for displaying the exception message
     * @param cause
     *            The chained throwable, occurred earlier
     */
    public SDAException(String msgCode, int dialogType, Throwable cause)
    {
        this(msgCode, null, checkDialogType(dialogType), cause);
    }

    /**
     * Constructs a SDAException with the specified message code,
     * parameters and the cause.
     * 
     * @param msgCode
     *            The code of the exception
     * @param msgParms
     *            The parameters, if apply, will be filled in the holes of the message
     * @param cause
     *            The chained throwable, occurred earlier
     */
    public SDAException(String msgCode, Object[] msgParms, Throwable cause)
    {
        // No dialog type is taken, so DLG_DEFAULT is used and needs no check.
        this(msgCode, msgParms, DLG_DEFAULT, cause);
    }

    /**
     * Constructs a SDAException with the specified message code, 
     * and the message parameters which are optional. The dialog
     * type will be set to DLG_DEFAULT by default.
     * 
     * @param msgCode
     *            The code of the exception
     * @param msgParms
     *            The parameters, if apply, will be filled in the holes of the message
     */
    public SDAException(String msgCode, Object[] msgParms)
    {
        this(msgCode, msgParms, DLG_DEFAULT, null);
    }

    /**
     * Constructs a SDAException with the specified message code 
     * and the dialog type. 
     * 
     * @param msgCode
     *            The code of the exception
     * @param dialogType
     *            The type of the dialog for displaying the exception message
     */
    public SDAException(String msgCode, int dialogType)
    {
        this(msgCode, null, checkDialogType(dialogType), null);
    }

    /** 
     * Constructs a SDAException with the specified message code and the cause.
     * @param msgCode
     * @param cause
     */
    public SDAException(String msgCode, Throwable cause)
    {
        this(msgCode, null, DLG_DEFAULT, cause);
    }

    /** 
     * Constructs a SDAException with the specified message code.
     * @param msgCode
     */
    public SDAException(String msgCode)
    {
        this(msgCode, null, DLG_DEFAULT, null);
    }

    /** 
     * Constructs a SDAException with the specified cause.
     * @param cause
     */
    public SDAException(Throwable cause)
    {
        // The message code stays null, so SDAExceptionHandler.getMessage returns null for this
        // exception.
        this(null, null, DLG_DEFAULT, cause);
    }

    /**
     * Constructs a SDAException with null message.
     */
    public SDAException()
    {
        this(null, null, DLG_DEFAULT, null);
    }

    /**
     * Gets the type of dialog for this exception.
     * 
     * @return the type of dialog for this exception.
     */
    public int getDialogType()
    {
        return dialogType;
    }

    /**
     * Sets the type of dialog for this exception.
     * 
     * @param dialogType
     */
    public void setDialogType(int dialogType)
    {
        // No check is made here, unlike the constructors that take a dialog type; any int is
        // stored.
        this.dialogType = dialogType;
    }

    /**
     * Gets the message category for this exception.
     * 
     * @return the message category for this exception.
     */
    public int getMsgCat()
    {
        return msgCat;
    }

    /**
     * Sets the message category for this exception.
     * 
     * @param msgCat
     */
    public void setMsgCat(int msgCat)
    {
        this.msgCat = msgCat;
    }

    /**
     * Gets the message code for this exception.
     * 
     * @return the message code for this exception.
     */
    public String getMsgCode()
    {
        return msgCode;
    }

    /**
     * Sets the message code for this exception.
     * 
     * @param msgCode
     */
    public void setMsgCode(String msgCode)
    {
        this.msgCode = msgCode;
    }

    /**
     * Gets the parameters of the message for this exception.
     * 
     * @return the parameters of the message for this exception.
     */
    public Object[] getMsgParms()
    {
        // The array itself is returned, not a copy, so changes to it by the caller show up in this
        // exception.
        return msgParms;
    }

    /**
     * Sets the parameters of the message for this exception.
     * 
     * @param msgParms
     *        the parameters of the message for this exception.
     */
    public void setMsgParms(Object[] msgParms)
    {
        this.msgParms = msgParms;
    }

    /**
     * Checks whether the specified dialog type is supported by SDA or not.
     * If the specified is not supported, the default dialog type will be 
     * returned.
     *  
     * @param dialogType
     *        The type of the dialog for displaying the exception message
     * @return
     *        The type of the dialog for displaying the exception message
     */
    private static final int checkDialogType(int dialogType)
    {
        // DLG_DEFAULT equals DLG_ERR1, so the supported values are exactly 0, 1 and 2.
        if (dialogType != DLG_ERR1 &&
                dialogType != DLG_ERR2 &&
                dialogType != DLG_ERR3)
        {
            // Unsupported values fall back to DLG_DEFAULT rather than raising an error.
            dialogType = DLG_DEFAULT;
        }

        return dialogType;
    }
}
