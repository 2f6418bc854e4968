/*
 * Serves settings from a Properties object that is loaded from a file on the first read or write,
 * filled per key with defaults, and rewritten in full on every successful put. Keys must pass the
 * fixed list in isKnownKey, and getSetting and putSetting turn failures into dialogs rather than
 * exceptions. Each write notifies the global listeners first, then those registered for the
 * changed key. The file sits in a data directory taken from a system property, or in a fallback
 * directory when that directory cannot be created, and is named after the user name with spaces
 * removed.
 */
package com.brabeza.annotationui;

import com.brabeza.spv.ChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * Keeps settings persisted in a properties file and cached in memory.
 * Registered listeners are notified when a setting changes.
 */
public class SettingsStore {
	/**
	 * Every constant string in this class comes from this table and is used only by index, so
	 * reordering it changes which key, default or message each index names.
	 */
	private static final String[] strings = {decodeChars(xorChars("")),
		decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
		decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
		decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
		decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
		decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
		decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
		decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
		decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
		decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
		decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
		decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
		decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
		decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
		decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
		decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
		decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
		decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
		decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
		decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
		decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
		decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
		decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
		decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
		decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
		decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
		decodeChars(xorChars("")), decodeChars(xorChars("")), decodeChars(xorChars("")),
		decodeChars(xorChars(""))};

	/**
	 * Stays null until readSetting or writeSetting first runs; after that it holds both the file's
	 * values and any defaults filled in.
	 */
	private static Properties store = null;
	/**
	 * Limits the save-failure warning in putSetting to one dialog per run; flushSettings does not
	 * check it.
	 */
	private static boolean storeWarned = false;
	private static String dirName = decodeChars(xorChars(""));
	private static String fileExt = decodeChars(xorChars(""));
	public static final String fileSeparator = System.getProperty(decodeChars(xorChars("")));

	/**
	 * isKnownKey accepts each of these four entries, but defaultValue has no branch for them, so
	 * they default to an empty string.
	 */
	public static final String[] wordKeys = {strings[77], strings[68], strings[64], strings[75]};

	public static final String osName = LocalizedStrings.getLocalized(decodeChars(xorChars("")));
	public static final String javaVersion = LocalizedStrings.getLocalized(decodeChars(xorChars("")));
	public static final String userHome = LocalizedStrings.getLocalized(decodeChars(xorChars("")));
	public static final String zeroText = Integer.toString(0);

	private static final Vector<ChangeListener> globalListeners = new Vector<ChangeListener>();
	private static final Map<String, Vector<ChangeListener>> keyListeners = new HashMap<String, Vector<ChangeListener>>();
	/**
	 * When non-zero, notifyChanged stops each pool after its first listener, so only the earliest
	 * global listener and the earliest listener for the key are called.
	 */
	public static int broadcastFlag;

	private static char[] xorChars(String s) {
		char[] a = s.toCharArray();

		// single characters get an extra mask
		if(a.length < 2)
			a[0] ^= 60;

		return a;
	}

	private static String decodeChars(char[] a) {
		for(int i=0; i<a.length; i++)
			a[i] ^= (i%5)==0 ? 11 : (i%5)==1 ? 80 : (i%5)==2 ? 74 : (i%5)==3 ? 22 : 60;

		return new String(a).intern();
	}

	/**
	 * Registers a change {@link ChangeListener listener} to be called when key setting changes.
	 * 
	 * @param key setting name
	 * @param callback listener of the setting change
	 */
	public static void addChangeListener(String key, ChangeListener callback) {
		// A null key registers a global listener that hears every change. Adding the same listener
		// twice makes it run twice per change.
		listenersFor(key, true).add(callback);
	}

	/**
	 * With addReference false an unregistered key yields null, so notifying never creates empty
	 * pools.
	 */
	private static Vector<ChangeListener> listenersFor(String key, boolean addReference) {
		Vector<ChangeListener> pool = null;

		if(key == null) {
			pool = globalListeners;
		} else {
			// recover stored listeners
			pool = keyListeners.get(key);

			if(pool==null && addReference){
				pool = new Vector<ChangeListener>();
				keyListeners.put(key, pool);
			}	
		}

		return pool;
	}

	private static void notifyChanged(final String key, final String newValue, 
			final String oldValue) {
		boolean broadcast = broadcastFlag != 0;

		// broadcast
		Vector<ChangeListener> pool = globalListeners;

		// Listeners run in registration order and receive the key with its new and previous value;
		// the previous value is null when the key was not in the store yet.
		for(ChangeListener originator : pool) {
			originator.settingChanged(key, newValue, oldValue);

			if(broadcast)
				break;
		}

		// listeners registered for this key
		pool = listenersFor(key, false);

		if(pool != null) {
			for(ChangeListener originator : pool) {
				originator.settingChanged(key, newValue, oldValue);

				if(broadcast)
					break;
			}
		}
	}

	/**
	 * Never throws: an unknown key or any other failure shows an error naming the key and returns
	 * an empty string, which callers cannot tell apart from a stored empty value.
	 */
	public static String getSetting(String key) {
		try {
			return readSetting(key);
		} catch(Exception e) {
			Dialogs.showError(LocalizedStrings.getLocalized(strings[61]) + 
					strings[62] + key);

			return "";
		}
	}

	public static void putSetting(String key, String value) {
		try {
			writeSetting(key, value);
		} catch(IOException e) {
			// Saving fails after the value is already set in memory, so the new value stays
			// readable for this run, but listeners are not told.
			if(!storeWarned) {
				Dialogs.showWarning(LocalizedStrings.getLocalized(strings[2]));
				storeWarned = true;
			}
		} catch(Exception e) {
			Dialogs.showError(LocalizedStrings.getLocalized(strings[61]) + 
					strings[62] + key);
		}
	}

	private static String readSetting(String key) throws Exception {
		if(!isKnownKey(key)) {
			StringBuffer es = new StringBuffer(LocalizedStrings.getLocalized(strings[0]));
			es.append(key);
			throw new Exception(es.toString());
		}

		// A missing or unreadable file only means the store starts empty, so every key then falls
		// back to its default.
		if(store == null) {
			store = new Properties();

			try {
				loadFromFile();
			} catch(IOException ioe) { /* just start with empty */ }
		}

		// Defaults are stored here, so the next save writes them to the file along with explicitly
		// set values.
		if(!store.containsKey(key))
			loadDefault(key);

		return store.getProperty(key);
	}

	private static void writeSetting(String key, String value) throws Exception {
		if(!isKnownKey(key))
			throw new Exception(LocalizedStrings.getLocalized(strings[0]));

		if(store == null) {
			store = new Properties();
		
			try {
				loadFromFile();
			} catch(IOException ioe) { /* just start with empty */ }
		}
		String oldValue = store.getProperty(key);

		// The whole store is written on every put, and listeners run only after the save succeeds.
		store.setProperty(key, value);
		saveToFile();

		// register change
		notifyChanged(key, value, oldValue);
	}

	private static boolean isKnownKey(String key) {
		// A null key throws NullPointerException here, which getSetting and putSetting report
		// through their error dialogs.
		return key.equals(strings[74]) ||
			key.equals(strings[71]) ||
			key.equals(strings[65]) ||
			key.equals(strings[13]) ||
			key.equals(strings[54]) ||
			key.equals(strings[37]) ||
			key.equals(strings[38]) ||
			key.equals(strings[69]) ||
			key.equals(strings[63]) ||
			key.equals(strings[70]) ||
			key.equals(strings[66]) ||
			key.equals(strings[73]) ||
			key.equals(strings[26]) ||
			key.equals(strings[8]) ||
			key.equals(strings[28]) ||
			key.equals(strings[9]) ||
			key.equals(strings[48]) ||
			key.equals(strings[50]) ||
			key.equals(strings[51]) ||
			key.equals(strings[14]) ||
			key.equals(strings[11]) ||
			key.equals(strings[33]) ||
			key.equals(strings[77]) ||
			key.equals(strings[68]) ||
			key.equals(strings[64]) ||
			key.equals(strings[75]) ||
			key.equals(strings[57]) ||
			key.equals(strings[7]) ||
			key.equals(strings[46]) ||
			key.equals(strings[6]) ||
			key.equals(strings[35]) ||
			key.equals(strings[19]) ||
			key.equals(strings[18]) ||
			key.equals(strings[17]) ||
			key.equals(strings[5]) ||
			key.equals(strings[25]) ||
			key.equals(strings[56]) ||
			key.equals(strings[32]) ||
			key.equals(strings[52]) ||
			key.equals(strings[36]) ||
			key.equals(strings[40]) ||
			key.equals(strings[55]) ||
			key.equals(strings[27]) ||
			key.equals(strings[4]) ||
			key.equals(strings[10]) ||
			key.equals(strings[43]) ||
			key.equals(strings[34]) ||
			key.equals(strings[67]) ||
			key.equals(strings[12]) ||
			key.equals(strings[72]) ||
			key.equals(strings[76]) ||
			key.equals(strings[24]) ||
			key.equals(strings[29]) ||
			key.equals(strings[41]);
	}

	public static String defaultValue(String key) {
		// Some defaults are computed at runtime; for example, the key at index 13 yields "0" from
		// zeroText, and the key at index 37 yields DateFormats.getDefaultPattern(false).
		if(key.equals(strings[54]) ||
				key.equals(strings[26]))
				return "";
		else if(key.equals(strings[34]))
				return strings[45];
		else if(key.equals(strings[24]))
				return "";
		else if(key.equals(strings[13]))
				return zeroText;
		else if(key.equals(strings[38]))
				return "";
		else if(key.equals(strings[37]))
				return DateFormats.getDefaultPattern(false);
		else if(key.equals(strings[8]) ||
				key.equals(strings[51]) ||
				key.equals(strings[29]) ||
				key.equals(strings[41]))
				return "";
		else if(key.equals(strings[28]))
				return strings[22];
		else if(key.equals(strings[50]))
				return javaVersion;
		else if(key.equals(strings[11]))
				return userHome;
		else if(key.equals(strings[9]) ||
				key.equals(strings[48]))
				return "";
		else if(key.equals(strings[33]))
				return osName;
		else if(key.equals(strings[17]))
				return strings[53];
		else if(key.equals(strings[5]))
				return strings[23];
		else if(key.equals(strings[25]))
				return strings[53];
		else if(key.equals(strings[56]))
				return strings[23];
		else if(key.equals(strings[32]))
				return strings[53];
		else if(key.equals(strings[52]))
				return strings[23];
		else if(key.equals(strings[57]))
				return strings[15];
		else if(key.equals(strings[7]))
				return strings[47];
		else if(key.equals(strings[46]))
				return strings[30];
		else if(key.equals(strings[6]))
				return strings[30];
		else if(key.equals(strings[35]))
				return strings[44];
		else if(key.equals(strings[19]))
				return strings[31];
		else if(key.equals(strings[18]))
				return "";
		else if(key.equals(strings[36]))
				return strings[42];
		else if(key.equals(strings[40]))
				return strings[49];
		else if(key.equals(strings[55]))
				return strings[21];
		else if(key.equals(strings[27]))
				return strings[20];
		else if(key.equals(strings[4]))
				return strings[16];
		else if(key.equals(strings[10]))
				return strings[39];
		else if(key.equals(strings[14]) ||
				key.equals(strings[43]))
				return "";
		else if(key.equals(strings[12]))
				return strings[3];

		return "";
	}

	static void loadDefault(String key) {
		store.setProperty(key, defaultValue(key));
	}

	private static void loadFromFile() throws IOException {
		String filePath = getFilePath(true);
		File settingsFile = new File(filePath);

		// if new file path does not exist - but old fs path does - migrate old settings to the new location
		if(!settingsFile.exists()) {
			// The rename is only tried when the target file is missing and the old file exists.
			File oldPath = new File(strings[1]);

			if(oldPath.exists())
				oldPath.renameTo(settingsFile);
		}

		FileInputStream fin = new FileInputStream(filePath);
		// The stream is closed even if parsing fails, and the IOException still reaches
		// readSetting or writeSetting.
		try {
			store.load(fin);
		} finally {
			fin.close();
		}
	}

	private static void saveToFile() throws IOException {
		// Always writes to the user-specific path, replacing the file's contents with the whole
		// in-memory store.
		String filePath = getFilePath(false);
		FileOutputStream out = new FileOutputStream(filePath);

		try {
			store.store(out, "");
		} finally {
			out.close();
		}
	}

	public static void flushSettings() {
		try {
			saveToFile();
		} catch(IOException e) {
			// Unlike putSetting, this warns on every failure, not only the first.
			Dialogs.showWarning(LocalizedStrings.getLocalized(strings[2]));
		}
	}

	/**
	 * Removes only plain spaces, so "my user" becomes "myuser"; tabs and other whitespace stay.
	 */
	private static String stripSpaces(String name) {
		StringBuffer sb = new StringBuffer();
		int len = name.length();

		for(int i=0; i<len; i++) {
			char ch = name.charAt(i);

			if(ch != ' ')
				sb.append(ch);
		}

		return sb.toString();
	}

	/**
	 * With checkOldFormat set, it returns the user-specific path when that file exists or when the
	 * old-format file exists under the fallback directory, and an empty string when neither does.
	 */
	private static String getFilePath(boolean checkOldFormat) {
		String userName = strings[59];

		try {
			// If reading the property throws, the default name from the table is kept.
			userName = System.getProperty(strings[60]);
		} catch(Exception e) {
			/* keep the default name */
		}

		String path = getDataDirectory();
		String fsPath = strings[58] + fileSeparator;
		String path2 = stripSpaces(userName) + fileExt;
		String newPath = (path.equals("")?fsPath:path) + path2;

		if(!checkOldFormat)
			return newPath;

		File newFile = new File(newPath);

		// try user specific file first
		if(newFile.exists())
			return newPath;

		// try old default format in fs path
		String oldPath = fsPath + dirName + fileExt;
		File oldFile = new File(oldPath);

		return oldFile.exists() ? newPath : "";
	}

	/**
	 * Gets path where application data is being stored.
	 */
	public static String getDataDirectory() {
		// Creates only the last directory level; when mkdir fails, the empty result makes
		// getFilePath use the fallback directory.
		String dirPath = System.getProperty(strings[78]) + fileSeparator + strings[79] + fileSeparator;
		File f = new File(dirPath);

		if(!f.exists())
			return f.mkdir() ? dirPath : "";

		return dirPath;
	}
}
