/*
 * Serves named settings from a properties file and falls back to built-in defaults. A caller asks
 * lookup for a key; lookupChecked accepts only keys from the fixed table, creates and loads the
 * Properties object on the first call, and fills in any key the file lacks from getDefaultValue
 * before returning it. getConfigPath supplies the file location by joining a base directory with a
 * space-free name and an extension. All text constants, keys included, sit in one static table
 * that is decoded when the class is initialized.
 */
package com.brabeza.spv;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class SettingsStore {

	/**
	 * Holds 82 decoded strings: entries 0 through 54 are the only keys isKnownKey accepts, and
	 * later entries supply default values, log text and path pieces. It is declared first because
	 * static fields initialize in textual order and defaultKeys below indexes into it.
	 */
	private static final String[] stringTable = { 
			decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), 
			decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), 
			decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), 
			decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), 
			decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), 
			decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), 
			decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), 
			decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), decodeString(xorToChars("")), 
			decodeString(xorToChars("")), decodeString(xorToChars("")) }; 

	/**
	 * Created lazily by lookupChecked and then shared by every later lookup; it stays non-null
	 * even when loading fails, so the file is read at most once.
	 */
	private static Properties props = null;
	private static boolean loaded = false;
	private static String profileName = decodeString(xorToChars(""));
	private static String fileExtension = decodeString(xorToChars(""));
	public static final String fileSeparator = System.getProperty(decodeString(xorToChars(""))); //$NON-NLS-1$
	public static final String[] defaultKeys = new String[] {stringTable[40], stringTable[15], stringTable[21], stringTable[4]};
	public static final String productName = AppConstants.resolve(decodeString(xorToChars("")));
	public static final String vendorName = AppConstants.resolve(decodeString(xorToChars("")));
	public static final String buildTag = AppConstants.resolve(decodeString(xorToChars("")));
	/**
	 * Default of the key at entry 11, so that setting starts at "0".
	 */
	public static final String zeroString = Integer.toString(0);

	private static final Vector<PendingItem> pendingItems = new Vector<PendingItem>();
	private static final Map<String, Vector<PendingItem>> itemsByKey = new HashMap<String, Vector<PendingItem>>();
		
	public static int count = 0;

	/**
	 * Never throws: an unknown key, a null key or any other failure is logged together with the
	 * key, and the caller gets an empty string instead.
	 */
	public static String lookup(String key) {
		try {
			return lookupChecked(key);
		} catch (Exception e) {
			MessageLog.error(AppConstants
					.resolve(stringTable[79])
					+ stringTable[80]
					+ key);
		}
		return ""; //$NON-NLS-1$
	}

	private static String lookupChecked(String key) throws Exception{
		// Rejecting the key first means an unknown name never triggers loading and never gets a
		// default stored for it.
		if (!isKnownKey(key)) {
			StringBuffer buffer = new StringBuffer(
					AppConstants.resolve(stringTable[55]));
			buffer.append(key);
			throw new Exception(buffer.toString());
		}

		// First call only: props is assigned before loading, so if loading fails the empty object
		// stays and later calls do not retry the file.
		if (props == null){
			props = new Properties();
			try {
				// An empty config path makes the FileInputStream constructor throw
				// FileNotFoundException, an IOException, so it lands in the catch below.
				loadProperties();
			} catch (IOException e) {
				// a missing settings file leaves the defaults in use
			}
		}

		// A key absent from the file gets its default written into props, so the value returned
		// below comes either from the file or from getDefaultValue.
		if(!props.containsKey(key))
			setDefault(key);
		
		return props.getProperty(key);
	}

	/**
	 * Accepts exactly table entries 0 through 54, each listed once; a key added to the table must
	 * also be added here to be usable, and a null key throws NullPointerException.
	 */
	private static boolean isKnownKey(String key) {
		return (key.equals(stringTable[22]) || key.equals(stringTable[6]) || key
				.equals(stringTable[16])
				|| key.equals(stringTable[11])
				|| key.equals(stringTable[35])
				|| key.equals(stringTable[36])
				|| key.equals(stringTable[8])
				|| key.equals(stringTable[5])
				|| key.equals(stringTable[34])
				|| key.equals(stringTable[42])
				|| key.equals(stringTable[29])
				|| key.equals(stringTable[7])
				|| key.equals(stringTable[19])
				|| key.equals(stringTable[44])
				|| key.equals(stringTable[41])
				|| key.equals(stringTable[38])
				|| key.equals(stringTable[9])
				|| key.equals(stringTable[33])
				|| key.equals(stringTable[13])
				|| key.equals(stringTable[10])
				|| key.equals(stringTable[12])
				|| key.equals(stringTable[23])
				|| key.equals(stringTable[40])
				|| key.equals(stringTable[15])
				|| key.equals(stringTable[21])
				|| key.equals(stringTable[4])
				|| key.equals(stringTable[3])
				|| key.equals(stringTable[49])
				|| key.equals(stringTable[50])
				|| key.equals(stringTable[43])
				|| key.equals(stringTable[24])
				|| key.equals(stringTable[0])
				|| key.equals(stringTable[39])
				|| key.equals(stringTable[26])
				|| key.equals(stringTable[52])
				|| key.equals(stringTable[51])
				|| key.equals(stringTable[20])
				|| key.equals(stringTable[37])
				|| key.equals(stringTable[46])
				|| key.equals(stringTable[47])
				|| key.equals(stringTable[27])
				|| key.equals(stringTable[1])
				|| key.equals(stringTable[28])
				|| key.equals(stringTable[32])
				|| key.equals(stringTable[48])
				|| key.equals(stringTable[2])
				|| key.equals(stringTable[18])
				|| key.equals(stringTable[45])
				|| key.equals(stringTable[30])
				|| key.equals(stringTable[54])
				|| key.equals(stringTable[14])
				|| key.equals(stringTable[53])
				|| key.equals(stringTable[31])
				|| key.equals(stringTable[17])
				|| key.equals(stringTable[25]));
	}

	/**
	 * Compares the key down the chain; keys not matched, including several accepted ones and any
	 * unknown string, get an empty string. Some defaults are other table entries, some are the
	 * product, vendor and build strings computed at class load, and the key at entry 36 derives a
	 * date pattern from entry 72, the same value the key at entry 8 defaults to.
	 */
	public static String getDefaultValue(String key) {			
		if ((key.equals(stringTable[35])) || (key.equals(stringTable[19]))) {
			return ""; //$NON-NLS-1$
		} else if (key.equals(stringTable[18])) {
			return stringTable[74];
		} else if ( key.equals( stringTable[53] ) ) {
			return "";
		} else if (key.equals(stringTable[11])) {
			return zeroString;
		} else if (key.equals(stringTable[8])) {
			return stringTable[72];
		} else if (key.equals(stringTable[36])) {
			return DateFormats.patternForStyle(stringTable[72]);
		} else if (key.equals(stringTable[44])
				|| key.equals(stringTable[13])
				|| key.equals(stringTable[31]) 
				|| key.equals(stringTable[17])) {
			return ""; //$NON-NLS-1$
		} else if (key.equals( stringTable[41])) {
			return stringTable[69];
		} else if (key.equals( stringTable[33]))
			return vendorName;
		else if (key.equals( stringTable[12]))
			return buildTag;
		else if (key.equals( stringTable[38]) || key.equals( stringTable[9]))
			return ""; //$NON-NLS-1$
		else if (key.equals( stringTable[23]))
			return productName;
		else if (key.equals( stringTable[26])) {
			return stringTable[60];
		} else if (key.equals( stringTable[52])) {
			return stringTable[73];
		} else if (key.equals( stringTable[51])) {
			return stringTable[60];
		} else if (key.equals( stringTable[20])) {
			return stringTable[73];
		} else if (key.equals( stringTable[37])) {
			return stringTable[60];
		} else if (key.equals( stringTable[46])) {
			return stringTable[73];
		} else if (key.equals( stringTable[3])) {
			return stringTable[66];
		} else if (key.equals( stringTable[49])) {
			return stringTable[58];
		} else if (key.equals( stringTable[50])) {
			return stringTable[62];
		} else if (key.equals( stringTable[43])) {
			return stringTable[62];
		} else if (key.equals( stringTable[24])) {
			return stringTable[61];
		} else if (key.equals( stringTable[0])) {
			return stringTable[70];
		} else if (key.equals( stringTable[39])) {
			return ""; //$NON-NLS-1$
		} else if (key.equals( stringTable[47])) {
			return stringTable[67];
		} else if (key.equals( stringTable[27])) {
			return stringTable[64];
		} else if (key.equals( stringTable[1])) {
			return stringTable[63];
		} else if (key.equals( stringTable[28])) {
			return stringTable[71];
		} else if (key.equals( stringTable[32])) {
			return stringTable[75];
		} else if (key.equals( stringTable[48])) {
			return stringTable[59];
		} else if (key.equals( stringTable[10])) {
			return ""; //$NON-NLS-1$
		} else if (key.equals( stringTable[2])) {
			return ""; //$NON-NLS-1$
		} else if (key.equals( stringTable[30])) {
			return stringTable[65];	
		} else if (key.equals( stringTable[25])) {
			return stringTable[68];
		} else {
			return ""; //$NON-NLS-1$
		}
	}

	/**
	 * Requires props to exist already; lookupChecked calls it only after creating props.
	 */
	static void setDefault(String key) {
		props.setProperty(key, getDefaultValue(key));
	}

	/**
	 * When nothing exists at the expected path, a file at the location in entry 81 is renamed into
	 * place first; the rename's result is not checked, so a failed move leads to a failed load and
	 * the defaults.
	 */
	private static void loadProperties() throws IOException {
		String configPath = getConfigPath(true);
		File basePathFile = new File(configPath);
		if (!basePathFile.exists()) { // move an older settings file into place
			File file = new File(stringTable[81]);
			if (file.exists())
				file.renameTo(basePathFile);
		}
		props.load(new FileInputStream(configPath));
	}

	/**
	 * Removes only the space character, leaving tabs and other whitespace, so "my name" becomes
	 * "myname".
	 */
	private static String stripSpaces(String in) {
		StringBuffer buff = new StringBuffer();
		int max = in.length();
		for (int i = 0; i < max; i++) {
			char c = in.charAt(i);
			if (c != ' ')
				buff.append(c);
		}
		return buff.toString();
	}

	/**
	 * The name starts as entry 77 and is replaced by the system property named in entry 76. With
	 * doCheck set, an empty string is returned unless this file or the profile file in the
	 * alternative directory exists; when only the latter exists, the primary path is still the
	 * result.
	 */
	public static String getConfigPath(boolean doCheck) {

		String name = stringTable[77];
		try {
			name = System.getProperty(stringTable[76]);
		} catch (Exception ex) {
			// nene, neresime vubec
		}

		String wdir = getBasePath();
		String alt = stringTable[78] + fileSeparator;

		String fullName = stripSpaces(name) + fileExtension;
		// The alternative directory, entry 78 plus a separator, replaces an empty base path.
		if (wdir.equals(""))
			wdir = alt;
		wdir = wdir + fullName;
		File f = new File(wdir);
		if (doCheck && !f.exists())
			if (!new File(alt + profileName + fileExtension).exists())
				return ""; //$NON-NLS-1$
		return wdir;
	}

	/**
	 * Ends with a separator so callers can append a file name directly; the directory is the
	 * system property named in entry 56 followed by entry 57.
	 */
	public static String getBasePath() {
		return System.getProperty(stringTable[56]) + fileSeparator
				+ stringTable[57] + fileSeparator;
	}

	/* XORed strings decoding implementation */
	private static char [] xorToChars(String str) {
		// Arrays of two or more chars are returned unchanged; a single char is XORed with 0x4 in
		// place.
		char [] result = str.toCharArray();
		int length;
		do {
			length = result.length;
			if (length >= 2) {
				return result;
			}
		} while (length == 0);
		result[0] ^= 0x4;
		return result;
	}
	
	/**
	 * Works in place by XORing each char with a key picked by its index modulo 5: 0x4b, 0x34,
	 * 0x29, 0x54 or 0x4 for remainders 0 to 4, so index 7 uses 0x29. The result is interned, so
	 * equal decoded strings share one instance.
	 */
	private static String decodeString(char [] chars) {
		char [] processed = chars;
		for (int i = 0, len = processed.length; i < len; i++ ) {
			char c = processed[i];
			switch(i % 5)
			{
			case 3: c ^= 0x54; break;
			case 1: c ^= 0x34; break;
			case 2: c ^= 0x29; break;
			case 0: c ^= 0x4b; break;
			default: c ^= 0x4; break;
			}
			processed[i] = c;
		}
		return new String(processed).intern();
	}
	
}
