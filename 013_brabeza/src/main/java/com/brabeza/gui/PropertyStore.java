package com.brabeza.gui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class PropertyStore {
	/** directory name of the file in the temp location */
	private static String dirName;
	/** property file name */
	private static String fileName;
	/** separator used in file paths */
	public final static String separator;
	/** Hashtable of persisted values */
	private static Properties properties = null;

	private static String[] stringTable = { decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")) };

	public final static String defaultKeys[] = { stringTable[33], stringTable[12], stringTable[48], stringTable[37] };

	/** platform name */
	public static final String platformName;
	/** product name */
	public static final String productName;
	/** company name */
	public static final String companyName;

	/** default numeric value */
	public final static String defaultValue = Integer.toString(0);

	public static boolean enabled;

	/** Set when the settings store has been shut down; the date formats then stop early. */
	public static boolean terminated;

	/**
	 * Attempt to fetch the value for the given key. For first time use
	 * of the application return a default value if key is not present.
	 * @param key properties key
	 * @return value for given key
	 */
	public static String get(String key) {
		try {
			return readValue(key);
		}
		catch (Exception e) {
			Log.error(StringDecoder.decode(stringTable[54]) + stringTable[55] + key);
		}
		return "";
	}

	/**
	 * Set the given key to the given value
	 * @param key  properties key
	 * @param value value to persist
	 */
	public static void set(String key, String value) {
		try {
			writeValue(key, value);
		}
		catch (IOException e) {
			if(!warnedIoError) {
				Log.warning(StringDecoder.decode(stringTable[57]));
				warnedIoError = true;
			}
		}
		catch (Exception e) {
			Log.error(StringDecoder.decode(stringTable[54]) + stringTable[55] + key);
		}
	}
	private static boolean warnedIoError = false;

	/**
	 * Fetch persisted value for the given key
	 * @param key properties key
	 * @return persisted value
	 * @throws Exception - if there's a filesystem or key access error
	 */
	private static String readValue(String key) throws Exception {
		if (!isKnownKey(key)) {
			StringBuffer message = new StringBuffer(StringDecoder.decode(stringTable[79]));
			message.append(key);
			throw new Exception(message.toString());
		}
		if (properties == null) {
			properties = new Properties();
			// If the properties file cannot be loaded, the default
			// values are used.
			try {
				loadProperties();
			}
			catch (IOException e) {}
		}
		if (!properties.containsKey(key)) {
			putDefault(key);
		}
		return properties.getProperty(key);
	}

	/**
	 * Set the value for the given key
	 * @param key properties key
	 * @param value value to persist
	 * @throws Exception - if there's a filesystem or key access error
	 */
	private static void writeValue(String key, String value) throws Exception {
        if (!isKnownKey(key))
            throw new Exception(StringDecoder.decode(stringTable[79]));
        if (properties == null) {
        	properties = new Properties();
        	// If the properties file cannot be loaded, the default
        	// values are used.
        	try {
        		loadProperties();
        	}
        	catch (IOException e) {}
        }
        properties.setProperty(key, value);
		saveProperties();
	}

    private static boolean isKnownKey(String key) {
        return key.equals(stringTable[19]) ||
                key.equals(stringTable[11]) ||
                key.equals(stringTable[7]) ||
                key.equals(stringTable[30]) ||
                key.equals(stringTable[4]) ||
                key.equals(stringTable[17]) ||
                key.equals(stringTable[29]) ||
                key.equals(stringTable[49]) ||
                key.equals(stringTable[25]) ||
                key.equals(stringTable[28]) ||
                key.equals(stringTable[27]) ||
                key.equals(stringTable[14]) ||
                key.equals(stringTable[50]) ||
                key.equals(stringTable[34]) ||
                key.equals(stringTable[42]) ||
                key.equals(stringTable[32]) ||
                key.equals(stringTable[41]) ||
                key.equals(stringTable[1]) ||
                key.equals(stringTable[10]) ||
                key.equals(stringTable[24]) ||
                key.equals(stringTable[53]) ||
                key.equals(stringTable[51]) ||
                key.equals(stringTable[33]) ||
                key.equals(stringTable[12]) ||
                key.equals(stringTable[48]) ||
                key.equals(stringTable[37]) ||
                key.equals(stringTable[5]) ||
                key.equals(stringTable[23]) ||
                key.equals(stringTable[0]) ||
                key.equals(stringTable[18]) ||
                key.equals(stringTable[52]) ||
                key.equals(stringTable[39]) ||
                key.equals(stringTable[2]) ||
                key.equals(stringTable[31]) ||
                key.equals(stringTable[8]) ||
                key.equals(stringTable[44]) ||
                key.equals(stringTable[47]) ||
                key.equals(stringTable[3]) ||
                key.equals(stringTable[21]) ||
                key.equals(stringTable[13]) ||
                key.equals(stringTable[20]) ||
                key.equals(stringTable[26]) ||
                key.equals(stringTable[45]) ||
                key.equals(stringTable[46]) ||
                key.equals(stringTable[6]) ||
                key.equals(stringTable[9]) ||
                key.equals(stringTable[16]) ||
                key.equals(stringTable[40]) ||
                key.equals(stringTable[43]) ||
                key.equals(stringTable[22]) ||
                key.equals(stringTable[38]) ||
                key.equals(stringTable[36]) ||
                key.equals(stringTable[15]) ||
                key.equals(stringTable[35]);
    }

    public static String defaultFor(String key) {
        if (key.equals(stringTable[4]) || key.equals(stringTable[50]))
            return "";
        if (key.equals(stringTable[16]))
            return stringTable[75];
        if (key.equals(stringTable[36]))
            return "";
        if (key.equals(stringTable[30]))
            return PropertyStore.defaultValue;
        if (key.equals(stringTable[29]))
            return "";
        if (key.equals(stringTable[17]))
            return DateFormats.getDefaultPattern(false);
        if (key.equals(stringTable[34]) || key.equals(stringTable[10]) || key.equals(stringTable[15])
                || key.equals(stringTable[35]))
            return "";
        if (key.equals(stringTable[42]))
            return stringTable[67];
        if (key.equals(stringTable[1]))
            return productName;
        if (key.equals(stringTable[53]))
            return companyName;
        if (key.equals(stringTable[32]) || key.equals(stringTable[41]))
            return "";
        if (key.equals(stringTable[51]))
            return platformName;
        if (key.equals(stringTable[31]))
            return stringTable[71];
        if (key.equals(stringTable[8]))
            return stringTable[65];
        if (key.equals(stringTable[44]))
            return stringTable[71];
        if (key.equals(stringTable[47]))
            return stringTable[65];
        if (key.equals(stringTable[3]))
            return stringTable[71];
        if (key.equals(stringTable[21]))
            return stringTable[65];
        if (key.equals(stringTable[5]))
            return stringTable[76];
        if (key.equals(stringTable[23]))
            return stringTable[63];
        if (key.equals(stringTable[0]))
            return stringTable[70];
        if (key.equals(stringTable[18]))
            return stringTable[70];
        if (key.equals(stringTable[52]))
            return stringTable[73];
        if (key.equals(stringTable[39]))
            return stringTable[66];
        if (key.equals(stringTable[2]))
            return "";
        if (key.equals(stringTable[13]))
            return stringTable[72];
        if (key.equals(stringTable[20]))
            return stringTable[78];
        if (key.equals(stringTable[26]))
            return stringTable[68];
        if (key.equals(stringTable[45]))
            return stringTable[77];
        if (key.equals(stringTable[46]))
            return stringTable[69];
        if (key.equals(stringTable[6]))
            return stringTable[64];
        if (key.equals(stringTable[24]))
            return "";
        if (key.equals(stringTable[9]))
            return "";
        if (key.equals(stringTable[43])) {
            return stringTable[74];
        }

        return "";
    }

	/**
	 * Store the default value for the given key
	 * @param key properties key
	 */
	static void putDefault(String key) {
		properties.setProperty(key, defaultFor(key));
	}

	/**
	 * Load properties file into memory
	 * @throws IOException - if there is a filesystem error
	 */
	private static void loadProperties() throws IOException {
		// if there's no persistence file at the current location, but one
		// exists at the old location, move it to the current location
		String filePath = getFilePath(true);
		File f = new File(filePath);
		if(!f.exists()) {
			File old = new File(stringTable[62]);
			if(old.exists()) {
				old.renameTo(f);
			}
		}
		FileInputStream fin = new FileInputStream(filePath);
		try {
			properties.load(fin);
		} finally {
			fin.close();
		}
	}

	/**
	 * Store properties from memory onto persistence medium
	 * @throws IOException - if there is a filesystem error
	 */
	private static void saveProperties() throws IOException {
		String filePath = getFilePath(false);
		FileOutputStream out = new FileOutputStream(filePath);
		try {
			properties.store(out, "");
		} finally {
			out.close();
		}
	}

	/** Save properties onto persistence medium */
	public static void save() {
		try {
			saveProperties();
		}
		catch (IOException e) {
			Log.warning(StringDecoder.decode(stringTable[57]));
		}
	}

	/**
	 * Remove blanks from the given string
	 * @param in input String
	 * @return String with spaces removed
	 */
	private static String stripSpaces(String in) {
		StringBuffer out = new StringBuffer();
		int len = in.length();
		for(int i = 0; i < len; i++) {
			char ch = in.charAt(i);
			if (ch != ' ')
				out.append(ch);
		}
		return out.toString();
	}
			
	/**
	 * Find a location for the persistence file in the following priority:
	 * 1. user home directory
	 * 2. temp directory
	 * @param checkForExistingFile - whether an empty path is returned when
	 * neither the file nor the one in the temp location exists
	 * @return String file path for the persistence file
	 */
	private static String getFilePath(boolean checkForExistingFile) {
		String userName = stringTable[60];
		try {
			userName = System.getProperty(stringTable[58]);
		} catch (Exception e) {}
		String userHomeTag = System.getProperty(stringTable[59]);
		String userHomePrefix = ensureDir(userHomeTag);
		String tmpHomePrefix = stringTable[61] + separator;
		String file = stripSpaces(userName) + fileName;
		String filePath;
		if (userHomePrefix.equals(""))
			filePath = tmpHomePrefix + file;
		else
			filePath = userHomePrefix + file;
		File f = new File(filePath);
		if(!checkForExistingFile || f.exists() || new File(tmpHomePrefix + dirName + fileName).exists())
			return filePath;
		else
			return "";
	}

	/**
	 * Append a sub directory and separators to the given base string and
	 * create that directory if it does not exist yet.
	 * @param base root portion of the String
	 * @return root String with separator and dir added - or an empty
	 * string if the directory cannot be created
	 */
	private static String ensureDir(String base) {
		String path = base + separator + stringTable[56] + separator;
		File p = new File(path);
		if (!p.exists()) {
			if (!p.mkdir())
				return "";
		}
		return path;
	}

	static {
		dirName = decodeString(toXorChars(""));
		fileName = decodeString(toXorChars(""));
		separator = System.getProperty(decodeString(toXorChars("")));
	}
	
	static {
		platformName = StringDecoder
				.decode(decodeString(toXorChars("")));
		productName = StringDecoder.decode(decodeString(toXorChars(
		"")));
		companyName = StringDecoder.decode(decodeString(toXorChars("")));
	}

	/**
	 * Turn the given string into a char array; a single character
	 * is xor-ed with a fixed key.
	 */
	private static char[] toXorChars(String src) {
		char[] i = src.toCharArray();
		int len;
		do {
			len = i.length;
			if (2 <= len) return i;
		} while (0 == len);
		i[0] ^= 99;

		return i;
	}

	/**
	 * Decode the given char array with a repeating five-value xor key
	 */
		private static String decodeString(char[] src) {
		char[] i = src;
		int len = i.length;

		char[] i_t = i;
		for (int ix = 0; ix < len; ix++) {
			int sh_t;
			switch (ix % 5) {
				case 0: {
					sh_t = 36;
					break;
				}
				case 1: {
					sh_t = 102;
					break;
				}
				case 2: {
					sh_t = 5;
					break;
				}
				case 3: {
					sh_t = 61;
					break;
				}
				default: {
					sh_t = 99;
					break;
				}
			}
			i_t[ix] ^= sh_t;
		}
		return new String(i_t).intern();
	}
}
