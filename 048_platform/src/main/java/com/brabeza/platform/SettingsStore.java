/*
 * Keeps a process-wide set of named settings in a java.util.Properties object that is read from
 * and written to a per-user file. getValue goes through readValue, which accepts only keys that
 * pass isKnownKey, loads the file on the first read and fills any absent key from defaultValue.
 * setValue goes through writeValue, which updates the in-memory set and then rewrites the whole
 * file. The properties and warned fields are shared static state, and a read must come before any
 * write or save because only readValue creates properties. Failures are reported through Messages
 * rather than thrown to callers.
 */
package com.brabeza.platform;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class SettingsStore {

    // string table; must be set up before the fields below use it
    private static String[] strings = {
            xorChars(prepareChars("")), xorChars(prepareChars("")), xorChars(prepareChars("")), xorChars(prepareChars("")),
            xorChars(prepareChars("")), xorChars(prepareChars("")), xorChars(prepareChars("")), xorChars(prepareChars("")),
            xorChars(prepareChars("")), xorChars(prepareChars("")), xorChars(prepareChars("")), xorChars(prepareChars("")),
            xorChars(prepareChars("")), xorChars(prepareChars("")), xorChars(prepareChars("")), xorChars(prepareChars("")),
            xorChars(prepareChars("")), xorChars(prepareChars("")), xorChars(prepareChars("")), xorChars(prepareChars("")),
            xorChars(prepareChars("")), xorChars(prepareChars("")), xorChars(prepareChars("")), xorChars(prepareChars("")),
            xorChars(prepareChars("")), xorChars(prepareChars("")), xorChars(prepareChars("")), xorChars(prepareChars("")),
            xorChars(prepareChars("")), xorChars(prepareChars("")), xorChars(prepareChars("")), xorChars(prepareChars("")),
            xorChars(prepareChars("")), xorChars(prepareChars("")), xorChars(prepareChars("")), xorChars(prepareChars("")),
            xorChars(prepareChars("")), xorChars(prepareChars("")), xorChars(prepareChars("")), xorChars(prepareChars("")),
            xorChars(prepareChars("")), xorChars(prepareChars("")), xorChars(prepareChars("")), xorChars(prepareChars("")),
            xorChars(prepareChars("")), xorChars(prepareChars("")), xorChars(prepareChars("")), xorChars(prepareChars("")),
            xorChars(prepareChars("")), xorChars(prepareChars("")), xorChars(prepareChars("")), xorChars(prepareChars("")),
            xorChars(prepareChars("")), xorChars(prepareChars("")), xorChars(prepareChars("")), xorChars(prepareChars("")),
            xorChars(prepareChars("")), xorChars(prepareChars("")), xorChars(prepareChars("")), xorChars(prepareChars("")),
            xorChars(prepareChars("")), xorChars(prepareChars("")), xorChars(prepareChars("")), xorChars(prepareChars("")),
            xorChars(prepareChars("")), xorChars(prepareChars("")), xorChars(prepareChars("")), xorChars(prepareChars("")),
            xorChars(prepareChars("")), xorChars(prepareChars("")), xorChars(prepareChars("")), xorChars(prepareChars("")),
            xorChars(prepareChars("")), xorChars(prepareChars("")), xorChars(prepareChars("")), xorChars(prepareChars("")),
            xorChars(prepareChars("")), xorChars(prepareChars("")), xorChars(prepareChars("")), xorChars(prepareChars(""))};

    /**
     * Stays null until the first readValue call. writeValue, saveFile and loadDefault use it
     * without creating it.
     */
    private static Properties properties = null;
    /**
     * Set after the first IOException in setValue, so that failure is reported only once per run;
     * save neither reads nor sets it.
     */
    private static boolean warned = false;
    /**
     * Joined with fileExtension in getFilePath to name the file that is checked in the
     * inOldsDirPath directory.
     */
    private static String storeName = xorChars(prepareChars(""));
    private static String fileExtension = xorChars(prepareChars(""));

    /**
     * Read from a system property in the static block and placed between path parts in getFilePath
     * and getStoreDir.
     */
    public static final String fileSeparator;

    // key names
    public static final String[] knownKeys = new String[] {
                                    strings[45],
                                    strings[14],
                                    strings[22],
                                    strings[13] };

    /**
     * These four are assigned once in the static block and returned by defaultValue for particular
     * keys; zeroValue is the text "0".
     */
    public static final String primaryValue;
    public static final String secondaryValue;
    public static final String tertiaryValue;
    public static final String zeroValue;

    public static int flags = 0;

    static {
        fileSeparator = System.getProperty(xorChars(prepareChars("")));
        primaryValue = Strings.decode(xorChars(prepareChars("")));
        secondaryValue = Strings.decode(xorChars(prepareChars("")));
        tertiaryValue = Strings.decode(xorChars(prepareChars("")));
        zeroValue = Integer.toString(0);
    }

    /**
     * Returns the stored or default value for key. On any failure, such as an unknown key, it logs
     * an error naming the key and returns the empty string instead.
     */
    public static String getValue(String key)
    {
		String retVal = "";
    	try {
    		retVal = readValue(key);
    	} catch (Exception ex){
			Messages.error(Strings.decode(strings[58]) + strings[57] + key);
    	}
    	return retVal;
    }

	/**
	 * An IOException while saving produces a single warning per run. Any other exception is logged
	 * as an error naming the key, including an unknown key or properties not yet having been
	 * created by a read.
	 */
	public static void setValue(String key, String value) {
		try {
			writeValue(key, value);
		}
		catch (IOException ios){
			if (!warned) {
				Messages.warn(Strings.decode(strings[2]));
				warned = true;
			}
		}
		catch (Exception ex){
			Messages.error(Strings.decode(strings[58]) + strings[57] + key);
		}
	}

	private static String readValue(String key) throws Exception
    {
        // Unknown keys are rejected before any file access, so a bad key never triggers loading.
        if (!isKnownKey(key)) {
			StringBuffer sb = new StringBuffer(Strings.decode(strings[59]));
			sb.append(key);
			throw new Exception(sb.toString());
		}
		// properties is assigned before loading, so a failed load is never retried. A missing or
		// unreadable file leaves an empty set, and every key then comes from defaultValue.
		if (properties == null) {
			properties = new Properties();
			try {
				loadFile();
			}
			catch (IOException ex){
			}
		}
		// The default is stored into properties rather than only returned, so the next saveFile
		// writes it to the file.
		if (!properties.containsKey(key)) {
			loadDefault(key);
		}
		return properties.getProperty(key);
	}

	private static void writeValue(String key, String value) throws Exception {
		if (!isKnownKey(key)) throw new Exception(Strings.decode(strings[59]));
		// The change is made in memory before saving, so getValue sees it even if saveFile then
		// fails.
		properties.setProperty(key, value);
		saveFile();
	}

	/**
	 * Accepts a key only when it equals one of the listed table entries; a null key throws
	 * NullPointerException, which the callers' generic handlers catch. A new key must be added
	 * here before getValue or setValue will take it, and a key listed here but not named in
	 * defaultValue defaults to the empty string.
	 */
	private static boolean isKnownKey(String str)
    {
        return  str.equals(strings[51]) ||
				str.equals(strings[55]) ||
				str.equals(strings[41]) ||
                str.equals(strings[34]) ||
                str.equals(strings[17]) ||
                str.equals(strings[33]) ||
                str.equals(strings[11]) ||
                str.equals(strings[31]) ||
                str.equals(strings[20]) ||
                str.equals(strings[53]) ||
				str.equals(strings[40]) ||
				str.equals(strings[42]) ||
				str.equals(strings[15]) ||
                str.equals(strings[38]) ||
                str.equals(strings[25]) ||
                str.equals(strings[3]) ||
                str.equals(strings[50]) ||
                str.equals(strings[48]) ||
                str.equals(strings[6]) ||
                str.equals(strings[21]) ||
                str.equals(strings[5]) ||
                str.equals(strings[44]) ||
                str.equals(strings[45]) ||
                str.equals(strings[14]) ||
                str.equals(strings[22]) ||
                str.equals(strings[13]) ||
                str.equals(strings[26]) ||
                str.equals(strings[35]) ||
                str.equals(strings[12]) ||
                str.equals(strings[39]) ||
                str.equals(strings[16]) ||
                str.equals(strings[9]) ||
                str.equals(strings[43]) ||
                str.equals(strings[52]) ||
                str.equals(strings[18]) ||
                str.equals(strings[29]) ||
                str.equals(strings[8]) ||
                str.equals(strings[56]) ||
                str.equals(strings[4]) ||
                str.equals(strings[19]) ||
				str.equals(strings[28]) ||
				str.equals(strings[47]) ||
				str.equals(strings[23]) ||
				str.equals(strings[30]) ||
				str.equals(strings[10]) ||
				str.equals(strings[46]) ||
                str.equals(strings[54]) ||
				str.equals(strings[24]) ||
				str.equals(strings[7]) ||
				str.equals(strings[36]) ||
				str.equals(strings[49]) ||
				str.equals(strings[27]) ||
				str.equals(strings[32]) ||
				str.equals(strings[37]);
    }


	/**
	 * Picks the default through a chain of key comparisons and returns the empty string for any
	 * key it does not name, whether or not isKnownKey accepts that key. Several keys share one
	 * default: strings[52], strings[29] and strings[56] all return strings[72]. The
	 * DateFormats.format(false) branch is evaluated on each call rather than fixed when the class
	 * loads.
	 */
	public static String defaultValue(String key)
    {
        if (key.equals(strings[17]) || key.equals(strings[15]))
            return "";
        else if (key.equals(strings[54])) 
			return strings[67];
		else if (key.equals(strings[27]))
			return "";
        else if (key.equals(strings[34]))
            return zeroValue;
        else if (key.equals(strings[11])) 
			return "";
        else if (key.equals(strings[33])) 
			return DateFormats.format(false);
        else if (key.equals(strings[38]) ||
				 key.equals(strings[6]) ||
				 key.equals(strings[32]) ||
				 key.equals(strings[37]))
            return "";
        else if (key.equals(strings[25])) 
			return strings[61];
        else if (key.equals(strings[48])) 
			return secondaryValue;
		else if (key.equals(strings[5])) 
			return tertiaryValue;
		else if (key.equals(strings[3]) ||
                 key.equals(strings[50]))
            return "";
        else if (key.equals(strings[44]))
            return primaryValue;
        else if (key.equals(strings[52]))
            return strings[72];
        else if (key.equals(strings[18]))
            return strings[73];
        else if (key.equals(strings[29]))
            return strings[72];
        else if (key.equals(strings[8]))
            return strings[73];
        else if (key.equals(strings[56]))
            return strings[72];
        else if (key.equals(strings[4]))
            return strings[73];
        else if (key.equals(strings[26]))
            return strings[74];
        else if (key.equals(strings[35]))
            return strings[68];
        else if (key.equals(strings[12]))
            return strings[76];
        else if (key.equals(strings[39]))
            return strings[76];
        else if (key.equals(strings[16]))
            return strings[63];
        else if (key.equals(strings[9]))
            return strings[65];
        else if (key.equals(strings[43]))
            return "";
        else if (key.equals(strings[19]))
            return strings[62];
        else if (key.equals(strings[28]))
            return strings[66];
		else if (key.equals(strings[47]))
			return strings[69];
        else if (key.equals(strings[23]))
            return strings[64];
		else if (key.equals(strings[30]))
			return strings[75];
		else if (key.equals(strings[10]))
			return strings[70];
		else if (key.equals(strings[21]))
			return "";
		else if (key.equals(strings[46]))
			return "";
		else if (key.equals(strings[7]))
			return strings[71];
		else
            return "";
    }


	static void loadDefault(String key) {
		properties.setProperty(key, defaultValue(key));
	}


	private static void loadFile() throws IOException
	{
		// The path is the empty string when neither the per-user file nor the storeName file
		// exists. Opening an empty path throws FileNotFoundException, which readValue swallows.
		String filePath = getFilePath(true);

		File file = new File(filePath);
		// If the per-user file is absent and the file named by strings[60] exists, that file is
		// renamed to the per-user path, and the load below opens that path.
		if (!file.exists()) {
			file = new File(strings[60]);
			if (file.exists()) {
				file.renameTo(new File(filePath));
			}
		}
		properties.load(new FileInputStream(filePath));
	}

	private static void saveFile() throws IOException {
		// Passing false skips the existence checks, so this is always the full per-user path, and
		// the file is created or overwritten with every stored property.
		String filePath = getFilePath(false);
		properties.store(new FileOutputStream(filePath), "");
	}

	/**
	 * Unlike setValue, this warns on every failed save.
	 */
	public static void save() {
		try {
			saveFile();
		} catch (IOException ex) {
			Messages.warn(Strings.decode(strings[2]));
		}
	}

	/**
	 * Removes only the space character and keeps tabs and other whitespace, so "a b" becomes "ab".
	 */
	private static String stripSpaces(String str)
	{
		StringBuffer sb = new StringBuffer();
		int length = str.length();
		for (int i = 0; i < length; i++) {
			char ch = str.charAt(i);
			if (ch != ' ') sb.append(ch);
		}
		return sb.toString();
	}

	private static String getFilePath(boolean isForLocalization) {
		String userName = strings[78];

		try {
			userName = System.getProperty(strings[77]);
		} catch (Exception ex){}

		String baseDirPath = getStoreDir();
		String inOldsDirPath = strings[79] + fileSeparator;
		String settingsFileName = stripSpaces(userName) + fileExtension;

		// An empty baseDirPath means getStoreDir could not create its directory, so the file goes
		// in the inOldsDirPath directory instead.
		String wholePath = (baseDirPath.equals("") ? inOldsDirPath : baseDirPath) + settingsFileName;

		File settingsFile = new File(wholePath);
		// When loading, the path is returned if the per-user file exists or if a storeName file
		// exists in inOldsDirPath; otherwise the empty string tells loadFile there is nothing to
		// read.
		if (isForLocalization) {
			if (!settingsFile.exists()) {
				File oldsFile = new File(inOldsDirPath + storeName + fileExtension);
				if (!oldsFile.exists()) {
					return "";
				}
			}
		}

		return wholePath;
	}

	/**
	 * Builds the path from a system property plus the strings[1] subdirectory, with a trailing
	 * separator, and creates that subdirectory if it is missing. mkdir makes only that last level,
	 * and when it fails the empty string is returned so that getFilePath uses its other directory.
	 */
	public static String getStoreDir() {
		String filePath = System.getProperty(strings[0]) + fileSeparator + strings[1] + fileSeparator;
		File dir = new File(filePath);
		if (!dir.exists()) {
			if (dir.mkdir()) {
				return filePath;
			} else {
				return "";
			}
		} else {
			return filePath;
		}
	}

	// single-character entries carry an extra mask on their only character
	private static char[] prepareChars(String s) {
		char[] chars = s.toCharArray();
		// Arrays of two or more characters pass through unchanged. A one-character array is XORed
		// with 0x50 here and then XORed again by xorChars.
		if (chars.length >= 2) {
			return chars;
		}
		while (chars.length == 0) {
		}
		chars[0] ^= 0x50;
		return chars;
	}

	// decodes an entry of the string table with a repeating five-value XOR key
	private static String xorChars(char[] chars) {
		// Changes the given array in place and pairs index i with the key for i % 5, so index 7
		// uses the same key as index 2.
		int i = 0;
		do {
			int key;
			switch (i % 5) {
				case 0:
					key = 7;
					break;
				case 1:
					key = 78;
					break;
				case 2:
					key = 4;
					break;
				case 3:
					key = 33;
					break;
				default:
					key = 80;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}
}
