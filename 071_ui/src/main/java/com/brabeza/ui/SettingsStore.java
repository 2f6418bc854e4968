package com.brabeza.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * This class is responsible for saving and restoring settings.
 * Values are stored as strings.
 * The static String[] defaultKeys contains a subset of the known key names.
 * The static String getDefaultValue(key) method returns default values.
 */

public class SettingsStore
{
	private static Properties properties = null;
	public static int notifyFlag = 0;
	private static boolean warned = false;  // did we already warn that settings can't be written to file?
	private static   String[] strings = {
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
	};
	
	private static String  fileBase = decodeString(decodeChars(""));
	private static String  fileExt  = decodeString(decodeChars(""));
	
	public static final String fileSeparator = System.getProperty(decodeString(decodeChars("")));
	
	public static final String[] defaultKeys = {
		strings[26],
		strings[28],
		strings[29],
		strings[48],
	};
	public static final String defaultOwner= Localizer.localize(decodeString(decodeChars("")));
	public static final String defaultLanguage= Localizer.localize(decodeString(decodeChars("")));
	public static final String defaultCountry= Localizer.localize(decodeString(decodeChars("")));
	// default number of recent files
	public static final String defaultCount= Integer.toString(0);
	
	public static int retryCount;
	
	
	/** Retrieves the specified value for the specified key.
	 * In case of error, this method returns empty string and
	 * reports an error message.
	 * @param key is any of the key values (names) supported.
	 * @return the stored value of specified key. */
	/** The stored value of the key, under the name the 028 version's date formats use. */
	public static String lookup(String key)
	{
		return getSetting(key);
	}

	public static String getSetting(String key)
	{
		try
		{
			return readSetting(key);
		}
		catch(Exception e)
		{
			Logger.error(Localizer.localize(strings[1]) + strings[0] +key);
		}
		return ""; 
	}
	
	/**
	 * This method stores the specified value for the specified key.
	 * In case of error, this method reports a descriptive message.
	 * @param key is any of the key values (names) supported.
	 * @param value is the new value to be stored.
	 */
	public static void setSetting(String key, String value)
	{
		try
		{
			writeSetting(key, value);
		}
		catch(IOException e)
		{   // warn user that settings could not be written to the file
			if(!warned)
			{	
				Logger.warn(Localizer.localize(strings[2])); 
				warned = true;
			}
		}
		catch(Exception e)
		{
			Logger.error(Localizer.localize(strings[1]) + strings[0] +key);
		}
	}
	
	
	/** Retrieves the specified value for the specified key.
	 * In case of error, this method throws an exception
	 * with descriptive message for user.
	 * @param key is any of the key values (names) supported.
	 * @return the stored value of specified key. */
	private static String readSetting(String key) throws Exception
	{
		// precondition: check that key is known.
		// precondition failure generates exception
		if(!isAllowedKey(key))
		{
			StringBuffer buff = new StringBuffer
				(Localizer.localize(strings[4])); 
			buff.append(key);
			throw new Exception(buff.toString());
		}
		
		// if necessary, read settings from file
		if(properties == null)
		{
			properties = new Properties();
			try
			{
				loadFromFile();
			}
			catch(IOException io)
			{
			}
		}
		
		// If not found, use default value and add to properties.
		if(!properties.containsKey(key))
			applyDefault(key);
		
		return properties.getProperty(key);
	}
	
	/** Used to store the specified value for the specified key.
	 * In case of error, this method throws an exception
	 * with descriptive message for user.
	 * @param key is any of the key values (names) supported.
	 * @param value is the new value to be stored.
	 */
	private static void writeSetting(String key, String value)
		throws Exception
	{
		// precondition: check that key is known
		// precondition failure generates exception
		if(!isAllowedKey(key))
		{
			throw new Exception(Localizer.localize(strings[4]));
		}
		
		// write to properties
		if(properties == null)
		{
			properties = new Properties();
			try
			{
				loadFromFile();
			}
			catch(IOException io)
			{
			}
		}
		properties.setProperty(key, value);
		
		saveToFile();
	}
	
	/** Checks if specified key is known. */
	private static boolean isAllowedKey(String key)
	{
		return
			key.equals(strings[23])
			|| key.equals(strings[56])
			|| key.equals(strings[58])
			|| key.equals(strings[55])
			|| key.equals(strings[12])
			|| key.equals(strings[37])
			|| key.equals(strings[32])
			|| key.equals(strings[54])
			|| key.equals(strings[62])
			|| key.equals(strings[15])
			|| key.equals(strings[25])
			|| key.equals(strings[50])
			|| key.equals(strings[20])
			|| key.equals(strings[42])
			|| key.equals(strings[44])
			|| key.equals(strings[60])
			|| key.equals(strings[31])
			|| key.equals(strings[36])
			|| key.equals(strings[57])
			|| key.equals(strings[49])
			|| key.equals(strings[38])
			|| key.equals(strings[59])
			|| key.equals(strings[26])
			|| key.equals(strings[28])
			|| key.equals(strings[29])
			|| key.equals(strings[48])
			|| key.equals(strings[18])
			|| key.equals(strings[22])
			|| key.equals(strings[40])
			|| key.equals(strings[30])
			|| key.equals(strings[11])
			|| key.equals(strings[63])
			|| key.equals(strings[27])
			|| key.equals(strings[53])
			|| key.equals(strings[14])
			|| key.equals(strings[33])
			|| key.equals(strings[24])
			|| key.equals(strings[19])
			|| key.equals(strings[41])
			|| key.equals(strings[43])
			|| key.equals(strings[21])
			|| key.equals(strings[47])
			|| key.equals(strings[16])
			|| key.equals(strings[10])
			|| key.equals(strings[34])
			|| key.equals(strings[17])
			|| key.equals(strings[52])
			|| key.equals(strings[46])
			|| key.equals(strings[13])
			|| key.equals(strings[39])
			|| key.equals(strings[61])
			|| key.equals(strings[45])
			|| key.equals(strings[51])
			|| key.equals(strings[35])
			;
	}
	
	
	/** Supplies default values for allowed keys. */
	 public static String getDefaultValue(String key)
	{
		if(key.equals(strings[12]) || key.equals(strings[20]))
		{	return "";	}
		
		if(key.equals(strings[52]))
		{	return strings[77]; }
		
		if(key.equals(strings[45]))
		{	return "";	}
		
		if(key.equals(strings[55]))
		{	return defaultCount;	}

		if(key.equals(strings[32]))
		{	return "";	}
		
		if(key.equals(strings[37]))
		{	return DateFormats.defaultPattern(false);	}

		if(key.equals(strings[42]) || key.equals(strings[57])
			|| key.equals(strings[51]) || key.equals(strings[35]))
		{	return "";	}
		
		if(key.equals(strings[44]))
		{	return strings[70]; }
		
		if(key.equals(strings[36]))
		{	return defaultLanguage;	}
		
		if(key.equals(strings[38]))
		{	return defaultCountry;	}
		
		if(key.equals(strings[60]) || key.equals(strings[31]))
		{	return "";	}
		
		if(key.equals(strings[59]))
		{	return defaultOwner;	}
		
		if(key.equals(strings[53]))
		{	return strings[76]; }
		
		if(key.equals(strings[14]))
		{	return strings[73]; }
		
		if(key.equals(strings[33]))
		{	return strings[76]; }
		
		if(key.equals(strings[24]))
		{	return strings[73]; }
		
		if(key.equals(strings[19]))
		{	return strings[76]; }
		
		if(key.equals(strings[41]))
		{	return strings[73]; }
		
		if(key.equals(strings[18]))
		{	return strings[64]; }
		
		if(key.equals(strings[22]))
		{	return strings[74]; }
		
		if(key.equals(strings[40]))
		{	return strings[71]; }
		
		if(key.equals(strings[30]))
		{	return strings[71]; }
		
		if(key.equals(strings[11]))
		{	return strings[72]; }
		
		if(key.equals(strings[63]))
		{	return strings[66]; }
		
		if(key.equals(strings[27]))
		{	return "";	}
		
		if(key.equals(strings[43]))
		{	return strings[67]; }
		
		if(key.equals(strings[21]))
		{	return strings[69]; }
		
		if(key.equals(strings[47]))
		{	return strings[79]; }
		
		if(key.equals(strings[16]))
		{	return strings[75]; }
		
		if(key.equals(strings[10]))
		{	return strings[68]; }
		
		if(key.equals(strings[34]))
		{	return strings[78]; }
		
		if(key.equals(strings[49]))
		{	return "";	}
		
		if(key.equals(strings[17]))
		{	return "";	}
		
		if(key.equals(strings[13]))
		{	return strings[65]; }
		
		return "";
	}
	
	/** Adds a known key-value pair to properties, with the default value. */
	static void applyDefault(String key)
	{	properties.setProperty(key, getDefaultValue(key));	}
	
	/**
	 * Loads properties from the user's settings file.
	 * If the user's file does not exist, a shared settings file,
	 * if present, is renamed to the user's file first. */
	static private void loadFromFile()
		throws IOException
	{
		String filePath = resolveFilePath(true);
		File usersProperties = new File(filePath);
		if(!usersProperties.exists())
		{	// if user-specific file does not exist, 
			// take over the shared file.
			File sharedProperties = new File(strings[3]);
			if(sharedProperties.exists())
			{	sharedProperties.renameTo(usersProperties);	}
		}
		FileInputStream fin = new FileInputStream(filePath);
		try {
			properties.load(fin);
		} finally {
			fin.close();
		}
	}
	
	/**
	 * Saves properties to the user's settings file. */
	static private void saveToFile()
		throws IOException
	{
		// write settings to file
		String filePath = resolveFilePath(false);
		FileOutputStream fos = new FileOutputStream(filePath);
		try {
			properties.store(fos, "");
		} finally {
			fos.close();
		}
	}
	
	/**
	 * Saves current settings on disk, in the user's settings file.
	 */
	public	static void saveSettings()
	{
		try
		{
			saveToFile();
		}
		catch(IOException e)
		{
			Logger.warn(Localizer.localize(strings[2]));
		}
	}
	
	/** Removes spaces from the string. Used for user name.
	 * @param original string
	 * @return edited string. */
	static private String stripSpaces(String original)
	{
		StringBuffer b = new StringBuffer();
		int length = original.length();
		for(int i=0; i<length; i++)
		{
			char c = original.charAt(i);
			if(c != ' ')
				b.append(c);
		}
		
		return b.toString();
	}

	
	/**
	 * Resolves file name and path for properties.
	 * @param requireExisting whether file must already exist.
	 *     Set to false when creating file.
	 * @return file path, or empty if none found. */
	static private String resolveFilePath(boolean requireExisting)
	{
		String user = strings[5]; // default, used if the property cannot be read
		try
		{	user = System.getProperty(strings[6]); }
		catch(Exception e)
		{}
		
		String dirName = getSettingsDirectory();
		String defDir = strings[7] + fileSeparator;
		String fileName = stripSpaces(user) + fileExt;
		
		if(dirName.equals(""))
			dirName = defDir;
		String filePath = dirName + fileName;
		
		// neither the user-specific file nor the default-directory file exists
		File usersProperties = new File(filePath);
		if(requireExisting && !usersProperties.exists()
			&& !new File(defDir + fileBase + fileExt).exists())
		{
			return "";
		}
		return filePath;
	}
	
	/** 
	 * Finds the directory that contains settings, below the directory
	 * named by a system property, and creates it if it does not exist.
	 * @return  directory name with final separator, or empty if not found and none can be created.	 */ 
	public static String getSettingsDirectory()
	{
		String directory = System.getProperty(strings[9]) + fileSeparator
			+ strings[8] + fileSeparator;
		File fDir = new File(directory);
		if(!fDir.exists())
		{	if(fDir.mkdir())
				return directory;
			return "";
		}
		return directory;
	}
	
	/** The settings directory, under the name the 016 version's Access uses. */
	public static String getDirectory()
	{
		return getSettingsDirectory();
	}

	/** First step of decoding the obfuscated string constants. */
	private static char[] decodeChars(String encoded)
	{
		char[] chars = encoded.toCharArray();
		if(chars.length < 2)
		{	chars[0] ^= 0x19;	}
		return chars;
	}
	
	/** Second step of decoding the obfuscated string constants. */
	private static String decodeString(char[] chars)
	{
		for(int i=0; i<chars.length; i++)
		{
			int key;
			switch(i % 5)
			{
				case 0:
					key = 52;
					break;
				case 1:
					key = 8;
					break;
				case 2:
					key = 127;
					break;
				case 3:
					key = 125;
					break;
				default:
					key = 25;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
}
