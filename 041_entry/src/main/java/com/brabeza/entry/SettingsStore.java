/*
 * Loads a properties file of settings lazily on the first lookup and returns string settings by
 * key, filling in a built-in default for any accepted key the file lacks. getSetting hands off to
 * loadValue, which turns away keys outside the fixed set that isKnownKey accepts. On first use
 * loadValue creates the shared Properties and fills it through loadFile, and it stores a default
 * through applyDefault when the key is absent. resolvePath and configDirectory build the file
 * location from system properties. decodeString and decodeChars rebuild the string constants when
 * the class initializes, and all state sits in static fields shared by every caller.
 */
package com.brabeza.entry;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class SettingsStore {

	/**
	 * Constants are picked out by position. Keys, default values, path parts and message pieces
	 * all come from this array, so reordering entries changes which setting each index refers to.
	 */
	private static final String[] strings = {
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
		decodeString(decodeChars("")),
		decodeString(decodeChars(""))
	};

	/**
	 * loadValue creates this on the first lookup and then reuses it. It stays non-null even when
	 * reading the file fails, so the file is read at most once per class load.
	 */
	private static Properties properties = null;
	private static boolean loaded = false;

	/**
	 * resolvePath appends the suffix to the space-stripped sheet name. Prefix plus suffix names
	 * the fallback file it checks in the single-user directory.
	 */
	private static String fileNamePrefix = decodeString(decodeChars(""));
	private static String fileNameSuffix = decodeString(decodeChars(""));

	public static final String fileSeparator = System.getProperty(decodeString(decodeChars("")));

	/**
	 * These four keys are accepted by isKnownKey, but defaultValue has no branch for them, so a
	 * missing entry for any of them defaults to the empty string.
	 */
	public static final String[]	defaultKeys = { strings[58], strings[8], strings[18], strings[48]};

	public static final String defaultValueOne = StringDecoder.decode(decodeString(decodeChars("")));
	public static final String defaultValueTwo = StringDecoder.decode(decodeString(decodeChars("")));
	public static final String defaultValueThree = StringDecoder.decode(decodeString(decodeChars("")));

	/**
	 * This is the text "0", the default for the key strings[25].
	 */
	public static final String zeroText = Integer.toString(0);


	/**
	 * This method never throws. Any exception from loadValue, including the unknown-key one, is
	 * logged and the empty string is returned, so callers cannot tell an unknown key from a stored
	 * empty value. A null key fails inside isKnownKey and is logged as "null".
	 */
	public static String getSetting(String key) {
		String value = "";
		try {
			value = loadValue(key);
		} catch (Exception ex) {
			// If the key is unknown, complain.
			ErrorLogger.log(StringDecoder.decode(strings[4]) + strings[3] + key);
		}
		return value;
	}



	/**
	 * Validation comes first, so an unknown key never creates the Properties or touches the file.
	 * applyDefault writes into the shared map, so each default is computed once; for example, the
	 * first lookup of strings[25] with no file entry stores "0", and later lookups read it back
	 * from the map.
	 */
	private static String loadValue(String key) throws Exception {
		// If the key is unknown, complain.
		if (isKnownKey(key) == false) {
			StringBuffer buffer = new StringBuffer(StringDecoder.decode(strings[61]));
			buffer.append(key);
			throw new Exception(buffer.toString());
		}
		if (properties == null) {
			properties = new Properties();
			// An IOException, such as the missing-file case where resolvePath returns "", is
			// swallowed. That leaves an empty map, so every accepted key falls back to its
			// default.
			try {
				loadFile();
			} catch (IOException e) {
			}
		}
		if (properties.containsKey(key) == false) {
			// If nothing has been stored, we store proper defaults
			// for a limited set of keys. 
			applyDefault(key);
		}
		return properties.getProperty(key);
	}



	/**
	 * Matching is exact and case-sensitive through equals. A new setting must be listed here, and
	 * added to defaultValue if it needs a non-empty default.
	 */
	private static boolean isKnownKey(String key) {
		return (key.equals(strings[28])
			|| key.equals(strings[17])
			|| key.equals(strings[41])
			|| key.equals(strings[25])
			|| key.equals(strings[39])
			|| key.equals(strings[59])
			|| key.equals(strings[29])
			|| key.equals(strings[36])
			|| key.equals(strings[50])
			|| key.equals(strings[52])
			|| key.equals(strings[5])
			|| key.equals(strings[47])
			|| key.equals(strings[19])
			|| key.equals(strings[15])
			|| key.equals(strings[57])
			|| key.equals(strings[32])
			|| key.equals(strings[11])
			|| key.equals(strings[53])
			|| key.equals(strings[21])
			|| key.equals(strings[30])
			|| key.equals(strings[45])
			|| key.equals(strings[10])
			|| key.equals(strings[58])
			|| key.equals(strings[8])
			|| key.equals(strings[18])
			|| key.equals(strings[48])
			|| key.equals(strings[26])
			|| key.equals(strings[54])
			|| key.equals(strings[37])
			|| key.equals(strings[38])
			|| key.equals(strings[31])
			|| key.equals(strings[55])
			|| key.equals(strings[27])
			|| key.equals(strings[43])
			|| key.equals(strings[14])
			|| key.equals(strings[42])
			|| key.equals(strings[16])
			|| key.equals(strings[24])
			|| key.equals(strings[34])
			|| key.equals(strings[35])
			|| key.equals(strings[20])
			|| key.equals(strings[46])
			|| key.equals(strings[13])
			|| key.equals(strings[12])
			|| key.equals(strings[23])
			|| key.equals(strings[7])
			|| key.equals(strings[33])
			|| key.equals(strings[22])
			|| key.equals(strings[6])
			|| key.equals(strings[51])
			|| key.equals(strings[49])
			|| key.equals(strings[56])
			|| key.equals(strings[44])
			|| key.equals(strings[9])
			|| key.equals(strings[40]));
	}



	/**
	 * This can be called without loading the file. The first matching branch wins, and unmatched
	 * keys get "". Keys strings[43], [42] and [24] share strings[66], while [14], [16] and [34]
	 * share strings[77]. Key strings[59] gets the strings[29] default passed through
	 * TextConverter.convert.
	 */
	public static String defaultValue(String key) {
		if (key.equals(strings[39]) || key.equals(strings[19])) {
			return "";
		} else if (key.equals(strings[33])) {
			return strings[69];
		} else if (key.equals(strings[56])) {
			return "";
		} else if (key.equals(strings[25])) {
			return zeroText;
		} else if (key.equals(strings[29])) {
			return strings[70];
		} else if (key.equals(strings[59])) {
			return TextConverter.convert(strings[70]);
		} else if (key.equals(strings[15]) || key.equals(strings[21])
				|| key.equals(strings[44]) || key.equals(strings[9])) {
			return "";
		} else if (key.equals(strings[57])) {
			return strings[67];
		} else if (key.equals(strings[53])) {
			return defaultValueTwo;
		} else if (key.equals(strings[45])) {
			return defaultValueThree;
		} else if (key.equals(strings[32]) || key.equals(strings[11])) {
			return "";
		} else if (key.equals(strings[10])) {
			return defaultValueOne;
		} else if (key.equals(strings[43])) {
			return strings[66];
		} else if (key.equals(strings[14])) {
			return strings[77];
		} else if (key.equals(strings[42])) {
			return strings[66];
		} else if (key.equals(strings[16])) {
			return strings[77];
		} else if (key.equals(strings[24])) {
			return strings[66];
		} else if (key.equals(strings[34])) {
			return strings[77];
		} else if (key.equals(strings[26])) {
			return strings[64];
		} else if (key.equals(strings[54])) {
			return strings[75];
		} else if (key.equals(strings[37])) {
			return strings[81];
		} else if (key.equals(strings[38])) {
			return strings[81];
		} else if (key.equals(strings[31])) {
			return strings[76];
		} else if (key.equals(strings[55])) {
			return strings[78];
		} else if (key.equals(strings[27])) {
			return "";
		} else if (key.equals(strings[35])) {
			return strings[68];
		} else if (key.equals(strings[20])) {
			return strings[71];
		} else if (key.equals(strings[46])) {
			return strings[80];
		} else if (key.equals(strings[13])) {
			return strings[74];
		} else if (key.equals(strings[12])) {
			return strings[73];
		} else if (key.equals(strings[23])) {
			return strings[65];
		} else if (key.equals(strings[30])) {
			return "";
		} else if (key.equals(strings[7])) {
			return "";
		} else if (key.equals(strings[6])) {
			return strings[79];
		} else if (key.equals(strings[40])) {
			return strings[72];
		} else {
			return "";
		}
	}



	/**
	 * Assumes properties already exists, which loadValue guarantees before calling this. Calling
	 * it before any lookup would fail on the null map.
	 */
	static void applyDefault(String key) {
		// Store the built-in default for the key.
		properties.setProperty(key, defaultValue(key));
	}



	/**
	 * When the target file is missing, a file at path strings[60] is first moved into place. The
	 * boolean result of renameTo is ignored, so a failed move surfaces only as the load error that
	 * loadValue swallows.
	 */
	private static void loadFile() throws IOException {
		String filePath = resolvePath(true);
		File file = new File(filePath);
		if (!file.exists()) {
			File candidate = new File(strings[60]);
			if (candidate.exists()) {
				candidate.renameTo(file);
			}
		}
		properties.load(new FileInputStream(filePath));
	}



	/**
	 * Only the plain space character is removed; tabs and other whitespace stay. For example, "My
	 * Sheet" becomes "MySheet".
	 */
	private static String stripSpaces(String input) {
		StringBuffer output = new StringBuffer();
		int strLen = input.length();
		for (int i = 0; i < strLen; i++) {
			char ch = input.charAt(i);
			if (ch != ' ') {
				output.append(ch);
			}
		}
		return output.toString();
	}



	/**
	 * The path is the config directory (or the single-user directory if that is empty), then the
	 * space-stripped sheet name, then the suffix. The default name from strings[0] survives only
	 * if reading the system property throws. With ensureFileExists, the result is "" unless that
	 * file or the single-user fallback file exists. In the fallback case the per-sheet path is
	 * still returned, even though it may not exist.
	 */
	public static String resolvePath(boolean ensureFileExists) {
		String sheetName = strings[0];
		try {
			sheetName = System.getProperty(strings[1]);
		} catch (Exception ex) {
		}
		String path = configDirectory();
		final String requestedPath = path;
		final String singleUserDir = strings[2] + fileSeparator;
		final String fileName = stripSpaces(sheetName) + fileNameSuffix;
		path = requestedPath.equals("")? singleUserDir: requestedPath;
		path += fileName;
		File existingSettingsFile = new File(path);
		if (ensureFileExists && !existingSettingsFile.exists()
				&& !new File(singleUserDir + fileNamePrefix + fileNameSuffix).exists()) {
			return "";
		}
		return path;
	}



	/**
	 * The result always ends with the separator, so a file name can be appended directly.
	 */
	public static String configDirectory() {
		return System.getProperty(strings[63])
			+ fileSeparator
			+ strings[62]
			+ fileSeparator;
	}



	private static final Vector<SettingsListener> listeners = new Vector<SettingsListener>();
	private static final Map<String, Vector<SettingsListener>> listenersByKey = new HashMap<String, Vector<SettingsListener>>();



	public static int counter = 0;

	// Undoes the extra mask that one-character strings carry.
	private static char[] decodeChars(String input) {
		// Inputs of two or more characters come back unchanged. Only a one-character input gets
		// the XOR below, and decodeString then applies its own key on top of it.
		char[] buf = input.toCharArray();
		if (buf.length >= 2) {
			return buf;
		}
		while (buf.length == 0) {
			// an empty input never gets past this point
		}
		buf[0] ^= 0x6e;
		return buf;
	}


	// Removes the repeating five-key XOR mask from the characters.
	private static String decodeString(char[] buf) {
		for (int i = 0; i < buf.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 75;
					break;
				case 1:
					key = 50;
					break;
				case 2:
					key = 94;
					break;
				case 3:
					key = 72;
					break;
				default:
					key = 110;
					break;
			}
			buf[i] ^= key;
		}
		return new String(buf).intern();
	}
}
