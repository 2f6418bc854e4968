package com.brabeza.datepicker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * Central store for getting and setting run-time settings.
 *
 * Settings are string key-value pairs kept in a Properties object that is
 * backed by a settings file. Only known keys are accepted, and a key with
 * no stored value gets its default value.
 */
public class PropertyStore
{
	/**
	 * All of the settings are stored in this Properties object
	 */
	private static Properties properties = null;



	/**
	 * True after we've warned about an I/O exception
	 */
	private static boolean warned = false;



	/**
	 * These are the file name parts used for the settings file
	 */
	private static String fileStem;
	private static String fileSuffix;

	static
	{
		fileStem	= "";
		fileSuffix	= "";
	}



   /**
    * Encoded string table.
    */
	private static final String[] encodedStrings = new String[] {
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars("")),
												xorDecode(toXorChars(""))};


	/**
	 * A String representing the file separator character.
	 */
	public static final String fileSeparator
		= System.getProperty(xorDecode(toXorChars("")));

    /**
     * The special setting keys.
     */
	public static final String[] specialKeys = new String[] {
					encodedStrings[68],
					encodedStrings[69],
					encodedStrings[79],
					encodedStrings[71]};

	/**
	 * Default values looked up through Messages when the class is loaded.
	 */
	public static final String primaryLocalizedDefault = Messages.getString(xorDecode(toXorChars("")));
	public static final String secondaryLocalizedDefault = Messages.getString(xorDecode(toXorChars("")));
	public static final String tertiaryLocalizedDefault = Messages.getString(xorDecode(toXorChars("")));

    public static final String zeroString = Integer.toString(0);

	/**
	 * Run-time listeners to changes in settings.
	 */
	private final static Vector<SettingListener> listeners = new Vector<SettingListener>();
	private final static Map<String, Vector<SettingListener>> listenersByKey = new HashMap<String, Vector<SettingListener>>();

    /**
     * When non-zero, listener notification stops after the first listener.
     */
    public static int breakFlag = 0;

    public static void addListener(String key, SettingListener listener) {
    	Vector<SettingListener> listenerList = getListeners(key, true);
        listenerList.add(listener);
	} // end addListener()

	private static Vector<SettingListener> getListeners(String key, boolean allowCreate) {
    	Vector<SettingListener> listenerList;
		if (key == null) {
			listenerList = listeners;
			if (breakFlag == 0)
				return listenerList;
		}
		listenerList = listenersByKey.get(key);
		if (listenerList == null && allowCreate) {
			listenerList = new Vector<SettingListener>();
			listenersByKey.put(key, listenerList);
		}
		return listenerList;
	}

    private static void notifyListeners(String key, String newValue, String oldValue) {
		boolean localbreakFlag = breakFlag != 0;

		for (SettingListener listener : listeners) {
			listener.settingChanged(key, newValue, oldValue);
			if (localbreakFlag) break;
		}

		// Any specific ones listening to this key?
		Vector<SettingListener> listenerList = getListeners(key, false);
		if (listenerList != null) {
			for (SettingListener listener : listenerList) {
				listener.settingChanged(key, newValue, oldValue);
				if (localbreakFlag) break;
			}
		}
	}

	/**
	 * Gets a setting from the list. Specify the key and the value is returned.
	 * @param key The name of the setting.
	 * @return The value, or an empty string if it can't be read.
	 */
	public static String getSetting(String key)
	{
		try
        {
            return readSetting(key);
        }
        catch (Exception e)
		{
			Logger.error(Messages.getString(encodedStrings[59])
										+ encodedStrings[58]
										+ key);

	    }
		return "";
	}

	/**
	 * Puts a setting.  Specify the key and the value.
	 * @param key The name of a setting.
	 * @param value The value of the setting.
	 */
	public static void putSetting(String key, String value)
	{
		try
        {
			writeSetting(key,value);
		}
        catch (IOException e)
        {
	        // Only warn once
	        if (!warned)
	        {
				Logger.warning(Messages.getString(encodedStrings[63]));
				warned = true;
			}
		}
		catch (Exception e)
		{
			Logger.error(Messages.getString(encodedStrings[59])
										+ encodedStrings[58]
										+ key);
	    }
	}


	/**
	 * Performs the work of reading a setting from the Properties object,
	 * which is backed by the settings file.
	 *
	 * @param key
	 *            The name of the setting.
	 * @return The value for the setting.
	 */
	private static String readSetting(String key) throws Exception
    {
		if (!isKnownKey(key)) {
			StringBuffer error = new StringBuffer(Messages.getString(encodedStrings[64]));
			error.append(key);
			throw new Exception(error.toString());
		}

		if (properties == null)
		{
			properties = new Properties();
			try {loadFile();} catch (IOException e) {}
		}

		if (!properties.containsKey(key))
		{
			storeDefault(key);
		}

		return (properties.getProperty(key));
	}

	/**
	 * Writes a setting to the Properties object,
	 * which is backed by the settings file.
	 *
	 * @param key
	 *            The name of the setting.
	 * @param value
	 *            The value for the setting.
	 */
	private static void writeSetting(String key, String value)
		throws Exception
    {
		if (!isKnownKey(key)) {
			throw new Exception(Messages.getString(encodedStrings[64]));
		}

		if (properties == null)
		{
			properties = new Properties();
			try {loadFile();} catch (IOException e) {}
		}

		String oldValue = properties.getProperty(key);
		properties.setProperty(key,value);
		saveFile();
		notifyListeners(key, value, oldValue);

	}


	/**
	 * Tells whether the key names a known setting.
	 */
	private static boolean isKnownKey(String key)
	{
		return ((key.equals(encodedStrings[74]))
					|| (key.equals(encodedStrings[81]))
					|| (key.equals(encodedStrings[82]))
					|| (key.equals(encodedStrings[19]))
					|| (key.equals(encodedStrings[25]))
					|| (key.equals(encodedStrings[44]))
					|| (key.equals(encodedStrings[22]))
					|| (key.equals(encodedStrings[80]))
					|| (key.equals(encodedStrings[70]))
					|| (key.equals(encodedStrings[75]))
					|| (key.equals(encodedStrings[77]))
					|| (key.equals(encodedStrings[73]))
					|| (key.equals(encodedStrings[8]))
					|| (key.equals(encodedStrings[51]))
					|| (key.equals(encodedStrings[2]))
					|| (key.equals(encodedStrings[9]))
					|| (key.equals(encodedStrings[55]))
					|| (key.equals(encodedStrings[38]))
					|| (key.equals(encodedStrings[14]))
					|| (key.equals(encodedStrings[46]))
					|| (key.equals(encodedStrings[20]))
					|| (key.equals(encodedStrings[12]))
					|| (key.equals(encodedStrings[68]))
					|| (key.equals(encodedStrings[69]))
					|| (key.equals(encodedStrings[79]))
					|| (key.equals(encodedStrings[71]))
					|| (key.equals(encodedStrings[57]))
					|| (key.equals(encodedStrings[45]))
					|| (key.equals(encodedStrings[21]))
					|| (key.equals(encodedStrings[1]))
					|| (key.equals(encodedStrings[10]))
					|| (key.equals(encodedStrings[39]))
					|| (key.equals(encodedStrings[54]))
					|| (key.equals(encodedStrings[4]))
					|| (key.equals(encodedStrings[49]))
					|| (key.equals(encodedStrings[27]))
					|| (key.equals(encodedStrings[23]))
					|| (key.equals(encodedStrings[3]))
					|| (key.equals(encodedStrings[36]))
					|| (key.equals(encodedStrings[5]))
					|| (key.equals(encodedStrings[18]))
					|| (key.equals(encodedStrings[50]))
					|| (key.equals(encodedStrings[35]))
					|| (key.equals(encodedStrings[29]))
					|| (key.equals(encodedStrings[34]))
					|| (key.equals(encodedStrings[28]))
					|| (key.equals(encodedStrings[31]))
					|| (key.equals(encodedStrings[76]))
					|| (key.equals(encodedStrings[32]))
					|| (key.equals(encodedStrings[78]))
					|| (key.equals(encodedStrings[72]))
					|| (key.equals(encodedStrings[37]))
					|| (key.equals(encodedStrings[15]))
					|| (key.equals(encodedStrings[13]))
					|| (key.equals(encodedStrings[33])));
	}



	/**
	 * Gets the default value for a setting.
	 * @param key The setting name.
	 * @return The default value.
	 */
	public static String defaultValue(String key)
	{
		if (key.equals(encodedStrings[25]))
			return "";

		if (key.equals(encodedStrings[8]))
			return "";

		if (key.equals(encodedStrings[31]))
			return encodedStrings[48];

		if (key.equals(encodedStrings[37]))
			return "";

		if (key.equals(encodedStrings[19]))
			return zeroString;

		if (key.equals(encodedStrings[22]))
			return encodedStrings[56];

		if (key.equals(encodedStrings[44]))
			return DateFormats.defaultPattern(encodedStrings[56]);

		if (key.equals(encodedStrings[51]))
			return "";

		if (key.equals(encodedStrings[14]))
			return "";

		if (key.equals(encodedStrings[15]))
			return "";

		if (key.equals(encodedStrings[13]))
			return "";

		if (key.equals(encodedStrings[2]))
			return encodedStrings[11];

		if (key.equals(encodedStrings[38]))
			return secondaryLocalizedDefault;

		if (key.equals(encodedStrings[20]))

			return tertiaryLocalizedDefault;

		if (key.equals(encodedStrings[9]))
			return "";

		if (key.equals(encodedStrings[55]))
			return "";

		if (key.equals(encodedStrings[12]))
			return primaryLocalizedDefault;

		if (key.equals(encodedStrings[4]))
			return encodedStrings[7];

		if (key.equals(encodedStrings[49]))
			return encodedStrings[53];

		if (key.equals(encodedStrings[27]))
			return encodedStrings[7];

		if (key.equals(encodedStrings[23]))
			return encodedStrings[53];

		if (key.equals(encodedStrings[3]))
			return encodedStrings[7];

		if (key.equals(encodedStrings[36]))
			return encodedStrings[53];



		if (key.equals(encodedStrings[57]))
			return encodedStrings[43];

		if (key.equals(encodedStrings[45]))
			return encodedStrings[40];

		if (key.equals(encodedStrings[21]))
			return encodedStrings[47];

		if (key.equals(encodedStrings[1]))
			return encodedStrings[47];

		if (key.equals(encodedStrings[10]))
			return encodedStrings[42];

		if (key.equals(encodedStrings[39]))
			return encodedStrings[16];

		if (key.equals(encodedStrings[54]))
			return "";

		if (key.equals(encodedStrings[5]))

			return encodedStrings[30];

		if (key.equals(encodedStrings[18]))
			return encodedStrings[6];

		if (key.equals(encodedStrings[50]))
			return encodedStrings[24];

		if (key.equals(encodedStrings[35]))
			return encodedStrings[41];

		if (key.equals(encodedStrings[29]))
			return encodedStrings[0];

		if (key.equals(encodedStrings[34]))
			return encodedStrings[17];

		if (key.equals(encodedStrings[46]))
			return "";

		if (key.equals(encodedStrings[28]))
			return "";

		if (key.equals(encodedStrings[32]))
			return encodedStrings[52];

		if (key.equals(encodedStrings[33]))
			return encodedStrings[26];


		return "";
	}

	/**
	 * Stores the default value of a setting into the Properties object.
	 * @param key The setting name.
	 */
	static void storeDefault(String key)
	{
		properties.setProperty(key,defaultValue(key));
	}

	/**
	 * Load the settings from the settings file.
	 */
	private static void loadFile() throws IOException
    {
		String fromFile = resolveFilePath(true);
		File newFile = new File(fromFile);

		if (!newFile.exists())
        {
			// If the old settings file exists, move it to the new name.
			File oldFile = new File(encodedStrings[65]);

			if (oldFile.exists()) {
				// Rename to the new, customized name
				oldFile.renameTo(newFile);
			}
		}

		FileInputStream sourceFile = new FileInputStream(fromFile);
		try
		{
			properties.load(sourceFile);
		}
		finally
		{
			sourceFile.close();
		}
	}

	/**
	 * Saves the settings to the settings file.
	 */
	private static void saveFile() throws IOException
    {
    	String fileName = resolveFilePath(false);
    	FileOutputStream destFile = null;

        try
        {
    		destFile = new FileOutputStream(fileName);
		}
        catch (SecurityException s)
        {
            Logger.log(20, encodedStrings[84] + s.getMessage());
		}

    	try
        {
            properties.store(destFile,"");
		}
		catch (IOException e)
        {
            Logger.log(20, encodedStrings[83] + e.getMessage());
			throw e;
		}
		finally
		{
			if (destFile != null)
			{
				destFile.close();
			}
		}

		return;
	}

	public static void save() {
        try
        {
	    	saveFile();
    	}
	    catch (IOException e)
        {
			Logger.warning(Messages.getString(encodedStrings[63]));
		}
	}

	/**
	 * Utility to remove all spaces from a string.
	 */
	private static String removeSpaces(String source)
	{
		StringBuffer buffer = new StringBuffer();
		int length = source.length();

		for (int x=0;x<length;x++)
		{
			char thisChar = source.charAt(x);

			if (thisChar != ' ')
			{
				buffer.append(thisChar);
			}
		}

		return buffer.toString();
	}

	/**
	 * Returns the path of the settings file. When loading, an empty string is
	 * returned if neither that file nor the fallback file exists.
	 */
	private static String resolveFilePath(boolean isLoading)
    {
		String filePrefix = encodedStrings[62];
        try
        {
            filePrefix = System.getProperty(PropertyStore.encodedStrings[61]);
        }
        catch (Exception e) {}

		String path = getSettingsDirectory();
		String fallbackPath = PropertyStore.encodedStrings[60] + PropertyStore.fileSeparator;
		String fileName = removeSpaces(filePrefix) + fileSuffix;
		String returnedPath = path + fileName;

		if (path.equals(""))
        {
			returnedPath = fallbackPath + fileName;
		}

		File testFile = new File(returnedPath);

		if (isLoading && !testFile.exists())
        {
			// If we're not going to be saving the file, and it doesn't already
			// exist, there's no reason to go on.

			String fallbackFile = fallbackPath + fileStem + fileSuffix;
			testFile = new File(fallbackFile);

			if (!testFile.exists())
            {
				return "";
			}
		}

		return returnedPath;
	}

	/**
	 * This method will give you the directory for the settings file.
	 * It also makes sure that the folder is created if it doesn't exist,
	 * and returns an empty string if it can't be created.
	 */
	public static String getSettingsDirectory()
    {
		String directory =
				System.getProperty(encodedStrings[66])
				+ fileSeparator
				+ encodedStrings[67]
				+ fileSeparator;

		File testFile = new File(directory);

		if (!testFile.exists())
        {
			if (testFile.mkdir())
            {
				return directory;
			}
            else
            {
				return "";
			}
		}
		else
        {
			return directory;
		}
	}

	private static char[] toXorChars(String s) {
		char[] buf = s.toCharArray();
		if (buf.length < 2) {
			buf[0] ^= 0x50;
		}

        return buf;
	}

	private static String xorDecode(char[] s) {
		int len = s.length;
		char order;
		for (int x = 0; x < len; x++) {
			switch (x % 5) {
				case 0:
					order=0x7E;
					break;
				case 1:
					order=0x1B;
					break;
				case 2:
					order=0x60;
					break;
				case 3:
					order=0x37;
					break;
				default:
					order=0x50;
			}
			s[x] = (char) (s[x] ^ order);
		}
	    return new String(s).intern();
	}
}
