/*
 * Keeps application settings in a Properties table backed by a file in a per-user folder, and
 * accepts only keys on a fixed whitelist. Reads go through getValue, which loads the file on first
 * use and fills any missing key with its default from defaultFor. Writes go through setValue,
 * which updates the table and rewrites the whole file. Failures show up as dialogs rather than
 * exceptions, and a failed read returns an empty string. Keys, file names and defaults are all
 * looked up in the strings table that the static initializer builds.
 */
package com.brabeza.app;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class SettingsStore
{
	/**
	 * Created and loaded by the first readValue call and null until then.
	 */
	private static Properties properties;
	private static String folderName;
	private static String fileName;
	public static final String fileSeparator;
	public static final String[] keys;
	public static final String defaultUrl;
	public static final String defaultHostName;
	public static final String defaultPort;
	public static final String zeroValue;
	public static boolean enabled;
	private static String[] strings;
	/**
	 * Once set, it stays set for the life of the class because nothing clears it.
	 */
	private static boolean warned = false;

	/**
	 * Returns the stored value, or the key's default if it has none yet, or an empty string after
	 * an error dialog if the key is unknown or the read fails.
	 */
	public static String getValue(String key)
	{
		try
		{
			return readValue(key);
		}
		catch (Exception e)
		{
			// The message joins a localized prefix with the offending key.
			Dialogs.showError(Messages.get(strings[0]) + strings[1] + key);
		}
		return "";
	}

	/**
	 * An IOException from saving leads to a warning, while any other failure, such as an unknown
	 * key, shows an error naming the key on every call.
	 */
	public static void setValue(String key, String value)
	{
		try
		{
			writeValue(key, value);
		}
		catch (IOException e)
		{
			// Warn only once about a settings file that cannot be written
			if (warned)
				return;
			Dialogs.showWarning(Messages.get(strings[2]));
			warned = true;
		}
		catch (Exception e)
		{
			Dialogs.showError(Messages.get(strings[0]) + strings[1] + key);
		}
	}

	/**
	 * Unknown keys are rejected before the file is touched, so a bad key never triggers loading.
	 */
	private static String readValue(String key)
			throws Exception
	{
		if (!isKnownKey(key))
		{
			StringBuffer message = new StringBuffer(Messages.get(strings[3]));
			message.append(key);
			throw new Exception(message.toString());
		}
		if (properties == null)
		{
			// The table is created before loading, so a failed load still leaves an empty table
			// that later calls can use.
			properties = new Properties();
			try
			{
				loadFile();
			}
			catch (IOException e)
			{
				// No readable settings file: start with defaults
			}
		}
		// The default is stored in the table, not just returned, so the next save writes it to the
		// file too.
		if (!properties.containsKey(key))
			resetToDefault(key);
		return properties.getProperty(key);
	}

	/**
	 * Expects readValue to have created the table already. Each call saves the whole table, so a
	 * run of writes means a run of file rewrites.
	 */
	private static void writeValue(String key, String value)
			throws Exception
	{
		if (!isKnownKey(key))
			throw new Exception(Messages.get(strings[3]));
		properties.setProperty(key, value);
		saveFile();
	}

	/**
	 * Matches the key exactly and case-sensitively against entries of the strings table; the order
	 * of the tests does not change the result.
	 */
	private static boolean isKnownKey(String key)
	{
		return (key.equals(strings[57])) || (key.equals(strings[31])) || (key.equals(strings[37])) || (key.equals(strings[27])) || (key.equals(strings[49])) || (key.equals(strings[58])) || (key.equals(strings[17])) || (key.equals(strings[20])) || (key.equals(strings[50])) || (key.equals(strings[43])) || (key.equals(strings[56])) || (key.equals(strings[47])) || (key.equals(strings[9])) || (key.equals(strings[36])) || (key.equals(strings[6])) || (key.equals(strings[53])) || (key.equals(strings[51])) || (key.equals(strings[22])) || (key.equals(strings[55])) || (key.equals(strings[32])) || (key.equals(strings[52])) || (key.equals(strings[42])) || (key.equals(strings[54])) || (key.equals(strings[26])) || (key.equals(strings[23])) || (key.equals(strings[18])) || (key.equals(strings[41])) || (key.equals(strings[11])) || (key.equals(strings[33])) || (key.equals(strings[29])) || (key.equals(strings[44])) || (key.equals(strings[24])) || (key.equals(strings[38])) || (key.equals(strings[28])) || (key.equals(strings[34])) || (key.equals(strings[14])) || (key.equals(strings[19])) || (key.equals(strings[30])) || (key.equals(strings[46])) || (key.equals(strings[13])) || (key.equals(strings[12])) || (key.equals(strings[40])) || (key.equals(strings[8])) || (key.equals(strings[5])) || (key.equals(strings[21])) || (key.equals(strings[10])) || (key.equals(strings[7])) || (key.equals(strings[39])) || (key.equals(strings[25])) || (key.equals(strings[45])) || (key.equals(strings[35])) || (key.equals(strings[48])) || (key.equals(strings[16])) || (key.equals(strings[15]));
	}

	/**
	 * Keys not tested here, including unknown ones, fall through to an empty string. Many defaults
	 * are entries of the strings table. Others come from Messages lookups made at class load, from
	 * zeroValue, or from DateFormats.format(false).
	 */
	public static String defaultFor(String key)
	{
		if ((key.equals(strings[49])) || (key.equals(strings[9])))
			return "";
		if (key.equals(strings[7]))
			return strings[72];
		if (key.equals(strings[48]))
			return "";
		if (key.equals(strings[27]))
			return zeroValue;
		if (key.equals(strings[17]))
			return "";
		// Evaluated again on every call rather than cached.
		if (key.equals(strings[58]))
			return DateFormats.format(false);
		if ((key.equals(strings[36])) || (key.equals(strings[55])) || (key.equals(strings[16])) || (key.equals(strings[15])))
			return "";
		if (key.equals(strings[6]))
			return strings[74];
		if (key.equals(strings[22]))
			return defaultHostName;
		if (key.equals(strings[52]))
			return defaultPort;
		if ((key.equals(strings[53])) || (key.equals(strings[51])))
			return "";
		if (key.equals(strings[42]))
			return defaultUrl;
		if (key.equals(strings[28]))
			return strings[73];
		if (key.equals(strings[34]))
			return strings[60];
		if (key.equals(strings[14]))
			return strings[73];
		if (key.equals(strings[19]))
			return strings[60];
		if (key.equals(strings[30]))
			return strings[73];
		if (key.equals(strings[46]))
			return strings[60];
		if (key.equals(strings[41]))
			return strings[61];
		if (key.equals(strings[11]))
			return strings[67];
		if (key.equals(strings[33]))
			return strings[65];
		if (key.equals(strings[29]))
			return strings[65];
		if (key.equals(strings[44]))
			return strings[63];
		if (key.equals(strings[24]))
			return strings[62];
		if (key.equals(strings[38]))
			return "";
		if (key.equals(strings[13]))
			return strings[69];
		if (key.equals(strings[12]))
			return strings[70];
		if (key.equals(strings[40]))
			return strings[64];
		if (key.equals(strings[8]))
			return strings[66];
		if (key.equals(strings[5]))
			return strings[75];
		if (key.equals(strings[21]))
			return strings[71];
		if ((key.equals(strings[32])) || (key.equals(strings[10])))
			return "";
		if (key.equals(strings[25]))
			return strings[68];
		return "";
	}

	// The names the export and page setup dialogs of the 033 classes call the store by.
	public static int dispatching = 0;

	/**
	 * Delegates to getValue, so it shares that method's error handling and default filling.
	 */
	public static String getSetting(String key)
	{
		return getValue(key);
	}

	public static void setSetting(String key, String value)
	{
		setValue(key, value);
	}

	public static String getDefault(String key)
	{
		return defaultFor(key);
	}

	static void applyDefault(String key)
	{
		resetToDefault(key);
	}

	/**
	 * Changes only the in-memory table, which must already exist; the file keeps the old value
	 * until the next save.
	 */
	static void resetToDefault(String key)
	{
		properties.setProperty(key, defaultFor(key));
	}

	private static void loadFile()
			throws IOException
	{
		// May be an empty path when no settings file exists. Opening that path throws
		// FileNotFoundException, and readValue then falls back to defaults.
		String path = resolvePath(true);
		File file = new File(path);
		if (!file.exists())
		{
			// Move a settings file from its older location into place
			File oldFile = new File(strings[59]);
			// Reached only when nothing exists yet at the new location.
			if (oldFile.exists())
				oldFile.renameTo(file);
		}
		properties.load(new FileInputStream(path));
	}

	private static void saveFile()
			throws IOException
	{
		// With false, resolvePath always returns a full path, even if no file exists there yet.
		String path = resolvePath(false);
		FileOutputStream stream = new FileOutputStream(path);
		properties.store(stream, "");
	}

	/**
	 * Writes the current table. Unlike setValue, it warns on every failure.
	 */
	public static void flush()
	{
		try
		{
			saveFile();
		}
		catch (IOException e)
		{
			Dialogs.showWarning(Messages.get(strings[2]));
		}
	}

	/**
	 * Drops only plain space characters and keeps tabs and other whitespace; for example "a b c"
	 * becomes "abc".
	 */
	private static String removeSpaces(String text)
	{
		StringBuffer result = new StringBuffer();
		int length = text.length();
		for (int j = 0; ; j++)
		{
			if (j >= length)
				return result.toString();
			char c = text.charAt(j);
			if (c != ' ')
				result.append(c);
		}
	}

	/**
	 * Builds the path as folder plus space-stripped prefix plus file name. With checkExists true
	 * it returns an empty string when neither this path nor the file in the fallback folder
	 * exists.
	 */
	private static String resolvePath(boolean checkExists)
	{
		String prefix = strings[79];
		try
		{
			// The built-in prefix is kept only when reading the property throws, for example with
			// a SecurityException.
			prefix = System.getProperty(strings[77]);
		}
		catch (Exception e)
		{
			// Keep the built-in prefix
		}
		String folder = ensureFolder(System.getProperty(strings[76]));
		String fallbackFolder = strings[78] + fileSeparator;
		String name = removeSpaces(prefix) + fileName;
		// An empty folder means ensureFolder could not create the folder, so the fallback folder
		// is used.
		if (folder.equals(""))
			folder = fallbackFolder;
		String path = folder + name;
		File file = new File(path);
		if ((checkExists) && (!file.exists()) && (!new File(fallbackFolder + folderName + fileName).exists()))
			return "";
		return path;
	}

	/**
	 * Returns parent, separator, subfolder name and a trailing separator. mkdir creates only the
	 * last level, and an empty result means creation failed.
	 */
	private static String ensureFolder(String parent)
	{
		String folder = parent + fileSeparator + strings[4] + fileSeparator;
		File file = new File(folder);
		if (!file.exists())
		{
			if (file.mkdir())
				return folder;
			return "";
		}
		return folder;
	}

	// Strings shorter than two characters get their first character masked with 0x46
	private static char[] xorChars(String text)
	{
		// Empty strings and strings of two or more characters come back unchanged. The loop always
		// exits on its first pass.
		char[] chars = text.toCharArray();
		int length;
		do
		{
			length = chars.length;
			if (length >= 2 || length == 0)
				return chars;
		}
		while (length == 0);
		chars[0] ^= 0x46;
		return chars;
	}

	// Unmasks every character with a five-value repeating key
	private static String decodeString(char[] chars)
	{
		// The key is chosen by position modulo 5, so positions 0, 5 and 10 share a key. XOR with
		// the same key twice restores the input, and the given array is changed in place.
		int i = 0;
		do
		{
			int key;
			switch (i % 5)
			{
			case 0:
				key = 127;
				break;
			case 1:
				key = 28;
				break;
			case 2:
				key = 1;
				break;
			case 3:
				key = 16;
				break;
			default:
				key = 70;
				break;
			}
			chars[i] = (char)(chars[i] ^ key);
			i++;
		}
		while (i < chars.length);
		return new String(chars).intern();
	}

	static
	{
		// Filled and assigned before any field that indexes strings, since keys below reads from
		// it.
		String[] decoded = new String[80];
		decoded[0] = decodeString(xorChars(""));
		decoded[1] = decodeString(xorChars(""));
		decoded[2] = decodeString(xorChars(""));
		decoded[3] = decodeString(xorChars(""));
		decoded[4] = decodeString(xorChars(""));
		decoded[5] = decodeString(xorChars(""));
		decoded[6] = decodeString(xorChars(""));
		decoded[7] = decodeString(xorChars(""));
		decoded[8] = decodeString(xorChars(""));
		decoded[9] = decodeString(xorChars(""));
		decoded[10] = decodeString(xorChars(""));
		decoded[11] = decodeString(xorChars(""));
		decoded[12] = decodeString(xorChars(""));
		decoded[13] = decodeString(xorChars(""));
		decoded[14] = decodeString(xorChars(""));
		decoded[15] = decodeString(xorChars(""));
		decoded[16] = decodeString(xorChars(""));
		decoded[17] = decodeString(xorChars(""));
		decoded[18] = decodeString(xorChars(""));
		decoded[19] = decodeString(xorChars(""));
		decoded[20] = decodeString(xorChars(""));
		decoded[21] = decodeString(xorChars(""));
		decoded[22] = decodeString(xorChars(""));
		decoded[23] = decodeString(xorChars(""));
		decoded[24] = decodeString(xorChars(""));
		decoded[25] = decodeString(xorChars(""));
		decoded[26] = decodeString(xorChars(""));
		decoded[27] = decodeString(xorChars(""));
		decoded[28] = decodeString(xorChars(""));
		decoded[29] = decodeString(xorChars(""));
		decoded[30] = decodeString(xorChars(""));
		decoded[31] = decodeString(xorChars(""));
		decoded[32] = decodeString(xorChars(""));
		decoded[33] = decodeString(xorChars(""));
		decoded[34] = decodeString(xorChars(""));
		decoded[35] = decodeString(xorChars(""));
		decoded[36] = decodeString(xorChars(""));
		decoded[37] = decodeString(xorChars(""));
		decoded[38] = decodeString(xorChars(""));
		decoded[39] = decodeString(xorChars(""));
		decoded[40] = decodeString(xorChars(""));
		decoded[41] = decodeString(xorChars(""));
		decoded[42] = decodeString(xorChars(""));
		decoded[43] = decodeString(xorChars(""));
		decoded[44] = decodeString(xorChars(""));
		decoded[45] = decodeString(xorChars(""));
		decoded[46] = decodeString(xorChars(""));
		decoded[47] = decodeString(xorChars(""));
		decoded[48] = decodeString(xorChars(""));
		decoded[49] = decodeString(xorChars(""));
		decoded[50] = decodeString(xorChars(""));
		decoded[51] = decodeString(xorChars(""));
		decoded[52] = decodeString(xorChars(""));
		decoded[53] = decodeString(xorChars(""));
		decoded[54] = decodeString(xorChars(""));
		decoded[55] = decodeString(xorChars(""));
		decoded[56] = decodeString(xorChars(""));
		decoded[57] = decodeString(xorChars(""));
		decoded[58] = decodeString(xorChars(""));
		decoded[59] = decodeString(xorChars(""));
		decoded[60] = decodeString(xorChars(""));
		decoded[61] = decodeString(xorChars(""));
		decoded[62] = decodeString(xorChars(""));
		decoded[63] = decodeString(xorChars(""));
		decoded[64] = decodeString(xorChars(""));
		decoded[65] = decodeString(xorChars(""));
		decoded[66] = decodeString(xorChars(""));
		decoded[67] = decodeString(xorChars(""));
		decoded[68] = decodeString(xorChars(""));
		decoded[69] = decodeString(xorChars(""));
		decoded[70] = decodeString(xorChars(""));
		decoded[71] = decodeString(xorChars(""));
		decoded[72] = decodeString(xorChars(""));
		decoded[73] = decodeString(xorChars(""));
		decoded[74] = decodeString(xorChars(""));
		decoded[75] = decodeString(xorChars(""));
		decoded[76] = decodeString(xorChars(""));
		decoded[77] = decodeString(xorChars(""));
		decoded[78] = decodeString(xorChars(""));
		decoded[79] = decodeString(xorChars(""));
		strings = decoded;

		folderName = decodeString(xorChars(""));
		fileName = decodeString(xorChars(""));
		// The separator comes from a system property rather than a constant.
		fileSeparator = System.getProperty(decodeString(xorChars("")));

		// Four table entries exposed to callers, each of which isKnownKey also accepts.
		keys = new String[] { strings[54],
				strings[26], strings[23],
				strings[18] };

		// Looked up through Messages once, at class load; defaultFor returns these stored results.
		defaultUrl = Messages.get(decodeString(xorChars("")));
		defaultHostName = Messages.get(decodeString(xorChars("")));
		defaultPort = Messages.get(decodeString(xorChars("")));
		// Holds "0", the default that defaultFor returns for one key.
		zeroValue = Integer.toString(0);
	}
}
