/*
 * A store of settings read lazily from one properties file and answered only for a fixed set of
 * accepted keys. lookup calls loadKey, which rejects unknown keys, creates the Properties and
 * reads the file on the first call, and fills any missing key with its defaultFor value before
 * returning it. lookup logs a rejected key or any other exception and returns "". resolvePath and
 * baseDirectory build the file location from system properties, and loadFile first moves a file
 * from a fallback location into place. The table is read once per process, so values read from the
 * file or stored as defaults persist in memory.
 */
package com.brabeza.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class PropertyStore {
	
	/**
	 * Shared table of keys, default values and path parts, referenced by index throughout the
	 * class.
	 */
	private static final String strings[] = {
		xorDecode(toCharsXor("")), xorDecode(toCharsXor("")),
		xorDecode(toCharsXor("")), xorDecode(toCharsXor("")),
		xorDecode(toCharsXor("")), xorDecode(toCharsXor("")),
		xorDecode(toCharsXor("")), xorDecode(toCharsXor("")),
		xorDecode(toCharsXor("")), xorDecode(toCharsXor("")),
		xorDecode(toCharsXor("")), xorDecode(toCharsXor("")),
		xorDecode(toCharsXor("")), xorDecode(toCharsXor("")),
		xorDecode(toCharsXor("")), xorDecode(toCharsXor("")),
		xorDecode(toCharsXor("")), xorDecode(toCharsXor("")),
		xorDecode(toCharsXor("")), xorDecode(toCharsXor("")),
		xorDecode(toCharsXor("")), xorDecode(toCharsXor("")),
		xorDecode(toCharsXor("")), xorDecode(toCharsXor("")),
		xorDecode(toCharsXor("")), xorDecode(toCharsXor("")),
		xorDecode(toCharsXor("")), xorDecode(toCharsXor("")),
		xorDecode(toCharsXor("")), xorDecode(toCharsXor("")),
		xorDecode(toCharsXor("")), xorDecode(toCharsXor("")),
		xorDecode(toCharsXor("")), xorDecode(toCharsXor("")),
		xorDecode(toCharsXor("")), xorDecode(toCharsXor("")),
		xorDecode(toCharsXor("")), xorDecode(toCharsXor("")),
		xorDecode(toCharsXor("")), xorDecode(toCharsXor("")),
		xorDecode(toCharsXor("")), xorDecode(toCharsXor("")),
		xorDecode(toCharsXor("")), xorDecode(toCharsXor("")),
		xorDecode(toCharsXor("")), xorDecode(toCharsXor("")),
		xorDecode(toCharsXor("")), xorDecode(toCharsXor("")),
		xorDecode(toCharsXor("")), xorDecode(toCharsXor("")),
		xorDecode(toCharsXor("")), xorDecode(toCharsXor("")),
		xorDecode(toCharsXor("")), xorDecode(toCharsXor("")),
		xorDecode(toCharsXor("")), xorDecode(toCharsXor("")),
		xorDecode(toCharsXor("")), xorDecode(toCharsXor("")),
		xorDecode(toCharsXor("")), xorDecode(toCharsXor("")),
		xorDecode(toCharsXor("")), xorDecode(toCharsXor("")),
		xorDecode(toCharsXor("")), xorDecode(toCharsXor("")),
		xorDecode(toCharsXor("")), xorDecode(toCharsXor("")),
		xorDecode(toCharsXor("")), xorDecode(toCharsXor("")),
		xorDecode(toCharsXor("")), xorDecode(toCharsXor("")),
		xorDecode(toCharsXor("")), xorDecode(toCharsXor("")),
		xorDecode(toCharsXor("")), xorDecode(toCharsXor("")),
		xorDecode(toCharsXor("")), xorDecode(toCharsXor("")),
		xorDecode(toCharsXor("")), xorDecode(toCharsXor("")),
		xorDecode(toCharsXor("")), xorDecode(toCharsXor("")),
		xorDecode(toCharsXor("")), xorDecode(toCharsXor(""))
	};
	
	/**
	 * Created before the file is read, so a failed read still leaves an empty table that defaults
	 * can fill.
	 */
	private static Properties properties = null;
	private static boolean loaded = false;
	private static String fileSuffix = xorDecode(toCharsXor(""));
	private static String fileExtension = xorDecode(toCharsXor(""));
	/**
	 * Joined twice by baseDirectory and once into the default pathname in resolvePath.
	 */
	public static final String baseDir = System.getProperty(xorDecode(toCharsXor("")));
	/**
	 * Each of these four keys is also accepted by isKnownKey.
	 */
	public static final String[] keyNames = { strings[74], strings[77],
		strings[69], strings[71] };
	public static final String defaultUser = Resources.getString(xorDecode(toCharsXor("")));
	public static final String defaultHost = Resources.getString(xorDecode(toCharsXor("")));
	public static final String defaultPort = Resources.getString(xorDecode(toCharsXor("")));
	public static final String zeroText = Integer.toString(0);
	private static final Vector<CacheItem> pendingItems = new Vector<CacheItem>();
	private static final Map<String, Vector<CacheItem>> itemsByKey = new HashMap<String, Vector<CacheItem>>();
	
	public static int loadCount = 0;
	
	/**
	 * Catches every Exception from loadKey. A null key fails inside isKnownKey, since key.equals
	 * throws NullPointerException, so it is logged here and returns "".
	 */
	public static String lookup(String key) {
		try {
			String ret = loadKey(key);
			return ret;
		}
		catch (Exception badPropKeyException) {
			StringBuffer message = new StringBuffer(Resources.getString(strings[63]))
					.append(strings[62]).append(key);
			Logger.log(message.toString());
			return "";
		}
	}
	
	/**
	 * Order is validate, load once, fill the default, then read. Values from the file take
	 * precedence, and a stored default lets later lookups skip defaultFor.
	 */
	private static String loadKey(String key) throws Exception {
		if (!isKnownKey(key)) {
			StringBuffer message = new StringBuffer(Resources.getString(strings[0]))
					.append(key);
			throw new Exception(message.toString());
		}
		if (properties == null) {
			properties = new Properties();
			try {
				loadFile();
			}
			catch (IOException e) {
				// missing keys get their defaults below
			}
		}
		if (! properties.containsKey(key)) {
			storeDefault(key);
		}
		String result = properties.getProperty(key);
		return result;
	}
	
	// keys accepted by lookup
	private static boolean isKnownKey(String key) {
		// Comparison is exact and case-sensitive.
		boolean pass =
			(
				key.equals(strings[68]) ||
				key.equals(strings[66]) ||
				key.equals(strings[73]) ||
				key.equals(strings[15]) ||
				key.equals(strings[44]) ||
				key.equals(strings[57]) ||
				key.equals(strings[16]) ||
				key.equals(strings[76]) ||
				key.equals(strings[64]) ||
				key.equals(strings[78]) ||
				key.equals(strings[70]) ||
				key.equals(strings[72]) ||
				key.equals(strings[50]) ||
				key.equals(strings[23]) ||
				key.equals(strings[4]) ||
				key.equals(strings[48]) ||
				key.equals(strings[54]) ||
				key.equals(strings[25]) ||
				key.equals(strings[42]) ||
				key.equals(strings[47]) ||
				key.equals(strings[37]) ||
				key.equals(strings[8]) ||
				key.equals(strings[74]) ||
				key.equals(strings[77]) ||
				key.equals(strings[69]) ||
				key.equals(strings[71]) ||
				key.equals(strings[45]) ||
				key.equals(strings[27]) ||
				key.equals(strings[43]) ||
				key.equals(strings[53]) ||
				key.equals(strings[17]) ||
				key.equals(strings[22]) ||
				key.equals(strings[31]) ||
				key.equals(strings[49]) ||
				key.equals(strings[10]) ||
				key.equals(strings[59]) ||
				key.equals(strings[36]) ||
				key.equals(strings[28]) ||
				key.equals(strings[32]) ||
				key.equals(strings[13]) ||
				key.equals(strings[40]) ||
				key.equals(strings[11]) ||
				key.equals(strings[6]) ||
				key.equals(strings[55]) ||
				key.equals(strings[20]) ||
				key.equals(strings[5]) ||
				key.equals(strings[18]) ||
				key.equals(strings[65]) ||
				key.equals(strings[7]) ||
				key.equals(strings[75]) ||
				key.equals(strings[67]) ||
				key.equals(strings[21]) ||
				key.equals(strings[12]) ||
				key.equals(strings[29]) ||
				key.equals(strings[19]) 
			);
		return pass;
	}

	/**
	 * Equality tests run in order and the first match wins. Keys not listed, including unknown
	 * ones, get "", and this public method does not check isKnownKey.
	 */
	public static String defaultFor(String key) {
		if (key.equals(strings[44]) || key.equals(strings[50])) {
			return "";
		}
		if (key.equals(strings[18])) {
			return strings[58];
		}
		if (key.equals(strings[21])) {
			return "";
		}
		if (key.equals(strings[15])) {
			return zeroText;
		}
		if (key.equals(strings[16])) {
			return strings[60];
		}
		if (key.equals(strings[57])) {
			// strings[16] gets strings[60] unchanged, while this key gets it passed through
			// PathUtil.resolve.
			return PathUtil.resolve(strings[60]);
		}
		if (key.equals(strings[23]) || key.equals(strings[42])) {
			return "";
		}
		if (key.equals(strings[12]) || key.equals(strings[29])) {
			return "";
		}
		if (key.equals(strings[4])) {
			return strings[35];
		}
		if (key.equals(strings[25])) {
			return defaultHost;
		}
		if (key.equals(strings[37])) {
			return defaultPort;
		}
		if (key.equals(strings[48]) || key.equals(strings[54])) {
			return "";
		}
		if (key.equals(strings[8])) {
			return defaultUser;
		}
		if (key.equals(strings[49])) {
			return strings[61];
		}
		if (key.equals(strings[10])) {
			return strings[51];
		}
		if (key.equals(strings[59])) {
			return strings[61];
		}
		if (key.equals(strings[36])) {
			return strings[51];
		}
		if (key.equals(strings[28])) {
			return strings[61];
		}
		if (key.equals(strings[32])) {
			return strings[51];
		}
		if (key.equals(strings[45])) {
			return strings[34];
		}
		if (key.equals(strings[27])) {
			return strings[56];
		}
		if (key.equals(strings[43])) {
			return strings[46];
		}
		if (key.equals(strings[53])) {
			return strings[46];
		}
		if (key.equals(strings[17])) {
			return strings[26];
		}
		if (key.equals(strings[22])) {
			return strings[9];
		}
		if (key.equals(strings[31])) {
			return "";
		}
		if (key.equals(strings[13])) {
			return strings[33];
		}
		if (key.equals(strings[40])) {
			return strings[38];
		}
		if (key.equals(strings[11])) {
			return strings[30];
		}
		if (key.equals(strings[6])) {
			return strings[24];
		}
		if (key.equals(strings[55])) {
			return strings[14];
		}
		if (key.equals(strings[20])) {
			return strings[39];
		}
		if (key.equals(strings[47])) {
			return "";
		}
		if (key.equals(strings[5])) {
			return "";
		}
		if (key.equals(strings[7])) {
			return strings[52];
		}
		if (key.equals(strings[19])) {
			return strings[41];
		}
		
		return "";
	}
	
	static void storeDefault(String key) {
		// Relies on properties being non-null, and loadKey calls it only after creating the table.
		properties.setProperty(key, defaultFor(key));
	}
	
	private static void loadFile() throws IOException {
		// Passing true makes resolvePath return "" when neither candidate file exists.
		String profileName = PropertyStore.resolvePath(true); 
		File profile = new File(profileName);
		// move a file from the fallback location into place
		if (!profile.exists()) {
			File oldProfile = new File(strings[81]);
			if (oldProfile.exists()) {
				// The result of renameTo is ignored, so a failed move surfaces as the IOException
				// from opening the file below, which loadKey absorbs.
				oldProfile.renameTo(profile);
			}
		}
		FileInputStream in = new FileInputStream(profileName);
		properties.load(in);
	}

	/**
	 * Removes only the ASCII space, so "a b\tc" becomes "ab\tc".
	 */
	private static String stripSpaces(String s) {
		StringBuffer buf = new StringBuffer();
		int len = s.length();
		for (int i = 0; i < len; i++) {
			char c = s.charAt(i);
			if (c != ' ') {
				buf.append(c);
			}
		}
		return buf.toString();
	}

	public static String resolvePath(boolean tryAnyway) {
		String prefix = PropertyStore.strings[1];
		// strings[1] survives only if getProperty throws, for example a SecurityException.
		try { // just in case
			prefix = System.getProperty(PropertyStore.strings[3]);
		}
		catch (Exception e) {
		}
		String pathname = baseDirectory();
		String defaultPathname = PropertyStore.strings[2] + baseDir;
		String filename = stripSpaces(prefix) + fileExtension;
		// defaultPathname is used only when baseDirectory yields an empty string.
		String fullFilename = (pathname.equals("")) ? defaultPathname
				+ filename : pathname + filename;
		File f = new File(fullFilename);
		// With tryAnyway set and the file missing, a file at defaultPathname + fileSuffix +
		// fileExtension is checked. If it is absent the result is "", and if it exists the
		// original fullFilename is still returned. With tryAnyway false, the computed path is
		// returned whether or not it exists.
		if (tryAnyway && !f.exists()) {
			String newFilename = defaultPathname + fileSuffix
					+ fileExtension;
			if (!new File(newFilename).exists()) {
				fullFilename = "";
			}
		}
		return fullFilename;
	}

	public static String baseDirectory() {
		// If the property is absent, string concatenation inserts the text "null".
		return System.getProperty(strings[79]) + baseDir
				+ strings[80] + baseDir;
	}
	
	// masks the only character of a one-character string; an empty string never leaves the loop
	private static char[] toCharsXor(String what) {
		char[] result = what.toCharArray();
		int length;
		do {
			length = result.length;
			// Strings of two or more characters come back unchanged.
			if (length >= 2) {
				return result;
			}
		} while (length == 0);
		result[0] ^= 0x18;
		return result;
	}

	// xors every character with a repeating five-value key; the first character is always touched
	private static String xorDecode(char[] source) {
		int length = source.length;
		int index = 0;
		do {
			int key;
			// The key repeats every five positions, so index 5 uses the case-0 key again.
			switch (index % 5) {
			case 0:
				key = 28;
				break;
			case 1:
				key = 101;
				break;
			case 2:
				key = 36;
				break;
			case 3:
				key = 103;
				break;
			default:
				key = 24;
				break;
			}
			source[index] = (char) (source[index] ^ key);
			index++;
		} while (index < length);
		// Interning makes equal results the same object.
		return new String(source).intern();
	}
	
}
