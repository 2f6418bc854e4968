/*
 * Keeps program settings in a static Properties table that is loaded from a file in a per-user
 * directory on the first read and rewritten in full after each change. getSetting reads through
 * readValue, which checks the key, loads the file once and fills a missing entry from
 * getDefaultValue. setSetting writes through writeValue, which stores the value, saves the file
 * and then notifies listeners. Listeners sit in one list called for every key and in per-key lists
 * created on registration. writeValue and saveFile use the table without loading it, so a
 * getSetting call must come before any write.
 */
package com.brabeza.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class SettingsStore {

	/**
	 * Null until the first readValue; afterwards it holds every value loaded from the file or
	 * filled in by applyDefault.
	 */
	private static Properties props = null;
	/**
	 * Set after setSetting shows its first write-failure warning, so later failures through
	 * setSetting are silent; save() does not consult it.
	 */
	private static boolean warned = false;
        
	/**
	 * Appended after each directory name when resolvePath and getDirectory build paths.
	 */
	public static final String separator =
		System.getProperty(toXorString(toXorChars("")));
        /**
         * Joined with fileSuffix to name the fallback file that resolvePath checks under path2.
         */
        private static String fileBase = toXorString(toXorChars(""));
        /**
         * Appended to both the user-derived and the fallback file names.
         */
        private static String fileSuffix = toXorString(toXorChars(""));
        // Obfuscated string constants: setting keys, default values, messages
        // and file names.
        private static final String[] strings = { toXorString(toXorChars("")), //0
            toXorString(toXorChars("")), //1
            toXorString(toXorChars("")), //2
            toXorString(toXorChars("")), //3
            toXorString(toXorChars("")), //4
            toXorString(toXorChars("")), //5
            toXorString(toXorChars("")), //6
            toXorString(toXorChars("")), //7
            toXorString(toXorChars("")), //8
            toXorString(toXorChars("")), //9
            toXorString(toXorChars("")), //10
            toXorString(toXorChars("")), //11
            toXorString(toXorChars("")), //12
            toXorString(toXorChars("")), //13
            toXorString(toXorChars("")), //14
            toXorString(toXorChars("")), //15
            toXorString(toXorChars("")), //16
            toXorString(toXorChars("")), //17
            toXorString(toXorChars("")), //18
            toXorString(toXorChars("")), //19
            toXorString(toXorChars("")), //20
            toXorString(toXorChars("")), //21
            toXorString(toXorChars("")), //22
            toXorString(toXorChars("")), //23
            toXorString(toXorChars("")), //24
            toXorString(toXorChars("")), //25
            toXorString(toXorChars("")), //26
            toXorString(toXorChars("")), //27
            toXorString(toXorChars("")), //28
            toXorString(toXorChars("")), //29
            toXorString(toXorChars("")), //30
            toXorString(toXorChars("")), //31
            toXorString(toXorChars("")), //32
            toXorString(toXorChars("")), //33
            toXorString(toXorChars("")), //34
            toXorString(toXorChars("")), //35
            toXorString(toXorChars("")), //36
            toXorString(toXorChars("")), //37
            toXorString(toXorChars("")), //38
            toXorString(toXorChars("")), //39
            toXorString(toXorChars("")), //40
            toXorString(toXorChars("")), //41
            toXorString(toXorChars("")), //42
            toXorString(toXorChars("")), //43
            toXorString(toXorChars("")), //44
            toXorString(toXorChars("")), //45
            toXorString(toXorChars("")), //46
            toXorString(toXorChars("")), //47
            toXorString(toXorChars("")), //48
            toXorString(toXorChars("")), //49
            toXorString(toXorChars("")), //50
            toXorString(toXorChars("")), //51
            toXorString(toXorChars("")), //52
            toXorString(toXorChars("")), //53
            toXorString(toXorChars("")), //54
            toXorString(toXorChars("")), //55
            toXorString(toXorChars("")), //56
            toXorString(toXorChars("")), //57
            toXorString(toXorChars("")), //58
            toXorString(toXorChars("")), //59
            toXorString(toXorChars("")), //60
            toXorString(toXorChars("")), //61
            toXorString(toXorChars("")), //62
            toXorString(toXorChars("")), //63
            toXorString(toXorChars("")), //64
            toXorString(toXorChars("")), //65
            toXorString(toXorChars("")), //66
            toXorString(toXorChars("")), //67
            toXorString(toXorChars("")), //68
            toXorString(toXorChars("")), //69
            toXorString(toXorChars("")), //70
            toXorString(toXorChars("")), //71
            toXorString(toXorChars("")), //72
            toXorString(toXorChars("")), //73
            toXorString(toXorChars("")), //74
            toXorString(toXorChars("")), //75
            toXorString(toXorChars("")), //76
            toXorString(toXorChars("")), //77
            toXorString(toXorChars("")), //78
            toXorString(toXorChars("")), //79
            toXorString(toXorChars("")), //80
            toXorString(toXorChars("")), //81
            toXorString(toXorChars("")), //82
            toXorString(toXorChars("")), //83
            toXorString(toXorChars("")), //84
            toXorString(toXorChars("")), //85
            toXorString(toXorChars("")) //86
        };
        
        // Listeners called for every key, and listeners registered per key.
        private static final Vector<SettingListener> globalListeners = new Vector<>();
	/**
	 * Lists are created only by getListeners with add true, so notifying a key that has no
	 * listeners leaves this map unchanged.
	 */
	private static final Map<String,Vector<SettingListener>> keyListeners = new HashMap<>();
        /**
         * The four entries are also among the keys isKnownKey accepts.
         */
        public static final String[] defaultKeys = { strings[53],
            strings[39],
            strings[18],
            strings[23]
        };
        public static final String defaultValueA;
        public static final String defaultValueB;
        public static final String defaultValueC;
        static {
            defaultValueA = Messages.getString(toXorString(toXorChars("")));
            defaultValueB = Messages.getString(toXorString(toXorChars("")));
            defaultValueC = Messages.getString(toXorString(toXorChars("")));
        }
        public static final String zeroValue;
        static {
            // Holds "0", the default returned for strings[60].
            zeroValue = Integer.toString(0);
        }

	// When nonzero, notification stops after the first listener of each list,
	// and a null key is looked up like any other key.
	public static int notifyFlag = 0;


	/**
	 * Adds a listener to be called whenever the specified settings key value
	 * is changed.
	 *
	 * @param key A setting key, or null for a listener called for every key.
	 */
	public static void addListener(String key, SettingListener listener)
	{
		// Nothing prevents duplicates: adding the same listener twice makes it run twice per
		// change.
		getListeners(key, true).add(listener);
	}

	/**
	 * Returns the global list for a null key while notifyFlag is 0; otherwise looks the key up in
	 * the map, creating an empty list only when add is true, and returns null for an unregistered
	 * key when add is false. Because HashMap accepts a null key, a nonzero flag lets a null key
	 * get its own list.
	 */
	private static Vector<SettingListener> getListeners(String key, boolean add)
	{
		if (key == null) {
			// A null key selects the listeners for every key.
			Vector<SettingListener> globals = globalListeners;
			if (notifyFlag == 0)
				return globals;
		}

		Vector<SettingListener> V = keyListeners.get(key);
		if (V == null && add) {
			V = new Vector<>();
			keyListeners.put(key, V);
		}
		return V;
	}

	private static void notifyListeners(String key, String newValue, String oldValue)
	{
		// Read once so the stop-after-first rule stays the same for the whole call even if a
		// listener changes notifyFlag.
		int flag = notifyFlag;
		// Global listeners run before per-key ones. With flag nonzero, break ends this loop after
		// the first global listener and return ends the call after the first per-key one; for
		// example two global and three per-key listeners with flag 1 give two calls in total.
		for (SettingListener listener : globalListeners) {
			listener.settingChanged(key, newValue, oldValue);
			if (flag == 0)
				continue;
			break;
		}

		// add is false so notifying never creates a list.
		Vector<SettingListener> V = getListeners(key, false);
		if (V != null) {
			for (SettingListener listener : V) {
				listener.settingChanged(key, newValue, oldValue);
				if (flag == 0)
					continue;
				return;
			}
		}
	}

	/**
	 * Gets a program setting.  If errors occur, this will attempt
	 * to show an error message and returns an empty string.
	 */
    public static String getSetting(String key)
    {
        // Any exception, including the one for an unknown key, is turned into an error dialog that
        // ends with the key, and the caller receives "".
        try {
            return readValue(key);
        }
        catch (Exception e) {
			String s = key;
			Dialogs.showError(Messages.getString(strings[4]) +
				strings[3] + s);
        }
		return "";
    }

	/**
	 * Sets a program setting and writes the file.  If errors occur, this will
	 * attempt to show an error message; a file write error is shown only once.
	 */
    public static void setSetting(String key, String value)
    {
		// The value is already in the table before saveFile can fail, so after an IOException the
		// in-memory setting has changed but listeners were not told, because notification follows
		// the save.
		try {
			writeValue(key, value);
		}
		catch (IOException e) {
			if (!warned) {
				Dialogs.showWarning(Messages.getString(strings[2]));
				warned = true;
			}
		}
		catch (Exception e) {
			String s = key;
			Dialogs.showError(Messages.getString(strings[4]) +
				strings[3] + s);
		}
    }

	/**
	 * Returns the requested property, loading the file on first use.  A missing
	 * value is replaced by the default value.  An unrecognized key throws an
	 * exception.
	 */
    private static String readValue(String key) throws Exception
    {
		// The key is checked before the table is touched; a null key fails in key.equals, and
		// getSetting reports that like any other error.
		if (!isKnownKey(key)) {
			StringBuffer buf = new StringBuffer(Messages.getString(strings[5]));
			buf.append(key);
			Exception ex = new Exception(buf.toString());
			throw ex;
		}

		// Created before loading so that a missing or unreadable file leaves an empty table, after
		// which every key takes its default.
		if (props == null) {
			props = new Properties();
			try {
				loadFile();
			}
			catch (IOException e) {
				// Don't worry about a non-existent file.  It will be created
				// and a default value used later.
			}
		}

		// The default is written into the table, so later reads return it without recomputing and
		// the next save puts it in the file.
		if (!props.containsKey(key)) {
			applyDefault(key);
		}

		String value = props.getProperty(key);
		return value;
	}

	private static void writeValue(String key, String value) throws Exception
	{
		if (!isKnownKey(key))
			throw new Exception(Messages.getString(strings[5]));

		// Null when the key was never read or loaded; listeners then receive null as the old
		// value.
		String oldValue = props.getProperty(key);
		props.setProperty(key, value);
		// Saving first means listeners run only when the file was written, since an IOException
		// leaves the method.
		saveFile();
		notifyListeners(key, value, oldValue);
	}

	/**
	 * Returns true if the key matches one of the known property string
	 * identifiers.
	 */
    private static boolean isKnownKey(String key)
    {
        // Accepts exactly the keys equal to one of strings[11] through strings[65], 55 entries in
        // all.
        return key.equals(strings[37]) ||
                key.equals(strings[30]) ||
                key.equals(strings[54]) ||
                key.equals(strings[60]) ||
                key.equals(strings[14]) ||
                key.equals(strings[12]) ||
                key.equals(strings[58]) ||
                key.equals(strings[38]) ||
                key.equals(strings[46]) ||
                key.equals(strings[40]) ||
                key.equals(strings[42]) ||
                key.equals(strings[48]) ||
                key.equals(strings[41]) ||
                key.equals(strings[27]) ||
                key.equals(strings[16]) ||
                key.equals(strings[11]) ||
                key.equals(strings[63]) ||
                key.equals(strings[61]) ||
                key.equals(strings[17]) ||
                key.equals(strings[52]) ||
                key.equals(strings[33]) ||
                key.equals(strings[15]) ||
                key.equals(strings[53]) ||
                key.equals(strings[39]) ||
                key.equals(strings[18]) ||
                key.equals(strings[23]) ||
                key.equals(strings[29]) ||
                key.equals(strings[55]) ||
                key.equals(strings[21]) ||
                key.equals(strings[56]) ||
                key.equals(strings[19]) ||
                key.equals(strings[22]) ||
                key.equals(strings[13]) ||
                key.equals(strings[62]) ||
                key.equals(strings[35]) ||
                key.equals(strings[47]) ||
                key.equals(strings[24]) ||
                key.equals(strings[44]) ||
                key.equals(strings[34]) ||
                key.equals(strings[51]) ||
                key.equals(strings[50]) ||
                key.equals(strings[32]) ||
                key.equals(strings[20]) ||
                key.equals(strings[65]) ||
                key.equals(strings[36]) ||
                key.equals(strings[26]) ||
                key.equals(strings[57]) ||
                key.equals(strings[43]) ||
                key.equals(strings[49]) ||
                key.equals(strings[64]) ||
                key.equals(strings[31]) ||
                key.equals(strings[28]) ||
                key.equals(strings[59]) ||
                key.equals(strings[45]) ||
                key.equals(strings[25]);
    }

	/**
	 * Returns the hard-coded default value for a key.  No distinction is made
	 * between known and unknown keys.  Empty strings are returned for unknown
	 * keys.
	 */
	public static String getDefaultValue(String key)
	{
		// Tests run in order and the first match wins; any key not matched, known or not, ends at
		// the final empty string. Several keys share a default, for example strings[62],
		// strings[47] and strings[44] all return strings[75].
		if (key.equals(strings[14]) || key.equals(strings[41]))
			return "";
		if (key.equals(strings[57]))
			return strings[70];
		if (key.equals(strings[28]))
			return "";
		if (key.equals(strings[60]))
			return zeroValue;

		if (key.equals(strings[58])) {
			return strings[77];
		}
                if (key.equals(strings[12])) {
			// Derived through DateFormatter from the same string that strings[58] returns
			// directly.
			return DateFormatter.defaultPattern(strings[77]);
		}

		if (key.equals(strings[27]) || key.equals(strings[17]) || key.equals(strings[59]) || key.equals(strings[45]))
			return "";

		if (key.equals(strings[16])) {
			return strings[80];
		}

		if (key.equals(strings[61])) {
			return defaultValueB;
		}
		if (key.equals(strings[33])) {
			return defaultValueC;
		}

		if (key.equals(strings[11]) || key.equals(strings[63]))
			return "";

		if (key.equals(strings[15])) {
			return defaultValueA;
		}
		if (key.equals(strings[62])) {
			return strings[75];
		}
		if (key.equals(strings[35])) {
			return strings[79];
		}
		if (key.equals(strings[47])) {
			return strings[75];
		}
		if (key.equals(strings[24])) {
			return strings[79];
		}
		if (key.equals(strings[44])) {
			return strings[75];
		}
		if (key.equals(strings[34])) {
			return strings[79];
		}
		if (key.equals(strings[29])) {
			return strings[72];
		}
		if (key.equals(strings[55])) {
			return strings[76];
		}
		if (key.equals(strings[21])) {
			return strings[82];
		}
		if (key.equals(strings[56])) {
			return strings[82];
		}
		if (key.equals(strings[19])) {
			return strings[67];
		}
		if (key.equals(strings[22])) {
			return strings[78];
		}
		if (key.equals(strings[13]))
			return "";
		if (key.equals(strings[51])) {
			return strings[69];
		}
		if (key.equals(strings[50])) {
			return strings[71];
		}
		if (key.equals(strings[32])) {
			return strings[73];
		}
		if (key.equals(strings[20])) {
			return strings[81];
		}
		if (key.equals(strings[65])) {
			return strings[68];
		}
		if (key.equals(strings[36])) {
			return strings[83];
		}
		if (key.equals(strings[52]))
			return "";
		if (key.equals(strings[26]))
			return "";
		if (key.equals(strings[49])) {
			return strings[66];
		}
		if (key.equals(strings[25])) {
			return strings[74];
		}
		return "";

	}

	static void applyDefault(String key)
	{
		// Needs props to be non-null; in the code shown it is called only from readValue after the
		// table exists.
		props.setProperty(key, getDefaultValue(key));
	}

	private static void loadFile() throws IOException
	{
		// Returns the user file path when that file or the fallback file exists, and "" otherwise;
		// opening "" throws FileNotFoundException, which readValue absorbs.
		String pathname = resolvePath(true);
		File F = new File(pathname);
		// The file at strings[84] is moved to the user path only when no user file exists yet.
		if (!F.exists()) {
			// Move a file found at the fallback path into place.
			File F2 = new File(strings[84]);
			if (F2.exists())
				F2.renameTo(F);
		}

		props.load(new FileInputStream(pathname));
	}

	private static void saveFile() throws IOException
	{
		// Always the user path, since b is false; the fallback file is never written.
		String pathname = resolvePath(false);
		FileOutputStream ostream = null;
		try {
			ostream = new FileOutputStream(pathname);
		}
		catch (SecurityException e) {
			String msg = e.getMessage();
			// A SecurityException is only reported here; the store below still runs.
			Dialogs.showMessage(20,
				strings[0] +
				msg);
		}

		try {
			// An I/O failure is reported with its message and then rethrown so setSetting or save
			// can add its own warning.
			props.store(ostream, "");
		}
		catch (IOException e) {
			String msg = e.getMessage();
			Dialogs.showMessage(20,
				strings[1] +
				msg);
			throw e;
		}
	}

	/**
	 * Saves the properties file.
	 */
    public static void save()
    {
		// Unlike setSetting, each failure here shows the warning, whatever warned holds.
		try {
			saveFile();
		}
		catch (IOException e) {
			Dialogs.showWarning(Messages.getString(strings[2]));
		}
    }

	/**
	 * Removes only the ' ' character; tabs and other whitespace stay, so "a b\tc" becomes "ab\tc".
	 */
	private static String stripSpaces(String s)
	{
		StringBuffer fixed = new StringBuffer();
		int len = s.length();
		for (int i=0; i<len; i++) {
			char c = s.charAt(i);
			if (c == ' ')
				continue;
			fixed.append(c);
		}
		return fixed.toString();
	}

	private static String resolvePath(boolean b)
	{
		// Starts from strings[9] and is replaced by the system property named by strings[8];
		// spaces are then removed before the suffix is added.
		String userFileBase = SettingsStore.strings[9];
		try {
			userFileBase = System.getProperty(SettingsStore.strings[8]);
		}
		catch (Exception e) {}

		String path = getDirectory();
		String path2 = SettingsStore.strings[10] +
			SettingsStore.separator;
		userFileBase = stripSpaces(userFileBase);
		String file1 = userFileBase + fileSuffix;
		String file2 = fileBase + fileSuffix;
		// When getDirectory cannot provide a directory, strings[10] plus a separator is used
		// instead.
		if (path.equals(""))
			path = path2;
		String pathname = path + file1;
		// For loading, the user pathname is returned if the user file exists or if the fallback
		// file exists in path2; with neither present the result is "". For saving, the user
		// pathname is returned unconditionally.
		if (b) {
			File F1 = new File(pathname);
			if (F1.exists())
				return pathname;
			File F2 = new File(path2 + file2);
			if (F2.exists())
				return pathname;
			return "";
		}
		return pathname;
	}

	public static String getDirectory()
	{
		// Built from the system property named by strings[6] followed by strings[7], each ending
		// with the separator.
		String path = System.getProperty(strings[6]) +
			separator;
		path += (strings[7] + separator);
		File F = new File(path);
		if (!F.exists()) {
			// mkdir creates only the last level; if it fails, "" is returned and resolvePath falls
			// back to path2.
			boolean b = F.mkdir();
			if (b)
				return path;
			return "";
		}
		return path;
	}

	// The following methods decode the obfuscated strings of this class.

	/**
	 * Converts a string into a char array; the char of a one-character
	 * string is xor-modified.
	 */
	private static char[] toXorChars(String p)
	{
		// Only a one-character string has its char changed here, and toXorString then changes it
		// again at index 0; longer strings pass through unchanged. The array is later modified in
		// place by toXorString.
		char[] c = p.toCharArray();
		if (c.length == 1) {
			int xor = 0x6c;
			c[0] ^= xor;
		}
		return c;
	}
	/**
	 * Converts an array of xor-modified chars into a string.
	 */
	private static String toXorString(char[] c)
	{
		// Each char is combined with a key chosen by its index modulo 5; at positions 4, 9 and so
		// on no case matches, so the initial key is used.
		int len = c.length;
		for (int i=0; i<len; i++) {
			int xor = 0x6c;
			switch (i%5) {
				case 0: xor = 0x06; break;
				case 1: xor = 0x6c; break;
				case 2: xor = 0x19; break;
				case 3: xor = 0x4e; break;
			}
			c[i] ^= xor;
		}
		// interned, so equal results share one String instance.
		return new String(c).intern();
	}

	
}
