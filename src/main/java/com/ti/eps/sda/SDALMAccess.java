package com.ti.eps.sda;

import com.ti.eps.activation.InternetActivation;
import com.ti.eps.sda.exception.SDAException;
import com.ti.eps.sda.exception.SDAPreferencesException;
import com.ti.eps.sda.prefs.SDAPrefRules;

import java.util.Date;
import java.util.Locale;
import java.util.logging.Logger;

/**
 * Handles all access to the SDALicenseMgr implementation. This class handles
 * the caller, listener, and locale parameters that would make an SDA call.
 *
 */
public final class SDALMAccess
{

  /** The string representation of a Logger associated with this class. */
  private static final Logger LOG = Logger.getLogger(SDALMAccess.class
      .getName());

  /** The license manager handling all SDA calls. */
  private static SDALicenseMgr lm = null;

  /**
   * For SDA Monitor -- state of Laptop status.
   */
  private static boolean isLaptopEnabled = false;
  
  /**
   * For SDA Monitor -- If APPST is opened or not.
   */
  private static boolean isAppOpened = false;

  /**
   * The default constructor follows but it is made private since instances of
   * this class should never be constructed. This class should only handle
   * calling the SDALicenseMgr's static methods.
   */
  private SDALMAccess()
  {

  }

  /**
   * Loads a license manager to access the SDA system. This implementation will
   * load the default resource bundle, feature, and version.
   *
   * @param vname
   *          The vendor name used to create SDAProduct objects.
   * @param vver
   *          The version of the software being created.
   * @param slis
   *          The SDAValidationListener used to post messages from the
   *          SDALicenseMgr implementation.
   * @see #loadLicenseMgr(String,String,SDAValidationListener,Locale,String,
   *      SDAClientIdentifier,String)
   * @throws SDAException
   *          If the SDAException is thrown while loading the SDA
   *          implementation.
   */
  public static void loadLicenseMgr(String vname, String vver,
                                    SDAValidationListener slis)
      throws SDAException
  {
    // Every overload funnels into one eight-argument loader, passing null for unspecified locale,
    // resource name, client identifier and library path.
    loadLicenseMgr(vname, vver, slis, (Locale) null, null, null, null);
  }

  /**
   * Loads a license manager to access the SDA system. This implementation will
   * use the default resource bundle. The client identifier information passed
   * by the user can be used to create a customized license server location.
   *
   * @param fname
   *          The feature name used to create SDAProduct objects.
   * @param fver
   *          The version of the software being created.
   * @param slis
   *          The SDAValidationListener used to post messages from the
   *          SDALicenseMgr implementation.
   * @param cid
   *          The SDAClientIdentifier object used to identify the client's
   *          license server.
   * @see #loadLicenseMgr(String,String,SDAValidationListener,Locale,String,
   *      SDAClientIdentifier,String)
   * @throws SDAException
   *           If the SDAException is thrown while loading the SDA
   *           implementation.
   */
  public static void loadLicenseMgr(String fname, String fver,
                                    SDAValidationListener slis,
                                    SDAClientIdentifier cid) throws SDAException
  {
    loadLicenseMgr(fname, fver, slis, (Locale) null, null, cid, null);
  }
  
  /**
   * Loads a license manager to access the SDA system. This implementation will
   * use the default resource bundle. The client identifier information passed
   * by the user can be used to create a customized license server location.
   *
   * @param fname
   *          The feature name used to create SDAProduct objects.
   * @param fver
   *          The version of the software being created.
   * @param slis
   *          The SDAValidationListener used to post messages from the
   *          SDALicenseMgr implementation.
   * @param cid
   *          The SDAClientIdentifier object used to identify the client's
   *          license server.
   * @param vCritical
   *          indicates whether application should continue without a warning message
   *          in case its own license server alternative is not found.
   * @see #loadLicenseMgr(String,String,SDAValidationListener,Locale,String,
   *      SDAClientIdentifier,String)
   * @throws SDAException
   *           If the SDAException is thrown while loading the SDA
   *           implementation.
   */
  public static void loadLicenseMgr(String fname, String fver,
		          					SDAValidationListener slis,
		          					SDAClientIdentifier cid,
		          					boolean vCritical) throws SDAException
  {
	// This passes the vCritical flag through. The overloads without it pass false.
	loadLicenseMgr(fname, fver, slis, (Locale) null, null, cid, null, vCritical);
  }
  
  /**
   * Loads a license manager to access the SDA system. This implementation will
   * use the default resource bundle. The client identifier information passed
   * by the user can be used to create a customized license server location.
   *
   * @param fname
   *          The feature name used to create SDAProduct objects.
   * @param fver
   *          The version of the software being created.
   * @param slis
   *          The SDAValidationListener used to post messages from the
   *          SDALicenseMgr implementation.
   * @param cid
   *          The SDAClientIdentifier object used to identify the client's
   *          license server.
   * @param libPath
   *          The path to the vendor's eScript file created in RLM.
   * @param vCritical
   *          indicates whether application should continue without a warning message
   *          in case its own license server alternative is not found.
   * @see #loadLicenseMgr(String,String,SDAValidationListener,Locale,String,
   *      SDAClientIdentifier,String)
   * @throws SDAException
   *           If the SDAException is thrown while loading the SDA
   *           implementation.
   */
  public static void loadLicenseMgr(String fname, String fver,
                                    SDAValidationListener slis,
                                    SDAClientIdentifier cid,
                                    String libPath,
                                    boolean vCritical) throws SDAException
  {
    loadLicenseMgr(fname, fver, slis, (Locale) null, null, cid,
                   libPath, vCritical);
  }

  /**
   * Loads a license manager to access the SDA system. This implementation will
   * use the default resource bundle. The client identifier information passed
   * by the user can be used to create a customized license server location.
   *
   * @param fname
   *          The feature name used to create SDAProduct objects.
   * @param fver
   *          The version of the software being created.
   * @param slis
   *          The SDAValidationListener used to post messages from the
   *          SDALicenseMgr implementation.
   * @param cid
   *          The SDAClientIdentifier object used to identify the client's
   *          license server.
   * @param libPath
   *          The path to the vendor's eScript file created in RLM.
   * @see #loadLicenseMgr(String,String,SDAValidationListener,Locale,String,
   *      SDAClientIdentifier,String)
   * @throws SDAException
   *           If the SDAException is thrown while loading the SDA
   *           implementation.
   */
  public static void loadLicenseMgr(String fname, String fver,
                                    SDAValidationListener slis,
                                    SDAClientIdentifier cid,
                                    String libPath) throws SDAException
  {
    loadLicenseMgr(fname, fver, slis, (Locale) null, null, cid, libPath);
  }

  /**
   * Loads a license manager to access the SDA system. This implementation will
   * load a user-defined resource bundle with the valid vendor name and version.
   *
   * @param vname
   *          The vendor name used to create SDAProduct objects.
   * @param vver
   *          The version of the software being created.
   * @param slis
   *          The SDAValidationListener used to post messages from the
   *          SDALicenseMgr implementation.
   * @param rname
   *          The name used to load the SDAResources object used by the SDA.
   * @see #loadLicenseMgr(String,String,SDAValidationListener,Locale,String,
   *      SDAClientIdentifier,String)
   * @throws SDAException
   *           If the SDAException is thrown while loading the SDA
   *           implementation.
   */
  public static void loadLicenseMgr(String vname, String vver,
                                    SDAValidationListener slis, String rname)
      throws SDAException
  {
    loadLicenseMgr(vname, vver, slis, (Locale) null, rname, null, null);
  }

  /**
   * Loads a license manager to access the SDA system. This implementation will
   * load a user-defined resource bundle with the valid vendor name and version.
   *
   * @param vname
   *          The vendor name used to create SDAProduct objects.
   * @param vver
   *          The version of the software being created.
   * @param slis
   *          The SDAValidationListener used to post messages from the
   *          SDALicenseMgr implementation.
   * @param rname
   *          The name used to load the SDAResources object used by the SDA.
   * @param libPath
   *          The path to the vendor's eScript file created in RLM.
   * @see #loadLicenseMgr(String,String,SDAValidationListener,Locale,String,
   *      SDAClientIdentifier,String)
   * @throws SDAException
   *           If the SDAException is thrown while loading the SDA
   *           implementation.
   */
  public static void loadLicenseMgr(String vname, String vver,
                                    SDAValidationListener slis, String rname,
                                    String libPath) throws SDAException
  {
    loadLicenseMgr(vname, vver, slis, (Locale) null, rname, null, libPath);
  }

  /**
   * Loads a license manager to access the SDA system. This implementation will
   * load a user-defined resource bundle with the valid vendor name and version.
   * The client identifier information passed by the user can be used to create
   * a customized license server location.
   *
   * @param vname
   *          The vendor name used to create SDAProduct objects.
   * @param vver
   *          The version of the software being created.
   * @param slis
   *          The SDAValidationListener used to post messages from the
   *          SDALicenseMgr implementation.
   * @param rname
   *          The name used to load the SDAResources object used by the SDA.
   * @param cid
   *          The SDAClientIdentifier object used to identify the client's
   *          license server.
   * @see #loadLicenseMgr(String,String,SDAValidationListener,Locale,String,
   *      SDAClientIdentifier,String)
   * @throws SDAException
   *           If the SDAException is thrown while loading the SDA
   *           implementation.
   */
  public static void loadLicenseMgr(String vname, String vver,
                                    SDAValidationListener slis, String rname,
                                    SDAClientIdentifier cid) throws SDAException
  {
    loadLicenseMgr(vname, vver, slis, (Locale) null, rname, cid, null);
  }

  /**
   * Loads a license manager to access the SDA system. This implementation will
   * load a user-defined resource bundle with the valid vendor name and version.
   * The client identifier information passed by the user can be used to create
   * a customized license server location.
   *
   * @param vname
   *          The vendor name used to create SDAProduct objects.
   * @param vver
   *          The version of the software being created.
   * @param slis
   *          The SDAValidationListener used to post messages from the
   *          SDALicenseMgr implementation.
   * @param rname
   *          The name used to load the SDAResources object used by the SDA.
   * @param cid
   *          The SDAClientIdentifier object used to identify the client's
   *          license server.
   * @param libPath
   *          The path to the vendor's eScript file created in RLM.
   * @see #loadLicenseMgr(String,String,SDAValidationListener,Locale,String,
   *      SDAClientIdentifier,String)
   * @throws SDAException
   *           If the SDAException is thrown while loading the SDA
   *           implementation.
   */
  public static void loadLicenseMgr(String vname, String vver,
                                    SDAValidationListener slis, String rname,
                                    SDAClientIdentifier cid, String libPath)
      throws SDAException
  {
    loadLicenseMgr(vname, vver, slis, (Locale) null, rname, cid, libPath);
  }

  /**
   * Loads a license manager to access the SDA system. This implementation will
   * load the default resource bundle and version but will use the specified
   * feature name.
   *
   * @param vname
   *          The vendor name used to create SDAProduct objects.
   * @param vver
   *          The version of the software being created.
   * @param slis
   *          The SDAValidationListener used to post messages from the
   *          SDALicenseMgr implementation.
   * @param inLocale
   *          The Locale object used to load the SDAResources object used by the
   *          SDA.
   * @see #loadLicenseMgr(String,String,SDAValidationListener,Locale,String,
   *      SDAClientIdentifier,String)
   * @throws SDAException
   *           If the SDAException is thrown while loading the eScript file.
   */
  public static void loadLicenseMgr(String vname, String vver,
                                    SDAValidationListener slis, Locale inLocale)
      throws SDAException
  {
    loadLicenseMgr(vname, vver, slis, inLocale, null, null, null);
  }

  /**
   * Loads a license manager to access the SDA system. This implementation will
   * load the default resource bundle and version but will use the specified
   * feature name. The client identifier information passed by the user can be
   * used to create a customized license server location.
   *
   * @param vname
   *          The vendor name used to create SDAProduct objects.
   * @param vver
   *          The version of the software being created.
   * @param slis
   *          The SDAValidationListener used to post messages from the
   *          SDALicenseMgr implementation.
   * @param cid
   *          The SDAClientIdentifier object used to identify the client's
   *          license server.
   * @param inLocale
   *          The Locale object used to load the SDAResources object used by the
   *          SDA.
   * @see #loadLicenseMgr(String,String,SDAValidationListener,Locale,String,
   *      SDAClientIdentifier,String)
   * @throws SDAException
   *           If the SDAException is thrown while loading the eScript file.
   */
  public static void loadLicenseMgr(String vname, String vver,
                                    SDAValidationListener slis, Locale inLocale,
                                    SDAClientIdentifier cid) throws SDAException
  {
    loadLicenseMgr(vname, vver, slis, inLocale, null, cid, null);
  }

  /**
   * Loads a license manager to access the SDA system. This implementation will
   * load the default resource bundle and version but will use the specified
   * feature name. The client identifier information passed by the user can be
   * used to create a customized license server location.
   * 
   * @param vname
   *          The vendor name used to create SDAProduct objects.
   * @param vver
   *          The version of the software being created.
   * @param slis
   *          The SDAValidationListener used to post messages from the
   *          SDALicenseMgr implementation.
   * @param inLocale
   *          The Locale object used to load the SDAResources object used by the
   *          SDA.
   * @param cid
   *          The SDAClientIdentifier object used to identify the client's
   *          license server.
   * @param libPath
   *          The path to the vendor's eScript file created in RLM.
   * @see #loadLicenseMgr(String,String,SDAValidationListener,Locale,String,
   *      SDAClientIdentifier,String)
   * @throws SDAException
   *           If the SDAException is thrown while loading the eScript file.
   */
  public static void loadLicenseMgr(String vname, String vver,
                                    SDAValidationListener slis,
                                    Locale inLocale,
                                    SDAClientIdentifier cid,
                                    String libPath) throws SDAException
  {
    loadLicenseMgr(vname, vver, slis, inLocale, null, cid, libPath);
  }

  /**
   * Loads a license manager to access the SDA system. This implementation will
   * load a user-defined resource bundle and version that matches the specified
   * feature name.
   *
   * @param vname
   *          The vendor name used to create SDAProduct objects.
   * @param vver
   *          The version of the software being created.
   * @param slis
   *          The SDAValidationListener used to post messages from the
   *          SDALicenseMgr implementation.
   * @param inLocale
   *          The Locale object used to load the SDAResources object used by the
   *          SDA.
   * @param rname
   *          The name used to load the SDAResources object used by the SDA.
   * @see #loadLicenseMgr(String,String,SDAValidationListener,Locale,String,
   *      SDAClientIdentifier,String)
   * @throws SDAException
   *           If the SDAException is thrown while loading the eScript file.
   */
  public static void loadLicenseMgr(String vname, String vver,
                                    SDAValidationListener slis,
                                    Locale inLocale, String rname)
      throws SDAException
  {
    loadLicenseMgr(vname, vver, slis, inLocale, rname, null, null);
  }

  /**
   * Loads a license manager to access the SDA system. This implementation will
   * load a user-defined resource bundle and version that matches the specified
   * feature name.
   *
   * @param vname
   *          The vendor name used to create SDAProduct objects.
   * @param vver
   *          The version of the software being created.
   * @param slis
   *          The SDAValidationListener used to post messages from the
   *          SDALicenseMgr implementation.
   * @param inLocale
   *          The Locale object used to load the SDAResources object used by the
   *          SDA.
   * @param rname
   *          The name used to load the SDAResources object used by the SDA.
   * @param libPath
   *          The path to the vendor's eScript file created in RLM.
   * @see #loadLicenseMgr(String,String,SDAValidationListener,Locale,String,
   *      SDAClientIdentifier,String)
   * @throws SDAException
   *           If the SDAException is thrown while loading the eScript file.
   */
  public static void loadLicenseMgr(String vname, String vver,
                                    SDAValidationListener slis,
                                    Locale inLocale, String rname,
                                    String libPath) throws SDAException
  {
    loadLicenseMgr(vname, vver, slis, inLocale, rname, null, libPath);
  }

  /**
   * Loads a license manager to access the SDA system. This implementation will
   * load a user-defined resource bundle and version that matches the specified
   * feature name. The client identifier information passed by the user can be
   * used to create a customized license server location.
   *
   * @param vname
   *          The vendor name used to create SDAProduct objects.
   * @param vver
   *          The version of the software being created.
   * @param slis
   *          The SDAValidationListener used to post messages from the
   *          SDALicenseMgr implementation.
   * @param inLocale
   *          The Locale object used to load the SDAResources object used by the
   *          SDA.
   * @param rname
   *          The name used to load the SDAResources object used by the SDA.
   * @param cid
   *          The SDAClientIdentifier object used to identify the client's
   *          license server.
   * @see #loadLicenseMgr(String,String,SDAValidationListener,Locale,String,
   *      SDAClientIdentifier,String)
   * @throws SDAException
   *           If the SDAException is thrown while loading the eScript file.
   */

  public static void loadLicenseMgr(String vname, String vver,
                                    SDAValidationListener slis,
                                    Locale inLocale,
                                    String rname,
                                    SDAClientIdentifier cid) throws SDAException
  {
    loadLicenseMgr(vname, vver,slis, inLocale, rname, cid, null);
  }

  /**
   * Loads a license manager to access the SDA system. This implementation will
   * load a user-defined resource bundle and version that matches the specified
   * feature name. The client identifier information passed by the user can be
   * used to create a customized license server location.
   *
   * @param fname
   *          The feature name used to create SDAProduct objects.
   * @param fver
   *          The version of the software being created.
   * @param slis
   *          The SDAValidationListener used to post messages from the
   *          SDALicenseMgr implementation.
   * @param inLocale
   *          The Locale object used to load the SDAResources object used by the
   *          SDA.
   * @param rname
   *          The name used to load the SDAResources object used by the SDA.
   * @param cid
   *          The SDAClientIdentifier object used to identify the client's
   *          license server.
   * @param libPath
   *          The path to the vendor's eScript file created in RLM.
   * @see #loadLicenseMgr(String,String,SDAValidationListener,Locale,String,
   *      SDAClientIdentifier,String)
   * @throws SDAException
   *           If the SDAException is thrown while loading the eScript file.
   */
  public static void loadLicenseMgr(String fname, String fver,
                                    SDAValidationListener slis,
                                    Locale inLocale, String rname,
                                    SDAClientIdentifier cid, String libPath)
      throws SDAException
  {
    // Overloads without vCritical default it to false.
    loadLicenseMgr(fname, fver, slis, inLocale, rname, cid, libPath, false);
  }
  
  /**
   * Loads a license manager to access the SDA system. This implementation will
   * load a user-defined resource bundle and version that matches the specified
   * feature name. The client identifier information passed by the user can be
   * used to create a customized license server location.
   *
   * @param fname
   *          The feature name used to create SDAProduct objects.
   * @param fver
   *          The version of the software being created.
   * @param slis
   *          The SDAValidationListener used to post messages from the
   *          SDALicenseMgr implementation.
   * @param inLocale
   *          The Locale object used to load the SDAResources object used by the
   *          SDA.
   * @param rname
   *          The name used to load the SDAResources object used by the SDA.
   * @param cid
   *          The SDAClientIdentifier object used to identify the client's
   *          license server.
   * @param libPath
   *          The path to the vendor's eScript file created in RLM.
   * @param vCritical
   *          indicates whether application should continue without a warning message
   *          in case its own license server alternative is not found.
   * @see #loadLicenseMgr(String,String,SDAValidationListener,Locale,String,
   *      SDAClientIdentifier,String)
   * @throws SDAException
   *           If the SDAException is thrown while loading the eScript file.
   */
  public static void loadLicenseMgr(String fname, String fver,
                                    SDAValidationListener slis,
                                    Locale inLocale, String rname,
                                    SDAClientIdentifier cid, String libPath,
                                    boolean vCritical) throws SDAException
  {
    // a license manager may only be loaded once
    if (lm != null)
    {
      // A second load without an intervening shutdown or cleanUp is rejected, so the existing
      // manager is never silently replaced.
      LOG.severe("License manager has already been loaded");
      throw new IllegalStateException("License manager has already been loaded");
    }
    // lm is set only if the loader returns normally. If it throws, lm stays null and loading may
    // be retried.
    lm = SDALoader.loadLicenseMgr(fname, fver, slis, inLocale, rname,
    							 cid, libPath, vCritical);
  }

  /**
   * Loads a license manager to access the SDA system. This implementation will
   * load the default resource bundle and version but will use the specified
   * feature name.
   *
   * @param vname
   *          The vendor name used to create SDAProduct objects.
   * @param vver
   *          The version of the software being created.
   * @param slis
   *          The SDAValidationListener used to post messages from the
   *          SDALicenseMgr implementation.
   * @param inLocale
   *          The Locale object used to load the SDAResources object used by the
   *          SDA.
   * @see #loadLicenseMgr(String,String,SDAValidationListener,Locale,String,
   *      SDAClientIdentifier,String)
   * @throws SDAException
   *           If the SDAException is thrown while loading the eScript file.
   */
  public static void loadLicenseMgr(String vname, String vver,
                                    SDAValidationListener slis, String[] inLocale)
      throws SDAException
  {
    // This is the String[] locale overload chain. It has the same behaviour as the Locale chain
    // and is resolved by the static type of the argument.
    loadLicenseMgr(vname, vver, slis, inLocale, null, null, null);
  }

  /**
   * Loads a license manager to access the SDA system. This implementation will
   * load the default resource bundle and version but will use the specified
   * feature name. The client identifier information passed by the user can be
   * used to create a customized license server location.
   *
   * @param vname
   *          The vendor name used to create SDAProduct objects.
   * @param vver
   *          The version of the software being created.
   * @param slis
   *          The SDAValidationListener used to post messages from the
   *          SDALicenseMgr implementation.
   * @param cid
   *          The SDAClientIdentifier object used to identify the client's
   *          license server.
   * @param inLocale
   *          The Locale object used to load the SDAResources object used by the
   *          SDA.
   * @see #loadLicenseMgr(String,String,SDAValidationListener,Locale,String,
   *      SDAClientIdentifier,String)
   * @throws SDAException
   *          If the SDAException is thrown while loading the SDA
   *          implementation.
   */
  public static void loadLicenseMgr(String vname, String vver,
                                    SDAValidationListener slis,
                                    String[] inLocale,
                                    SDAClientIdentifier cid) throws SDAException
  {
    loadLicenseMgr(vname, vver, slis, inLocale, null, cid, null);
  }

  /**
   * Loads a license manager to access the SDA system. This implementation will
   * load the default resource bundle and version but will use the specified
   * feature name. The client identifier information passed by the user can be
   * used to create a customized license server location.
   *
   * @param vname
   *          The vendor name used to create SDAProduct objects.
   * @param vver
   *          The version of the software being created.
   * @param slis
   *          The SDAValidationListener used to post messages from the
   *          SDALicenseMgr implementation.
   * @param cid
   *          The SDAClientIdentifier object used to identify the client's
   *          license server.
   * @param libPath
   *          The path to the vendor's eScript file created in RLM.
   * @param inLocale
   *          The Locale object used to load the SDAResources object used by the
   *          SDA.
   * @see #loadLicenseMgr(String,String,SDAValidationListener,Locale,String,
   *      SDAClientIdentifier,String)
   * @throws SDAException
   *          If the SDAException is thrown while loading the SDA
   *          implementation.
   */
  public static void loadLicenseMgr(String vname, String vver,
                                    SDAValidationListener slis, 
                                    String[] inLocale,
                                    SDAClientIdentifier cid,
                                    String libPath) throws SDAException
  {
    loadLicenseMgr(vname, vver, slis, inLocale, null, cid, libPath);
  }

  /**
   * Loads a license manager to access the SDA system. This implementation will
   * load a user-defined resource bundle and version that matches the specified
   * feature name.
   *
   * @param vname
   *          The vendor name used to create SDAProduct objects.
   * @param vver
   *          The version of the software being created.
   * @param slis
   *          The SDAValidationListener used to post messages from the
   *          SDALicenseMgr implementation.
   * @param inLocale
   *          The Locale object used to load the SDAResources object used by the
   *          SDA.
   * @param rname
   *          The name used to load the SDAResources object used by the SDA.
   * @see #loadLicenseMgr(String,String,SDAValidationListener,Locale,String,
   *      SDAClientIdentifier,String)
   * @throws SDAException
   *          If the SDAException is thrown while loading the SDA
   *          implementation.
   */
  public static void loadLicenseMgr(String vname, String vver,
                                    SDAValidationListener slis,
                                    String[] inLocale,
                                    String rname) throws SDAException
  {
    loadLicenseMgr(vname, vver, slis, inLocale, rname, null, null);
  }

  /**
   * Loads a license manager to access the SDA system. This implementation will
   * load a user-defined resource bundle and version that matches the specified
   * feature name.
   *
   * @param vname
   *          The vendor name used to create SDAProduct objects.
   * @param vver
   *          The version of the software being created.
   * @param slis
   *          The SDAValidationListener used to post messages from the
   *          SDALicenseMgr implementation.
   * @param inLocale
   *          The Locale object used to load the SDAResources object used by the
   *          SDA.
   * @param rname
   *          The name used to load the SDAResources object used by the SDA.
   * @param libPath
   *          The path to the vendor's eScript file created in RLM.
   * @see #loadLicenseMgr(String,String,SDAValidationListener,Locale,String,
   *      SDAClientIdentifier,String)
   * @throws SDAException
   *          If the SDAException is thrown while loading the SDA
   *          implementation.
   */
  public static void loadLicenseMgr(String vname, String vver,
                                    SDAValidationListener slis,
                                    String[] inLocale,
                                    String rname,
                                    String libPath) throws SDAException
  {
    loadLicenseMgr(vname, vver, slis, inLocale, rname, null, libPath);
  }

  /**
   * Loads a license manager to access the SDA system. This implementation will
   * load a user-defined resource bundle and version that matches the specified
   * feature name. The client identifier information passed by the user can be
   * used to create a customized license server location.
   *
   * @param vname
   *          The vendor name used to create SDAProduct objects.
   * @param vver
   *          The version of the software being created.
   * @param slis
   *          The SDAValidationListener used to post messages from the
   *          SDALicenseMgr implementation.
   * @param inLocale
   *          The Locale object used to load the SDAResources object used by the
   *          SDA.
   * @param rname
   *          The name used to load the SDAResources object used by the SDA.
   * @param cid
   *          The SDAClientIdentifier object used to identify the client's
   *          license server.
   * @see #loadLicenseMgr(String,String,SDAValidationListener,Locale,String,
   *      SDAClientIdentifier,String)
   * @throws SDAException
   *          If the SDAException is thrown while loading the SDA
   *          implementation.
   */

  public static void loadLicenseMgr(String vname, String vver,
                                    SDAValidationListener slis,
                                    String[] inLocale,
                                    String rname,
                                    SDAClientIdentifier cid) throws SDAException
  {
    loadLicenseMgr(vname, vver, slis, inLocale, rname, cid, null);
  }

  /**
   * Loads a license manager to access the SDA system. This implementation will
   * load a user-defined resource bundle and version that matches the specified
   * feature name. The client identifier information passed by the user can be
   * used to create a customized license server location.
   *
   * @param fname
   *          The feature name used to create SDAProduct objects.
   * @param fver
   *          The version of the software being created.
   * @param slis
   *          The SDAValidationListener used to post messages from the
   *          SDALicenseMgr implementation.
   * @param inLocale
   *          The Locale object used to load the SDAResources object used by the
   *          SDA.
   * @param rname
   *          The name used to load the SDAResources object used by the SDA.
   * @param cid
   *          The SDAClientIdentifier object used to identify the client's
   *          license server.
   * @param libPath
   *          The path to the vendor's eScript file created in RLM.
   * @see #loadLicenseMgr(String,String,SDAValidationListener,Locale,String,
   *      SDAClientIdentifier,String)
   * @throws SDAException
   *          If the SDAException is thrown while loading the SDA
   *          implementation.
   */
  public static void loadLicenseMgr(String fname, String fver,
                                    SDAValidationListener slis,
                                    String[] inLocale,
                                    String rname,
                                    SDAClientIdentifier cid,
                                    String libPath) throws SDAException
  {
    loadLicenseMgr(fname, fver, slis, inLocale, rname, cid, libPath, false);
  }
  
  /**
   * Loads a license manager to access the SDA system. This implementation will
   * load a user-defined resource bundle and version that matches the specified
   * feature name. The client identifier information passed by the user can be
   * used to create a customized license server location.
   *
   * @param fname
   *          The feature name used to create SDAProduct objects.
   * @param fver
   *          The version of the software being created.
   * @param slis
   *          The SDAValidationListener used to post messages from the
   *          SDALicenseMgr implementation.
   * @param inLocale
   *          The Locale object used to load the SDAResources object used by the
   *          SDA.
   * @param rname
   *          The name used to load the SDAResources object used by the SDA.
   * @param cid
   *          The SDAClientIdentifier object used to identify the client's
   *          license server.
   * @param libPath
   *          The path to the vendor's eScript file created in RLM.
   * @param vCritical
   *          indicates whether application should continue without a warning message
   *          in case its own license server alternative is not found.
   * @see #loadLicenseMgr(String,String,SDAValidationListener,Locale,String,
   *      SDAClientIdentifier,String)
   * @throws SDAException
   *          If the SDAException is thrown while loading the SDA
   *          implementation.
   */
  public static void loadLicenseMgr(String fname, String fver,
                                    SDAValidationListener slis,
                                    String[] inLocale,
                                    String rname,
                                    SDAClientIdentifier cid,
                                    String libPath,
                                    boolean vCritical) throws SDAException
  {
    // This is the same load-once rule as the Locale variant. The two variants share one lm, so
    // loading through one blocks the other.
    if (lm != null)
    {
      LOG.severe("License manager has already been loaded");
      throw new IllegalStateException("License manager has already been loaded");
    }
    lm = SDALoader.loadLicenseMgr(fname, fver, slis, inLocale, rname,
                                  cid, libPath, vCritical);
  }

  /**
   * Initializes the SDA system. If the SDA has already been initialized, this
   * will re-initialize the SDA.
   *
   * @see com.ti.eps.sda.SDALicenseMgr#initialize()
   * @throws SDAException
   *           If an exception is thrown during initialization.
   */
  public static void initialize() throws SDAException
  {
    // Every delegating method requires a loaded manager and throws IllegalStateException instead
    // of returning a default.
    if (lm == null)
    {
      LOG.severe("License manager has not been loaded");
      throw new IllegalStateException("License manager has not been loaded");
    }
    lm.initialize();
  }

  /**
   * Performs back-end actions for calls to obtain a valid license from a server
   * or the User Account Server (UAS). These actions include :- <li>Obtains a
   * license from the central server or UAS.</li> <li>If successful, ask the IDE
   * to signal any open applications to release their licenses since the IDE has
   * control of them.</li>
   *
   * @see com.ti.eps.sda.SDALicenseMgr#loadLicense()
   * @throws SDAException
   *           If an exception is thrown while loading the license.
   */
  public static void loadLicense() throws SDAException
  {
    if (lm == null)
    {
      LOG.severe("License manager has not been loaded");
      throw new IllegalStateException("License manager has not been loaded");
    }
    lm.loadLicense();
  }

  /**
   * Performs back-end actions for calls to obtain a valid local license. These
   * actions include :- <li>Obtains a local based license.</li> <li>If the
   * current protection is not a node locked, an exception is thrown.</li> <li>
   * Presents a Trial license is checking out non-node locked protections.</li>
   * <li>If successful, ask the IDE to signal any open applications to release
   * their licenses since the IDE has control of them.</li>
   *
   * @throws SDAException
   *           If an exception is thrown while loading the local license.
   * @see com.ti.eps.sda.SDALicenseMgr#loadLocalLicense()
   */
  public static void loadLocalLicense() throws SDAException
  {
    if (lm == null)
    {
      LOG.severe("License manager has not been loaded");
      throw new IllegalStateException("License manager has not been loaded");
    }
    lm.loadLocalLicense();
  }

  /**
   * Performs back-end actions for calls to obtain a trial license.
   *
   * @throws SDAException
   *           If an exception is thrown while loading the trial license.
   * @see com.ti.eps.sda.SDALicenseMgr#loadTrialLicense()
   */
  public static void loadTrialLicense() throws SDAException
  {
    if (lm == null)
    {
      LOG.severe("License manager has not been loaded");
      throw new IllegalStateException("License manager has not been loaded");
    }
    lm.loadTrialLicense();
  }

  /**
   * Performs back-end actions for calls to release a valid license back to the
   * central server or the User Account Server (UAS). These actions include :-
   * <li>Releases the license back to the central server or UAS.</li>
   *
   * @throws SDAException
   *           If the SDAException is thrown while releasing the license.
   * @see com.ti.eps.sda.SDALicenseMgr#releaseLicense()
   */
  public static void releaseLicense() throws SDAException
  {
    if (lm == null)
    {
      LOG.severe("License manager has not been initialized");
      throw new IllegalStateException(
          "License manager has not been initialized");
    }
    lm.releaseLicense();
  }

  /**
   * Performs back-end actions for calls to borrow a valid license from a server
   * or the User Account Server (UAS). These actions include :- <li>Borrows a
   * license from the central server or UAS.</li> <li>If successful, ask the IDE
   * to signal any open applications to release their licenses since the IDE has
   * control of them.</li>
   *
   * @throws SDAException
   *           If an exception is thrown while loading the borrowed license.
   * @see com.ti.eps.sda.SDALicenseMgr#loadBorrowLicense()
   */
  public static void loadBorrowLicense() throws SDAException
  {
    if (lm == null)
    {
      LOG.severe("License manager has not been initialized");
      throw new IllegalStateException(
          "License manager has not been initialized");
    }
    lm.loadBorrowLicense();
  }

  /**
   * Performs back-end actions for calls to revalidate a node locked license
   * from a valid server or the User Account Server (UAS). These actions
   * include :- <li>Revalidate a node locked license from a central server or
   * UAS.</li>
   *
   * @throws SDAException
   *           If an exception is thrown while revalidating the current
   *           license.
   * @return True if the current license revalidated. If no floating license is
   *         held, false is returned.
   * @see com.ti.eps.sda.SDALicenseMgr#revalidateLicense()
   */
  public static boolean revalidateLicense() throws SDAException
  {
    if (lm == null)
    {
      LOG.severe("License manager has not been initialized");
      throw new IllegalStateException(
          "License manager has not been initialized");
    }
    return lm.revalidateLicense();
  }

  /**
   * Determines whether a companion license is being held. A companion license
   * is an special licensing configuration in the QCS. If this feature has a
   * reference to a parent feature containing a license and the parent feature
   * has a valid license, this will return true, otherwise false.
   *
   * @return True if the current feature is a companion feature. This means the
   *         eScript has a reference to a parent feature with a valid license
   *         and the parent feature is also authorized to run. When this is
   *         false there is no guarantee in Single-User tools that the eScript
   *         is being checked out from the central server.
   */
  public static boolean hasCompanionLicense()
  {
    if (lm == null)
    {
      LOG.severe("License manager has not been initialized");
      throw new IllegalStateException(
          "License manager has not been initialized");
    }
    return lm.hasCompanionLicense();
  }

  /**
   * Sets the isMigrationEnabled.
   */
  public static void setMigrationEnabled()
  {
    if (lm == null)
    {
      LOG.severe("License manager has not been initialized");
      throw new IllegalStateException(
          "License manager has not been initialized");
    }
    lm.setMigrationEnabled();
  }

  /**
   * Returns the isMigrationEnabled.
   *
   * @return True if Migration is Enabled for single user eScript.
   */
  public static boolean isMigrationEnabled()
  {
    if (lm == null)
    {
      LOG.severe("License manager has not been initialized");
      throw new IllegalStateException(
          "License manager has not been initialized");
    }
    return lm.isMigrationEnabled();
  }

  /**
   * Determines whether a borrowed license is being held. A borrowed license is
   * typically held for a limited, fixed duration of time.
   *
   * @return True if a borrowed license is being held; false otherwise.
   * @see com.ti.eps.sda.SDALicenseMgr#hasBorrowedLicense()
   */
  public static boolean hasBorrowedLicense()
  {
    if (lm == null)
    {
      LOG.severe("License manager has not been initialized");
      throw new IllegalStateException(
          "License manager has not been initialized");
    }
    return lm.hasBorrowedLicense();
  }

  /**
   * Gets the license handle.
   *
   * @return The RLM handle if there is a guarantee in Concurrent tools that a
   *         license is being held. When this is 0 there is no guarantee in
   *         Concurrent tools that a license is being held. When this is 0 there
   *         is no guarantee in Single-User tools that the eScript is being
   *         checked out from the central server.
   * @see com.ti.eps.sda.SDALicenseMgr#getLicenseHandle()
   * @throws SDAException
   *           If an exception is thrown while retrieving the license handle.
   */
  public static int getLicenseHandle() throws SDAException
  {
    if (lm == null)
    {
      LOG.severe("License manager has not been initialized");
      throw new IllegalStateException(
          "License manager has not been initialized");
    }
    return lm.getLicenseHandle();
  }

  /**
   * Determines whether a concurrent license is being held.
   *
   * @return True if all aspects of a concurrent license are currently prevalent
   *         for the following conditions: <li>The current feature is flagged
   *         for concurrent licensing</li> <li>The feature has a valid network
   *         license</li> <li>The current RLM handle is non-zero</li>
   * @see com.ti.eps.sda.SDALicenseMgr#hasConcurrentLicense()
   */
  public static boolean hasConcurrentLicense()
  {
    if (lm == null)
    {
      LOG.severe("License manager has not been initialized");
      throw new IllegalStateException(
          "License manager has not been initialized");
    }
    return lm.hasConcurrentLicense();
  }

  /**
   * Determines whether a single-user license is being held.
   *
   * @return True if all aspects of a single-user license are currently
   *         prevalent for the following conditions: <li>The current feature is
   *         flagged for single-user licensing</li> <li>A valid QCS is
   *         available</li>
   * @see com.ti.eps.sda.SDALicenseMgr#hasSingleLicense()
   */
  public static boolean hasSingleLicense()
  {
    if (lm == null)
    {
      LOG.severe("License manager has not been initialized");
      throw new IllegalStateException(
          "License manager has not been initialized");
    }
    return lm.hasSingleLicense();
  }

  /**
   * Determines if we have a subscription license.
   *
   * @return True if we have a subscription license; otherwise false..
   */
  public static boolean hasSubscriptionLicense()
  {
    if (lm == null)
    {
      LOG.severe("License manager has not been initialized");
      throw new IllegalStateException(
          "License manager has not been initialized");
    }
    return lm.hasSubscriptionLicense();
  }

  /**
   * Determines whether a trial license is being held.
   *
   * @return True if all aspects of a trial license are currently prevalent.
   * @see com.ti.eps.sda.SDALicenseMgr#hasTrialLicense()
   */
  public static boolean hasTrialLicense()
  {
    if (lm == null)
    {
      LOG.severe("License manager has not been initialized");
      throw new IllegalStateException(
          "License manager has not been initialized");
    }
    return lm.hasTrialLicense();
  }

  /**
   * Determines whether a volume license is being held.
   *
   * @return True if all aspects of a volume license are currently prevalent for
   *         the following conditions: <li>The current feature is flagged for
   *         volume licensing</li> <li>A valid QCS is available</li>
   * @see com.ti.eps.sda.SDALicenseMgr#hasVolumeLicense()
   */
  public static boolean hasVolumeLicense()
  {
    if (lm == null)
    {
      LOG.severe("License manager has not been initialized");
      throw new IllegalStateException(
          "License manager has not been initialized");
    }
    return lm.hasVolumeLicense();
  }

  /**
   * Determines whether the expiration of the current license is pending.
   *
   * @return <code>boolean</code> value indicating whether the current license
   *         expiration is pending.
   * @see com.ti.eps.sda.SDALicenseMgr#isExpirationPending()
   */
  public static boolean isExpirationPending()
  {
    if (lm == null)
    {
      LOG.severe("License manager has not been initialized");
      throw new IllegalStateException(
          "License manager has not been initialized");
    }
    return lm.isExpirationPending();
  }

  /**
   * Determines whether the current license is valid. A license is considered
   * valid if either of the following statements is true: <li>An exception has
   * not been thrown during the initialization of the SDA.</li> <li>If a license
   * request has been sent and there is an implied guarantee that the SDA will
   * be able to check out a valid license from a RLM or TLM server. This value
   * is explicitly set when the SDA object is initialized for all trial
   * licensing products, volume products, and single-user products.</li>
   *
   * @return True if a valid license is currently being held. For tools, this
   *         implies a valid license has been checked out from a RLM or TLM
   *         server.
   * @see com.ti.eps.sda.SDALicenseMgr#isValidLicense()
   */
  public static boolean isValidLicense()
  {
    if (lm == null)
    {
      LOG.severe("License manager has not been initialized");
      throw new IllegalStateException(
          "License manager has not been initialized");
    }
    return lm.isValidLicense();
  }

  /**
   * Gets the version string for the current tool.
   *
   * @return The version string for this tool.
   * @see com.ti.eps.sda.SDALicenseMgr#getVersionString()
   */
  public static String getVersionString()
  {
    if (lm == null)
    {
      LOG.severe("License manager has not been initialized");
      throw new IllegalStateException(
          "License manager has not been initialized");
    }
    return lm.getVersionString();
  }

  /**
   * Gets the device number associated with the current target.
   *
   * @return A device number ready for use in an SDATarget.
   * @see com.ti.eps.sda.SDALicenseMgr#getDeviceNumber()
   */
  public static String getDeviceNumber()
  {
    if (lm == null)
    {
      LOG.severe("License manager has not been initialized");
      throw new IllegalStateException(
          "License manager has not been initialized");
    }
    return lm.getDeviceNumber();
  }

  /**
   * Returns the tool version name used to identify the version of the device on
   * which the tool is currently running.
   *
   * @return Returns the tool version name used to identify the version of the
   *         device on which the tool is currently running.
   * @see com.ti.eps.sda.SDALicenseMgr#getDeviceVersion()
   */
  public static String getDeviceVersion()
  {
    if (lm == null)
    {
      LOG.severe("License manager has not been initialized");
      throw new IllegalStateException(
          "License manager has not been initialized");
    }
    return lm.getDeviceVersion();
  }

  /**
   * Retrieves the vendor feature name passed to the constructor.
   *
   * @return The vendor feature name passed to the constructor.
   * @see com.ti.eps.sda.SDALicenseMgr#getFeature()
   */
  public static String getFeature()
  {
    if (lm == null)
    {
      LOG.severe("License manager has not been initialized");
      throw new IllegalStateException(
          "License manager has not been initialized");
    }
    return lm.getFeature();
  }

  /**
   * Retrieves the expiration date for the current feature. If the feature does
   * not have an expiration date <code>null</code> is returned
   *
   * @return The expiration <code>Date</code> for the current feature
   * @see com.ti.eps.sda.SDALicenseMgr#getLicenseExpirationDate()
   */
  public static Date getLicenseExpirationDate()
  {
    if (lm == null)
    {
      LOG.severe("License manager has not been initialized");
      throw new IllegalStateException(
          "License manager has not been initialized");
    }
    return lm.getLicenseExpirationDate();
  }

  /**
   * Retrieves the number of days left before the current feature expires.
   *
   * @return The number of days left before the current feature expires; -1 is
   *         returned if the feature does not have an expiration date.
   * @see com.ti.eps.sda.SDALicenseMgr#getLicenseExpirationDays()
   */
  public static int getLicenseExpirationDays()
  {
    if (lm == null)
    {
      LOG.severe("License manager has not been initialized");
      throw new IllegalStateException(
          "License manager has not been initialized");
    }
    return lm.getLicenseExpirationDays();
  }

  /**
   * Returns the length of the trial period allowed for the product.
   *
   * @return The length of the trial period allowed for the product.
   * @see com.ti.eps.sda.SDALicenseMgr#getTrialPeriod()
   */
  public static long getTrialPeriod()
  {
    if (lm == null)
    {
      LOG.severe("License manager has not been initialized");
      throw new IllegalStateException(
          "License manager has not been initialized");
    }
    return lm.getTrialPeriod();
  }

  /**
   * Returns remaining number of days left for a user to run his/her trial. The
   * method <code>SDALicenseMgr#getTrialPeriod</code> returns the Total time
   * period for which the License is valid, This method returns the number of
   * days still left till the license is valid
   *
   * @return The number of days left before a current trial license expires.
   * @see com.ti.eps.sda.SDALicenseMgr#getTrialRemainingDays()
   */
  public static int getTrialRemainingDays()
  {
    if (lm == null)
    {
      LOG.severe("License manager has not been initialized");
      throw new IllegalStateException(
          "License manager has not been initialized");
    }
    return lm.getTrialRemainingDays();
  }

  /**
   * Returns the value of the feature's version passed to the constructor.
   *
   * @return The value of the feature's version.
   * @see com.ti.eps.sda.SDALicenseMgr#getVersion()
   */
  public static String getVersion()
  {
    if (lm == null)
    {
      LOG.severe("License manager has not been initialized");
      throw new IllegalStateException(
          "License manager has not been initialized");
    }
    return lm.getVersion();
  }

  /**
   * Retrieves the server address to be used in checking out a license.
   *
   * @return The address of the license server.
   * @see com.ti.eps.sda.SDALicenseMgr#getLicenseServer()
   */
  public static String getLicenseServer()
  {
    if (lm == null)
    {
      LOG.severe("License manager has not been initialized");
      throw new IllegalStateException(
          "License manager has not been initialized");
    }
    return lm.getLicenseServer();
  }

  /**
   * Clears the flag indicating that the subscription expiration reminder has
   * already been issued.
   */
  public static void resetExpirationReminderIssued()
  {
    if (lm == null)
    {
      LOG.severe("License manager has not been initialized");
      throw new IllegalStateException(
          "License manager has not been initialized");
    }
    lm.resetSubscriptionWarnedAlready();
  }

  /**
   * Sets the flag indicating that the subscription expiration reminder has
   * been issued.
   */
  public static void setExpirationReminderIssued()
  {
    if (lm == null)
    {
      LOG.severe("License manager has not been initialized");
      throw new IllegalStateException(
          "License manager has not been initialized");
    }
    lm.setSubscriptionWarnedAlready();
  }

  /**
   * Specifically shuts down the SDALicenseMgr implementation used by the
   * product. This method should be called when the user wants to cleanly exit
   * the product.
   *
   * @see com.ti.eps.sda.SDALicenseMgr#shutdown()
   * @throws SDAException
   *           If an exception is thrown during shutdown.
   */
  public static void shutdown() throws SDAException
  {
    // Calling shutdown twice throws on the second call, because lm is cleared after the first.
    if (lm == null)
    {
      LOG.severe("Attempted to shut down before initalizaing license manager");
      throw new IllegalStateException(
          "Attempted to shut down before initalizaing license manager");
    }
    // If the manager's shutdown throws, lm is not cleared and the manager counts as still loaded.
    lm.shutdown();
    // Clearing lm allows a new loadLicenseMgr call after shutdown.
    lm = null;
  }

  /**
   * Retrieves the SDAClientIdentifier object passed to the implementation.
   *
   * @return SDAClientIdentifier object used to create the SDAPreferencesMgr.
   * @see com.ti.eps.sda.SDALicenseMgr#getSDAClientIdentifier()
   */
  public static SDAClientIdentifier getSDAClientIdentifier()
  {
    // Unlike most accessors, this returns null instead of throwing when no manager is loaded.
    if (lm != null)
      return lm.getSDAClientIdentifier();

    return null;
  }

  /** Provides the license server connection status. */
  public static boolean isConnectedToServer()
  {
    if (lm == null)
    {
      // With no manager loaded, this reports no connection instead of throwing.
      return false;
    }

    return lm.isConnectedToServer();
  }

  /** <code>CleanUp</code> the SDALMAccess. */
  public static void cleanUp()
  {
    // This drops the manager without calling its shutdown, and re-enables loading.
    lm = null;
  }

  /**
   * Determines whether a user can borrow a floating concurrent license using
   * back-end tools. Allow borrow Preference should be set to true in Preferences
   * dialog.
   *
   * @return True if a floating concurrent license can be borrowed.
   * @see com.ti.eps.sda.SDALicenseMgr#isBorrowingEnabled()
   */
  public static boolean isAllowBorrowLicense()
  {
    boolean result = false;
    // If the preference cannot be read, borrowing is treated as allowed by the preference, and the
    // other checks still apply.
    boolean valueFromPreferences = true;
    try
    {
      valueFromPreferences = SDAPrefRules.isAllowBorrowLicense();
    }
    catch (SDAPreferencesException e)
    {
      LOG.severe("Error loading Preference value");
    }
    // hasConcurrentLicense is evaluated first and throws IllegalStateException when no manager is
    // loaded, so the check runs in order from left to right.
    if (hasConcurrentLicense() && valueFromPreferences && !hasBorrowedLicense()
        && lm != null)
    {
      result = lm.isBorrowingEnabled();
    }
    return result;
  }

  /**
   * Gets the name of the last feature successfully used.
   *
   * @return String value representing the current feature name used to check out
   *         a license.
   * @see com.ti.eps.sda.SDALicenseMgr#getLastFeatureName()
   */
  public static String getLastFeatureName()
  {
    if (lm == null)
    {
      LOG.severe("License manager has not been initialized");
      throw new IllegalStateException(
          "License manager has not been initialized");
    }
    return lm.getLastFeatureName();
  }

  /**
   * Returns the Single User to Concurrent feature name.
   *
   * @return Single User to Concurrent feature name.
   * @see com.ti.eps.sda.SDALicenseMgr#getSingleMigrationLicense()
   */
  public static String getSingleMigrationLicense()
  {
    if (lm == null)
    {
      LOG.severe("License manager has not been initialized");
      throw new IllegalStateException(
          "License manager has not been initialized");
    }
    return lm.getSingleMigrationLicense();
  }

  /** @return Number of Seats obtained for the UAA. */
  public static int getNavseats()
  {
    // This returns 0 seats when no manager is loaded instead of throwing.
    if (lm != null)
    {
      return lm.getNavseats();
    }
    return 0;
  }

  /** For SDA Monitor */
  public static void setLaptopEnabled(boolean isLaptopEnabled)
  {
    // The monitor flags are static and independent of lm, so they keep their values across
    // shutdown and cleanUp.
    SDALMAccess.isLaptopEnabled = isLaptopEnabled;
  }

  /** For SDA Monitor */
  public static boolean isLaptopEnabled()
  {
    return isLaptopEnabled;
  }
  
  /** For SDA Monitor */
  public static void setAppOpened(boolean isAppOpened)
  {
    SDALMAccess.isAppOpened = isAppOpened;
  }

  /** For SDA Monitor */
  public static boolean isAppOpened()
  {
    return isAppOpened;
  }
  
  /**
   * Performs clean-up tasks for classroom activation.
   * 
   * @return int returns the return value from the last classroom operation,
   *         or -1 if no license manager is loaded.
   */
  public static int cleanClassroom()
  {
	    // -1 marks that no manager is loaded. Other values come from the manager.
	    if (lm != null)
	    {
	      return lm.cleanClassroom();
	    }

	  return -1;
}
  
  /**
   * Performs Initialization tasks for classroom activation.
   * 
   * @return int returns the return value of the server request, or -1 if no
   *         license manager is loaded.
   */
  public static int initClassroom(String host, int features)
  {
	    // -1 marks that no manager is loaded. Other values come from the manager.
	    if (lm != null)
	    {
	      return lm.initClassroom(host, features);
	    }

	  return -1;
}
  
  /**
   * Performs Inventory Maintenance Tasks for classroom activation.
   * 
   * @return the result of the inventory request.
   */
  public static boolean doInventory(String serialNumber)
  {
	  // This does not use the license manager, so it works whether or not one is loaded.
	  return InternetActivation.doInventory(serialNumber);
  }
}
