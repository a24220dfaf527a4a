package com.ti.eps.sda;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static, lazily loaded reader for the installer properties file. Every getter returns its default
 * when the file is missing or the key is absent.
 */
public final class SDAInstallerProperties {

	/** Used to create a Logger for this class's use. */
	private static final Logger LOG = Logger
			.getLogger(SDAInstallerProperties.class.getName());

	/** Used to store the Properties object used internally. */
	private static Properties properties = null;

	/** The key name in the Properties File for the installer.file value. */
	private static final String KEY_FILE_NAME = "installer.file";
	
	/** The key name in the Properties File for the deploy.log.dir value. */
	private static final String KEY_LOG_DIR = "deploy.log.dir";

	/** The default file name used in the Preferences. */
	private static final String DEF_FILE_NAME = "0-";

	/** Used to indicate true boolean value in properties file. */
	private static final String TRUE = "true";

	/** The delimiter used to separate the ID from the installer file. */
	private static final char DELIM_ID = '-';

	/** The pattern used to find the ID in the installer file name. */
	private static final String PATTERN = "(\\d+)-TI";

	/**
	 * Private constructor to prevent object creation.
	 */
	private SDAInstallerProperties() {
	}

	/**
	 * Method to get the Distributor Id from the installer.properties file.
	 * 
	 * @return <code>String</code> value of Distributor Id
	 */
	public static String getDistributorId() {

		// "0" is returned when no ID pattern is found or an error occurs, including for the
		// default value "0-", which has no "-TI" after it.
		String id = "0";
		try {
			String sn = null;
			// Reading the value of installer.file from the local installer.properties file
			String s = URLDecoder.decode(SDAInstallerProperties.getString(KEY_FILE_NAME, DEF_FILE_NAME), 
					"UTF-8");
			// The value is URL-decoded before matching. For example, "123-TI_setup" matches
			// "123-TI", and the part before the first '-' gives "123".
			Pattern p = Pattern.compile(PATTERN);
			Matcher m = p.matcher(s);
			// find takes the first digits-then-"-TI" match anywhere in the name, not only at the
			// start.
			if (m.find()) {
				sn = m.group();
				sn = sn.substring(0, sn.indexOf(DELIM_ID));
				id = sn;
			}
		} catch (UnsupportedEncodingException ue) {
			LOG.finest("Error while decoding distributorId");
		} catch (Exception e) {
			// Logging the exception
			LOG.finest("Error occurred while retrieving Distributor Id:" + e.getMessage());
		}
		return id;
	}
	
	/**
	 * Method to get the deploy log directory from the installer.properties file.
	 * 
	 * @return <code>String</code> value of the deploy log directory
	 */
	public static String getDeployLogDir() {
		
		// An empty string means no directory is configured or the value could not be read or
		// decoded.
		String dir = "";
		try {
			dir = URLDecoder.decode(SDAInstallerProperties.getString(KEY_LOG_DIR, ""), "UTF-8");
		} catch (UnsupportedEncodingException ue) {
			LOG.finest("Error while decoding DeployLogDir");
		} catch (Exception e) {
			// Logging the exception
			LOG.finest("Error occurred while retrieving DeployLogDir:" + e.getMessage());
		}
		return dir;
	}

	/**
	 * Gets the <code>boolean</code> value associated with the specified key.
	 * 
	 * @param key
	 *            The name of key whose associated value is to be returned.
	 * @param def
	 *            A default value to be used.
	 * 
	 * @return The <code>boolean</code> value associated with the specified key.
	 */
	private static boolean getBoolean(String key, boolean def) {

		// if the internal Properties object is null, reload the properties
		if (properties == null) {
			// reload the properties file
			loadProperties();
		}

		// initialize the result with the default key
		boolean result = def;

		// if the Properties object is not null
		if (properties != null) {
			// Only "true", in any case, sets the result to true. Any other present value leaves
			// the default, so "false" still returns true when def is true.
			String value = properties.getProperty(key);

			// if the value is not null
			if (value != null) {

				// check for the boolean condition
				if (value.equalsIgnoreCase(TRUE)) {
					result = true;
				}
			}
		}

		return result;
	}

	/**
	 * Gets the <code>integer</code> value associated with the specified key.
	 * 
	 * @param key
	 *            The name of key whose associated value is to be returned.
	 * @param def
	 *            A default value to be used.
	 * 
	 * @return The <code>integer</code> value associated with the specified key.
	 */
	private static int getInt(String key, int def) {
		// if the internal Properties object is null, reload the properties
		if (properties == null) {
			// reload the properties file
			loadProperties();
		}

		// initialize the result with the default key
		int result = def;

		// if the Properties object is not null
		if (properties != null) {
			String value = properties.getProperty(key);

			// if the value is not null and has a length greater than 0
			if (value != null && value.length() > 0) {
				try {
					// A non-numeric value is logged and the default is kept. An empty value also
					// keeps the default.
					result = Integer.parseInt(value);
				} catch (NumberFormatException nfe) {
					LOG.severe("Cannot read property: " + key);
				}
			}
		}

		return result;
	}

	/**
	 * Gets the <code>String</code> value of the property associated with the
	 * specified key.
	 * 
	 * @param key
	 *            The name of key whose associated value is to be returned.
	 * @param def
	 *            A default value to be used.
	 * 
	 * @return The <code>String</code> value associated with the specified key.
	 */
	private static String getString(String key, String def) {

		// if the internal Properties object is null, reload the properties
		if (properties == null) {
			// reload the properties file
			loadProperties();
		}

		// initialize the result with the default key
		String result = def;

		// if the Properties object is not null
		if (properties != null) {
			String value = properties.getProperty(key);

			// if the value is not null and has a length greater than 0
			if (value != null && value.length() > 0) {
				// An empty value is treated the same as an absent key and yields the default.
				result = value;
			}
		}

		return result;
	}

	/**
	 * Loads this class's properties file.
	 */
	private static void loadProperties() {

		BufferedInputStream bis = null;
		FileInputStream fis = null;

		// Get the complete path (filename included) of the properties file
		String path = SDAUtil.getInstallPropsFile();

		try {
			LOG.fine("Preferences file path: " + path);
			// properties is assigned only after the file opens, so a missing file leaves it null
			// and the next getter call tries to load again.
			fis = new FileInputStream(path);
			bis = new BufferedInputStream(fis);
			// If load fails partway, the non-null object keeps whatever keys were read, and no
			// reload is attempted.
			properties = new Properties();

			// load the properties from the given input stream
			properties.load(bis);
		} catch (FileNotFoundException fnfe) {
			LOG.severe("Cannot find installer.properties file: " + path);
		} catch (IOException ioe) {
			LOG.severe("Cannot read installer.properties file: " + path);
		} catch (Exception ae) {
			
			// Logging the exception
			LOG.finest("Error while parsing/loading installer properties...");
		} finally {
			// close the file input stream
			if (fis != null) {
				try {
					// Both streams are closed independently so that a failure closing one does not
					// skip the other.
					fis.close();
				} catch (IOException ioe) {
					// nothing to do
				}

				fis = null;
			}

			// close the buffered input stream
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException ioe) {
					// nothing to do
				}

				bis = null;
			}
		}
	}
}
