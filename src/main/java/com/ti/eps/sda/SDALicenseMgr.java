package com.ti.eps.sda;

import com.sfnt.rms.exception.LicenseEnforcementException;
import com.sfnt.rms.structs.BaseStruct;
import com.sfnt.rms.structs.FeatureInfo;
import com.sfnt.rms.structs.VLSLicenseInfo;
import com.ti.eps.activation.jni.Activation;
import com.ti.eps.activation.service.SfntApi;
import com.ti.eps.sda.exception.SDAException;
import com.ti.eps.sda.license.SDALicense;
import com.ti.eps.sda.prefs.SDAPrefRules;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * <code>SDALicenseMgr</code> class is the top level class to super implement specific methods from JSDA Framework 
 */
public abstract class SDALicenseMgr {
   
   
    // ********************************************************************** //
    // Private Static Data
    // ********************************************************************** //
     static {
         // The native library is loaded once per class load; the native classroom methods declared
         // below fail with UnsatisfiedLinkError if it cannot be found on the library path.
         System.loadLibrary("slas-admin");
     }
    private static final Logger LOG = Logger.getLogger(SDALicenseMgr.class.getName());

    // ********************************************************************** //
    // Protected Data
    // ********************************************************************** //
    protected SDAClientIdentifier client = null;
    protected String              feature= null;
    protected SDAHeartbeatThread  hbt    = null;
    protected SDALicense          license= null;
    protected String              version= null;

    protected int seats = 0;
    protected int logins = 0;

    //Identifies migration support
    private boolean isMigrationEnabled = false;

    // ********************************************************************** //
    // Constructors
    // ********************************************************************** //
    /**
     * <p>Constructs a new JSDA Manager instance and adds specified listener
     * to be notified whenever validation state changes.</p>
     * 
     * @param feature Activation prompt feature name
     * @param version Activation prompt feature version string
     * @param listener SDA Validation listener
     */
    public SDALicenseMgr(String feature, String version, SDAValidationListener listener) {
        this(feature, version, listener, null);
    }
    /**
     * <p>Constructs JSDA Manager.</p>
     * 
     * @param feature Activation prompt feature name
     * @param version Activation prompt feature version string
     * @param listener SDA Validation listener
     * @param client SDA Client Identifier
     */
    public SDALicenseMgr(String feature, String version, SDAValidationListener listener, SDAClientIdentifier client) {
        super();
        this.feature = feature;
        this.version = version;
        this.client  = client;

        // Heartbeat period and allowed failure count are read once here, so later changes to
        // SDAProperties do not affect this instance.
        int period = SDAProperties.getHeartbeatPeriod();
        int allowed= SDAProperties.getHeartbeatFailures();
       
       // The heartbeat thread is created but not started here, and it keeps a reference to this
       // manager.
       hbt = new SDAHeartbeatThread(this, period, allowed);       
       hbt.addValidationListener(listener);
        

    }
    

    // ********************************************************************** //
    // Public Initialization Methods
    // ********************************************************************** //
    /**
     * <p>Initialization hook. Not supported by default and always returns 0.</p>
     * @throws SDAException Thrown when library cannot be initialized properly.
     */
    public int initialize() throws SDAException {
        // Not Supported
        return 0;
    }


   
    /**
    * @return True if subscription warnings are allowed and the license expires
    * within the configured warning days
    */
    public final boolean isExpirationPending() {
        // Returns false when there is no license, when warnings are disabled, or when reading the
        // preferences throws.
        boolean result = false;

        if (license != null) {
            try {            
                if (SDAPrefRules.isAllowSubscriptionWarning()) {
                    int days = SDAPrefRules.getSubscriptionWarningDays();                
                    result = license.isExpiring(days);
                }                            
            }
            catch (SDAException sdae) {
                // NOP
           }

        }

        return result;
    }

    /**
     * Method to reset the subscription expiration warned already Pref to false.
     */
    public final void resetSubscriptionWarnedAlready(){
        // Preference failures are swallowed, so callers cannot tell whether the flag was actually
        // reset.
        try {
            SDAPrefRules.setSubscriptionWarnedAlready(false);
        }
        catch (SDAException sdae) {
            // NOP
    }
    }
    
    /**
     * Method for finding if the service is running in Migration mode.
     */
    public boolean isMigrationEnabled(){
        return isMigrationEnabled;   
    }

    /**
     * enables Migration mode.
    */
    public void setMigrationEnabled(){
        isMigrationEnabled=true;
    }


    /**
     * Method to set the subscription expiration warned already Pref to true.
     */
    public final void setSubscriptionWarnedAlready(){
        try {
            SDAPrefRules.setSubscriptionWarnedAlready(true);
        }
        catch (SDAException sdae) {
            // NOP
        }
    }


   
    // ********************************************************************** //
    // Abstract Methods
    // ********************************************************************** //
    /**
     * <p>Loads a license and creates a heartbeat thread.</p>
     * @return Valid License
     * @throws SDAException When a license cannot be obtained.
     */
    public abstract SDALicense loadLicense() throws SDAException;

    /**
     * <p>Loads a local license.</p>
     * @return Valid License
     * @throws SDAException When a license cannot be obtained.
     */
    public abstract SDALicense loadLocalLicense() throws SDAException;
    
    /**
     * <p>Loads a trial license
     * @return Trial License
     * @throws SDAException When a license cannot be obtained.
     */
    public abstract SDALicense loadTrialLicense() throws SDAException;

    /**
     * <p>Releases License </p>
     * @throws SDAException When a license cannot be obtained.
     */
    public abstract void releaseLicense() throws SDAException ;

    /**
     * <p>Loads a borrowed license.</p>
     * @throws SDAException When a license cannot be obtained.
     */
    public abstract void loadBorrowLicense() throws SDAException;

    /**
     * <p>This revalidates a concurrent license if it was found invalid., 
     * @return success True/False
     * @throws SDAException When a license revalidation fails.
     *
     */
    public abstract boolean revalidateLicense() throws SDAException;



    /**
     * <p>Returns true if current SDA License is Concurrent.</p>
     * @return True if concurrent, False otherwise
     */
    public final boolean hasConcurrentLicense() {
        boolean result = false;

        if (license!=null) {
            result = license.isConcurrent();
        }

        return result;
    }

    /**
     * <p>Returns true if current SDA License is Companion.</p>
     * @return True if companion, False otherwise
     */
    public final boolean hasCompanionLicense() {
        boolean result = false;

        if (license!=null) {
            result = license.isCompanion();
        }

        return result;
    }
    /**
     * <p>Returns true if current SDA License is Single.</p>
     * @return True if single, False otherwise
     */
    public final boolean hasSingleLicense() {
        boolean result = false;

        if (license!=null) {
            result = license.isSingle();
        }

        return result;

    }
    /**
     * <p>Returns true if current SDA License is Subscriprion.</p>
     * @return True if Subscription, False otherwise
     */
    public final boolean hasSubscriptionLicense() {
        boolean result = false;

        if (license!=null) {
            result = license.isSubscription();
        }

        return result;
    }

    /**
     * <p>Returns true if current SDA License is Trial.</p>
     * @return True if trial, False otherwise
     */
    public final boolean hasTrialLicense() {
        boolean result = false;

        if (license!=null) {
            result = license.isTrial();
        }

        return result;
    }

    /**
     * <p>Returns true if current SDA License is Volume.</p>
     * @return True if volume, False otherwise
     */
    public final boolean hasVolumeLicense() {
        boolean result = false;

        if (license!=null) {
            result = license.isVolume();
        }

        return result;
    }

    /**
     * <p>Returns true if current SDA License is Borrowed.</p>
     * @return True if borrowed, False otherwise
     */
    public final boolean hasBorrowedLicense() {
        boolean result = false;

        if (license!=null) {
            result = license.isBorrowed();
        }

        return result;
    }

    /**
     * <p>Indicates whether the current SDA License is valid.
     * @return True if License Valid, False otherwise
     */
    public abstract boolean isValidLicense();

    /**
     * <p>Returns the currently acquired license handle.</p>
     * @return License handle, -1 if no current license
     */
    public int getLicenseHandle() { 
        // Returns -1 unless a subclass overrides it, meaning no license handle is held.
        return (-1);
    }

    /**
     * <p>Returns version string configured for the Provider.</p>
     * @return Provider version string
     */
    public abstract String getVersionString();

    /**
     * <p>Returns Device Number string if one is available.</p>
     * @return Device Number, empty string if none
     */
    public final String getDeviceNumber() {
        String number = "";

        // Device details exist only for companion licenses; every other license type yields an
        // empty string.
        if ((license != null) && license.isCompanion()) {
            number = license.getDeviceNumber();
        }

        return number;
    }

    /**
     * <p>Returns Device Version string if one is available.</p>
     * @return SDA Device Version string, empty string if none
     */
    public final String getDeviceVersion() {
        String version = "";

        if ((license != null) && license.isCompanion()) {
            version = license.getDeviceVersion();
        }

        return version;
    }

    /**
     * <p>Returns License Server string if one is available.</p>
     * @return License Server, empty string if none
     */
    public final String getLicenseServer() {
        String server = "";

        // Only concurrent licenses report a server; every other license type yields an empty
        // string.
        if ((license != null) && license.isConcurrent()) {
            server = license.getLicenseServer();
        }

        return server;
    }

    /**
     * <p>Returns the feature name this SDA Provider is currently configured
     * for.</p>
     * @return Feature Name
     */
    public final String getFeature() {
        return feature;
    }

    /**
     * <p>Returns the feature name last used to generate/retrieve a Handle.</p>
     * @return Feature Name
     */
    public String getLastFeatureName() {
        return feature;
    }

    /**
     * <p>Returns a Date object containing the Expiration Date for the
     * current license, if any.</p>
     * @return Expiration Date, null if none available
     */
    public final Date getLicenseExpirationDate() {
        Date date = null;

        if (license != null) {
            date = license.getExpirationDate();
        }

        return date;
    }

    /**
     * <p>Returns number of days left in the license's life span. If this is
     * 0, the license is currently invalid.</p>
     * @return Expiration Days, 0 if none available/invalid
     */
    public final int getLicenseExpirationDays() {
        int days = 0;

        if (license != null) {
            days = license.getExpirationDays();
        }

        return days;
    }

    /**
     * <p>Returns the maximum length of the trial period in days.</p>
     * @return Trial period length, 0 if not trial
     */
    public final long getTrialPeriod() {
        long days = 0;

        if (license != null) {
            days = license.getTrialPeriod();
        }

        return days;
    }

    /**
     * <p>Returns number of trial days remaining for current trial
     * Handle.</p>
     * @return Trial Days, 0 if none available
     */
    public abstract int getTrialRemainingDays();

    /**
     * <p>Returns version string configured for the Provider.</p>
     * @return Provider version string
     */
    public final String getVersion() {
        return version;
    }

   
    /**
     * Preferences are written only when they are marked dirty, so an unchanged store is not
     * rewritten on shutdown.
     */
    public void shutdown() throws SDAException {
       if (SDAPrefRules.isDirty()) {
            SDAPrefRules.save();
       }

    }
    /**
     * Returns the SDA Client Identifier information
     * @return SDA Client Identifier
     */

    public SDAClientIdentifier getSDAClientIdentifier() {
        return  this.client;
    }
 
    
     /**
     * <p>Returns if laptop device initialized and has the borrows has the connection with the server.</p>
     * @return true/false, false if none available
     */
    public boolean isConnectedToServer(){
        return false;
    }

     /**
     * <p>Returns if borrowing is enabled.</p>
     * @return true/false, false if none available
     */
    public boolean isBorrowingEnabled(){
        return false;
    }

     /**
     * <p>Returns the single migration license.</p>
     * @return migration license key.
     */
    public String getSingleMigrationLicense(){
        String license ="";
        try{                
            String licenseData = SDAPrefRules.getSingleMigrationLicense();                
            // Accepts exactly five groups of five word characters, each followed by a dash, and
            // then six word characters, for example AAAAA-BBBBB-CCCCC-DDDDD-EEEEE-FFFFFF.
            Pattern p = Pattern.compile("^(\\w{5}-){5}(\\w{6})$");
            Matcher m = p.matcher(licenseData);
            if (m.find()) {
                license= licenseData; 
           } else {    
                // An empty stored value means no migration license and is not logged, while any
                // other mismatch is logged and an empty string is returned.
                if ( ! (licenseData.equals("")) ) { 
                   LOG.severe("License Number cannot be display on AboutDialog, string does not match to a serial number format");      
                }
           }                                             
        }catch (SDAException sdae){
            LOG.severe("Could not retrieve serial string number "+sdae.getMessage());                
        }

        return license;            
    }

    /**
     * <p>This method initializes the service interface
     *  This needs to be called once prior to everytime
     *  classroom functions are called.
     *  </p>
     */
    protected native int initClassroom(String server, int selector );
    
    /**
     * <p>This method retrieves the classroom data for the specified selector
     *  into the given classroom object.
     *  </p>
     */
    protected native int retrieveClassroom(int selector, Classroom classroom);

   

    /**
     * <p>This method verifies the entitlement to the service.
     *  This method verifies a handle to the service.
     *  once this is verified then all classroom functions can be called.
     *  </p>
     */
    protected native int verifyClassroom(int selector);

    /**
     * <p>This function removes user entitlement to the classroom service.
     *    </p>
     */
    protected native int cleanClassroom();
        

    /**
     * <p>This method looks up the claimed license associated with the specified serialno from the lservrc
     * and verifies to see if the license file is present on this machine.
     * If the license is present on this machine then it returns the licenseData
     * corresponding to the serialno else it returns an empty String.
     * </p>
     */
    protected String claimLookup(String claim){
        //Read the lservrc file to get the claims associated.
        String claimSerial = "";
        // Returns an empty string when the app.slas.licDir property is unset or the lservrc file
        // does not exist under its license subfolder.
        String licenseFile = System.getProperty("app.slas.licDir");
        int lineCount = 0;
        if (licenseFile != null) {
            licenseFile = licenseFile + File.separator + "license" + File.separator + "lservrc";
            File f = new File(licenseFile);
            DataInputStream in = null;
            if (f.exists()) {

                try {
                    in = new DataInputStream(new FileInputStream(f));
                    BufferedReader br = new BufferedReader(new InputStreamReader(in));
                    String line;
                    // Reading stops after 400 lines, so claims further down the file are never
                    // found.
                    while ((line = br.readLine()) != null && lineCount < 400) { //upper bound of 400 read lines from lservrc
                        lineCount++;
                        if (line.startsWith("#")) {
                            String[] data = line.split(":");
                            // The value field after the first colon must be 4 to 512 characters
                            // long, so it is longer than the three-character prefix that is
                            // dropped below.
                            boolean startsWithSerial = (data.length >= 2) && (data[1].length() > 3) & (data[1].length() <= 512);
                            if (startsWithSerial) {
                                // The first seven characters of the key field are skipped before
                                // the comparison, so a key shorter than seven characters throws
                                // StringIndexOutOfBoundsException, which is not caught here.
                                if (claim.equals(data[0].substring(7))) {
                                    try {
                                        //This block is to check if license data is base 64 encoded string and is not empty.
                                        if ((data[1].substring(3)).matches("^(?:[A-Za-z0-9+/]{4})*(?:[A-Za-z0-9+/]{2}==|[A-Za-z0-9+/]{3}=)?$") && !"".equals(com.ti.eps.activation.jni.Activation.getLicenseData(data[1].substring(3))))
                                            claimSerial = data[1].substring(3);
                                    } catch (PatternSyntaxException ex) {
                                        // Syntax error in the regular expression
                                    }
                                }
                            }
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return claimSerial;
    }

    /**
     * <p>Returns the number of logins from the specified license.
     * @param info pointer to an info structure 
     * @return Number of logins (seats) in the license
     */
    protected int retrieveLoginsFromLicense(BaseStruct info) {

        String data = "";
        int seats = 0;

        if (info != null) {
            // A nonzero lic_type is only logged, and seats are still parsed from vendor_info as
            // usual.
            if (info instanceof FeatureInfo){                
                //Handling for Trial License
                if ((((FeatureInfo) info).lic_type.get()) != 0)
                    LOG.fine("No Seats, Trial License Found");            
                data = ((FeatureInfo) info).vendor_info.get();     
            } else if (info instanceof VLSLicenseInfo){
                data = ((VLSLicenseInfo)info).vendor_info.get();     

            }
                
            // When info is neither FeatureInfo nor VLSLicenseInfo, data stays empty and parsing
            // yields 0.
            seats = parseLogins(data);

         } else
            LOG.fine("No feature info available");
            
        return seats;
    }

    /** 
     * <p>This method returns the number of logins parsed from the third
     * colon-separated field of the vendor_data.</p>
     */
    protected int parseLogins(String data) {
        int seats = 0;
        try {
            data = data.trim();                    
            // Uses the third colon-separated field, so "a:b:5" gives 5; fewer than three fields, a
            // null input, or non-numeric text gives 0.
            String seats_str = data.split(":")[2];
            seats = Integer.parseInt(seats_str);                 
            LOG.fine("The number of seats in the license are:" + seats);
        } catch (Exception e) {
            LOG.fine("Error retrieving the number of seats from license");
         }
      
            
        return seats;
    }


   
    /**
     * <p>This method returns the number of logins from all the licenses on the classroom.
     * It iterates through all the licenses to gather the vendor specific data from the 
     * license and extract out the number of logins.</p>
     */
    protected int retrieveLogins(boolean addlogins) {
         VLSLicenseInfo linfo = new VLSLicenseInfo();
         int logins = 0;
         int lic_num =0;
         int lic_status=0;

        try {
            while(lic_status ==0){
                // License index lic_num counts up from 0 until the call returns a nonzero status
                // or throws LicenseEnforcementException.
                lic_status = SfntApi.getLSAPIHelper().VLSgetLicenseInfo(feature, version, 0, null,0,
                                                                            lic_num,
                                                                            linfo);

                LOG.log(java.util.logging.Level.INFO,"output value of linfo:vendor_info :"+linfo.vendor_info.get());
                LOG.log(java.util.logging.Level.INFO,"status        :"+lic_status);
                lic_num++;
                // Without addlogins, only the first license at index 0 is counted.
                if(addlogins == false) { 
                       logins= retrieveLoginsFromLicense(linfo);
                       break;
                } else {
                       // The result is added even when the call returned a nonzero status, so
                       // logins from the final, failing fetch are included.
                       logins+=retrieveLoginsFromLicense(linfo);
                }
            }
            
            LOG.log(java.util.logging.Level.INFO,"No more licenses to retrieve, index["+lic_num+"]");
        }catch (LicenseEnforcementException ae){
            LOG.log(java.util.logging.Level.INFO,"Exception: No more licenses to retrieve, index["+lic_num+"]");
        }
        return logins;
        
    }

    /** This method calculates the value of the number of currently
     *  checked in laptops for the computer. This is done by
     *  dividing the number of min_checkout values from the total
     *  number of logins in the feature.
     */
    protected int getNavseats(){
        int navseats = 0;
        // Integer division truncates, for example 10 logins over 3 seats gives 3; the result is 0
        // unless both values are positive.
        if (logins > 0 && seats > 0)
            navseats  = logins/seats;
        
        return navseats;
    }

    /**
     * <p>This method retrieves the number of seats and logins for any
     * specified concurrent license in the classroom.</p>
     */
    protected void getClassroomConcurrentInfo() {
        int status = 0; 
        // Both counters are reset first, so a failed lookup leaves 0 rather than values from an
        // earlier call.
        logins = 0;
        seats = 0;

        FeatureInfo finfo = new FeatureInfo();
        finfo.structSz.set(finfo.size());

        try {
            status = SfntApi.getLSAPIHelper().VLSgetFeatureInfo(feature, version, 0, null, finfo);
            // seats keeps 0 when the status is nonzero or the call throws.
            if ( status == 0)
                seats = (int) finfo.num_licenses.get();

        } catch (LicenseEnforcementException e){
            LOG.severe("Error while retrieving seats");
        }
        // With concurrent licenses, we need to iterate through
        // all the licenses and add up the logins from each individual one.
        // we pass in true so that it tallys up each license.
        logins = retrieveLogins(true);

    }
    
     /**
      * <p>This method retrieves the number of seats and logins for any
      * specified single license in the classroom.</p>
      */
     protected void getClassroomSingleInfo() {
         logins = 0;
         logins= retrieveLogins(false);
         // A single license always counts as one seat.
         seats = 1;

     }  
    /**
     * <p>This method retrieves the number of seats and logins for any
     * specified borrow license in the classroom.</p>
     */
    protected void getClassroomBorrowedInfo() {
        int result = 0;
        logins = 0;
        seats = 0;
        Classroom cr = new Classroom();
        result = retrieveClassroom(SfntApi.getClassroomSelector(), cr);
        String seatstr="";
        String loginstr = "";
        try{
            // The classroom value is expected as "seats:login,login,...", so "4:2,3" gives 4 seats
            // and 5 logins.
            seatstr = cr.getValue().split(":")[0];
            seats = Integer.parseInt(seatstr);            
        } catch (Exception e){
            LOG.severe("Error while retrieving Borrow Seats");
        }
        try {
            // If any entry in the login list fails to parse, the entries before it stay added and
            // the rest are skipped.
            loginstr = cr.getValue().split(":")[1];  
            String[] temp_logins = loginstr.split(",");
            for(int c=0;c<temp_logins.length;c++){
                logins+= Integer.parseInt(temp_logins[c]);
            }
            
        } catch (Exception ae){
            LOG.severe("Error while retrieving Borrow Logins");
        }
        LOG.fine("Result of retrieving seats:"+result);
    }

}
