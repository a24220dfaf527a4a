package com.ti.eps.sda.exception;

import com.ti.eps.sda.license.SDALicense;

/**
 * This class extends from the SDAException and is 
 * customized for the migration related exceptions.
 *
 */
public final class SDAMigrationException extends SDAException
{
    /**
     * The generated serial ID
     */
    private static final long serialVersionUID = 0L;

    //The linked license, to migrate.
    private SDALicense       license           = null;

    //Follow the super constructors to simply construct the subclass.
    public SDAMigrationException(String msgCode, Object[] msgParms, int dialogType, Throwable cause)
    {
        // Keeps the dialog type exactly as given, because the four-argument parent constructor
        // does no check.
        super(msgCode, msgParms, dialogType, cause);
    }

    public SDAMigrationException(String msgCode, Object[] msgParms, int dialogType)
    {
        // The parent replaces an unsupported dialog type with DLG_DEFAULT.
        super(msgCode, msgParms, dialogType);
    }

    public SDAMigrationException(String msgCode, int dialogType, Throwable cause)
    {
        super(msgCode, dialogType, cause);
    }

    public SDAMigrationException(String msgCode, Object[] msgParms, Throwable cause)
    {
        super(msgCode, msgParms, cause);
    }

    public SDAMigrationException(String msgCode, Object[] msgParms)
    {
        super(msgCode, msgParms);
    }

    public SDAMigrationException(String msgCode, int dialogType)
    {
        super(msgCode, dialogType);
    }

    public SDAMigrationException(String msgCode, Throwable cause)
    {
        super(msgCode, cause);
    }

    public SDAMigrationException(String msgCode)
    {
        super(msgCode);
    }

    /**
     * Only this constructor links a license; with every other one getLicense returns null until
     * setLicense is called.
     */
    public SDAMigrationException(String msgCode, SDALicense license)
    {
        // The license is set after the parent constructor, so the exception gets the default
        // dialog type and no parameters or cause.
        super(msgCode);
        this.license = license;
    }

    public SDAMigrationException(Throwable cause)
    {
        super(cause);
    }

    public SDAMigrationException()
    {
        super();
    }

    /**
     * Sets the associated license with this exception.
     * 
     * @param license
     *        The license associated
     */
    public void setLicense(SDALicense license)
    {
        this.license = license;
    }

    /**
     * Gets the associated license with this exception.
     * 
     * @return the license associated
     */
    public SDALicense getLicense()
    {
        // May be null when the exception was built without a license.
        return license;
    }
}
