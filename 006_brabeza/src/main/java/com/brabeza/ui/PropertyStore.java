package com.brabeza.ui;

import java.util.Properties;

/**
 * Persistent tool preferences. Properties are stored on disk in a
 * properties file whose name is derived from a system property, in the
 * user's data directory.
 */
public class PropertyStore {

	static private final java.util.Vector<SettingsListener> listeners =
		new java.util.Vector<SettingsListener>();

	// Property listeners registered for a particular property key
	// (vs. for all properties).
	static private final java.util.Map<String,java.util.Vector<SettingsListener>> listenersByKey =
		new java.util.HashMap<String,java.util.Vector<SettingsListener>>();

	// Checked by the listener lookup and notification loops.
	static public int notifying;

	/**
	 * Adds a <tt>SettingsListener</tt> object to this property store. If
	 * it is a specialized listener it will receive change events only
	 * for the given property key; otherwise it receives change events
	 * for all properties.
	 *
	 *@param l a <tt>SettingsListener</tt>
	 *@param key a property key, or <tt>null</tt> to receive change
	 *  notifications for all properties
	 */
	static public void addListener(String key, SettingsListener l) {
		listenersFor(key, true).add(l);
	}

	// Returns the Vector of SettingsListener objects registered for a
	// particular property. The Vector is instantiated if requested.
	static private java.util.Vector<SettingsListener> listenersFor(String key, boolean create) {
		java.util.Vector<SettingsListener> v;
		if (key == null) {
			v = listeners;
			if (notifying == 0) {
				return v;
			}
		}
		v = listenersByKey.get(key);
		if (v == null && create) {
			v = new java.util.Vector<SettingsListener>();
			listenersByKey.put(key, v);
		}
		return v;
	}

	// Notifies listeners that a property value has been set or altered.
	static private void notifyListeners(String key, String aNew, String old) {
		int passes = notifying;
		for (SettingsListener l : listeners) {
			l.propertyChanged(key, aNew, old);
			if (passes != 0) {
				break;
			}
		}
		java.util.Vector<SettingsListener> v = listenersFor(key, false);
		if (v != null) {
			java.util.Iterator<SettingsListener> i = v.iterator();
			while (i.hasNext()) {
				i.next().propertyChanged(key, aNew, old);
				if (passes != 0) {
					return;
				}
			}
		}
	}

	/**
	 * Returns the String value of a tool property, or its default value
	 * if it has not yet been set. Returns the empty string if the key
	 * is not a known property key.
	 *
	 *@param key the String name of the property
	 *@return the String value of the property
	 */
	static public String getProperty(String key) {
		try {
			return readProperty(key);
		} catch (Exception e) {
			AppLog.error(Messages.localize(strings[63]) +
				strings[64] + key);
			return ""; //$NON-NLS-1$
		}
	}

	/**
	 * Sets the String value of a tool property. Immediately updates
	 * the property store on disk.
	 *
	 *@param key the String name of the property
	 *@param value the String value of the property
	 */
	static public void setProperty(String key, String value) {
		try {
			writeProperty(key, value);
		} catch (java.io.IOException e) {
			if (!warned) {
				AppLog.showWarning(
					Messages.localize(strings[80]));
				warned = true;
			}
		} catch (Exception e) {
			AppLog.error(Messages.localize(strings[63]) +
				strings[64] + key);
		}
	}

	static private boolean warned;
	static private Properties props;

	// Base name of the legacy properties file.
	static private String legacyName;

	// Suffix of the properties file name.
	static private String fileSuffix;

	// Returns the path of the properties file. When loading, the empty
	// string is returned if neither that file nor the legacy file exists.
	static private String resolvePath(boolean forLoad) {
		String userName = strings[2];
		try {
			userName = System.getProperty(strings[1]);
		} catch (Exception e) {
			// Keep the fallback name.
		}
		String dir = getDataDirectory();
		String defaultDir = strings[0]
			+ fileSeparator;
		String fileName = stripSpaces(userName) + fileSuffix;
		if (dir.equals("")) { //$NON-NLS-1$
			dir = defaultDir;
		}
		String filePath = dir + fileName;
		java.io.File f = new java.io.File(filePath);
		if (forLoad && !f.exists()) {
			java.io.File legacyFile = new java.io.File(defaultDir
				+ legacyName + fileSuffix);
			if (!legacyFile.exists()) {
				filePath = ""; //$NON-NLS-1$
			}
		}
		return filePath;
	}

	// Loads the properties from the properties file.
	static private void load() throws java.io.IOException {
		String filename = resolvePath(true);
		java.io.File f = new java.io.File(filename);
		if (!f.exists()) {
			// Move the file from its previous location, if it is there.
			java.io.File oldFile = new java.io.File(strings[84]);
			if (oldFile.exists()) {
				oldFile.renameTo(f);
			}
		}
		java.io.FileInputStream fis = new java.io.FileInputStream(filename);
		try {
			props.load(fis);
		} finally {
			fis.close();
		}
	}

	// Persists the current properties to the properties file.
	static private void save() throws java.io.IOException {
		String filename = resolvePath(false);
		java.io.FileOutputStream fos = null;
		try {
			fos = new java.io.FileOutputStream(filename);
		} catch(SecurityException se) {
			AppLog.showMessageWithCode(20,
				strings[3]
				+ se.getMessage());
		}
		try {
			props.store(fos, ""); //$NON-NLS-1$
		} catch(java.io.IOException ioe) {
			AppLog.showMessageWithCode(20,
				strings[4]
				+ ioe.getMessage());
			throw ioe;
		} finally {
			if (fos != null) {
				fos.close();
			}
		}
	}

	static public void flush() {
		try {
			save();
		} catch (java.io.IOException ioe) {
			AppLog.showWarning(
				Messages.localize(strings[80]));
		}
	}

	// Removes all space characters from the String.
	static private String stripSpaces(String toBeProcessed) {
		StringBuffer modifiedString = new StringBuffer();
		int i = 0;
		int j = toBeProcessed.length();
		while (i < j) {
			char c = toBeProcessed.charAt(i);
			if (!(c == ' ')) {
				modifiedString.append(c);
			}
			i++;
		}
		return modifiedString.toString();
	}

	// Returns the data directory name, creating the directory if necessary.
	// The name ends with a separator. Returns the empty string if the
	// directory cannot be created.
	static public String getDataDirectory() {
		String filename = System.getProperty(
			strings[82]) + fileSeparator +
				strings[81] + fileSeparator;
		
		java.io.File dataDirectory = new java.io.File(filename);
		if (!dataDirectory.exists()) {
			if (!dataDirectory.mkdir()) {
				return ""; //$NON-NLS-1$
			}
		}
		return filename;
	}

	/**
	 * Returns the String value of a tool property, setting it to its
	 * default value if it has not yet been set.
	 *
	 *@param key the String name of the property
	 *@return the String value of the property
	 */
	static private String readProperty(String key) throws Exception {
		if (!isKnownKey(key)) {
			StringBuffer buf = new StringBuffer(
				Messages.localize(strings[83]));
			buf.append(key);
			throw new Exception(buf.toString());
		}
		if (props == null) {
			props = new Properties();
			try {
				load();
			} catch (java.io.IOException ioe) {
				// A missing or unreadable file leaves the properties empty.
			}
		}
		if (!props.containsKey(key)) {
			setDefault(key);
		}
		return props.getProperty(key);
	}

	/**
	 * Sets the String value of a tool property. Immediately updates
	 * the property store on disk.
	 *
	 *@param key the String name of the property
	 *@param value the String value of the property
	 */
	static private void writeProperty(String key, String value)
			throws Exception {
		if (!isKnownKey(key)) {
			throw new Exception(
				Messages.localize(strings[83]));
		}
		if (props == null) {
			props = new Properties();
			try {
				load();
			} catch (java.io.IOException ioe) {
				// A missing or unreadable file leaves the properties empty.
			}
		}
		String old = props.getProperty(key);
		props.setProperty(key, value);
		save();
		notifyListeners(key, value, old);
	}

	// Returns whether the key is one of the known property keys.
	static private boolean isKnownKey(String key) {
		return key.equals(strings[68]) || key.equals(strings[71]) || key.equals(strings[79])
			|| key.equals(strings[50]) || key.equals(strings[19]) || key.equals(strings[20])
			|| key.equals(strings[5]) || key.equals(strings[74]) || key.equals(strings[77])
			|| key.equals(strings[67]) || key.equals(strings[76]) || key.equals(strings[78])
			|| key.equals(strings[62]) || key.equals(strings[45]) || key.equals(strings[15])
			|| key.equals(strings[54]) || key.equals(strings[36]) || key.equals(strings[29])
			|| key.equals(strings[7]) || key.equals(strings[49]) || key.equals(strings[53])
			|| key.equals(strings[18]) || key.equals(strings[75]) || key.equals(strings[65])
			|| key.equals(strings[70]) || key.equals(strings[66]) || key.equals(strings[32])
			|| key.equals(strings[39]) || key.equals(strings[55]) || key.equals(strings[17])
			|| key.equals(strings[11]) || key.equals(strings[58]) || key.equals(strings[42])
			|| key.equals(strings[59]) || key.equals(strings[24]) || key.equals(strings[38])
			|| key.equals(strings[27]) || key.equals(strings[61]) || key.equals(strings[13])
			|| key.equals(strings[28]) || key.equals(strings[34]) || key.equals(strings[41])
			|| key.equals(strings[9]) || key.equals(strings[12]) || key.equals(strings[30])
			|| key.equals(strings[23]) || key.equals(strings[26]) || key.equals(strings[73])
			|| key.equals(strings[6]) || key.equals(strings[72]) || key.equals(strings[69])
			|| key.equals(strings[44]) || key.equals(strings[35]) || key.equals(strings[22])
			|| key.equals(strings[40]);
	}

	/**
	 * Value of a system property, used as the separator when building
	 * file paths from segments.
	 */
	public static final String fileSeparator;

	/**
	 * A fixed subset of the known property keys.
	 */
	public static final String[] keyNames;

	public static final String defaultHost;
	
	public static final String defaultPort;
	
	public static final String defaultPath;

	public static final String zeroValue = Integer.toString(0);

	/**
	 * Returns the default value for a preference. This is the value
	 * returned if the named preference is not yet set.
	 *
	 *@param name a preference name
	 *@return the default value
	 */
	static public String defaultValue(String name) {
		if (name.equals(strings[19])
				|| name.equals(strings[62])) {
			return ""; //$NON-NLS-1$
		} else if (name.equals(strings[26])) {
			return strings[52];
		} else if (name.equals(strings[44])) {
			return ""; //$NON-NLS-1$
		} else if (name.equals(strings[50])) {
			return zeroValue;
		} else if (name.equals(strings[5])) {
			return strings[46];
		} else if (name.equals(strings[20])) {
			return DateFormats.getPattern(
					strings[46]);
		} else if (name.equals(strings[45])
				|| name.equals(strings[7])
				|| name.equals(strings[35])
				|| name.equals(strings[22])) {
			return ""; //$NON-NLS-1$
		} else if (name.equals(strings[15])) {
			return strings[10];
		} else if (name.equals(strings[29])) {
			return defaultPort;
		} else if (name.equals(strings[53])) {
			return defaultPath;
		} else if (name.equals(strings[54])
				|| name.equals(strings[36])) {
			return ""; //$NON-NLS-1$
		} else if (name.equals(strings[18])) {
			return defaultHost;
		} else if (name.equals(strings[59])) {
			return strings[56];
		} else if (name.equals(strings[24])) {
			return strings[51];
		} else if (name.equals(strings[38])) {
			return strings[56];
		} else if (name.equals(strings[27])) {
			return strings[51];
		} else if (name.equals(strings[61])) {
			return strings[56];
		} else if (name.equals(strings[13])) {
			return strings[51];
		} else if (name.equals(strings[32])) {
			return strings[37];
		} else if (name.equals(strings[39])) {
			return strings[43];
		} else if (name.equals(strings[55])) {
			return strings[48];
		} else if (name.equals(strings[17])) {
			return strings[48];
		} else if (name.equals(strings[11])) {
			return strings[16];
		} else if (name.equals(strings[58])) {
			return strings[33];
		} else if (name.equals(strings[42])) {
			return ""; //$NON-NLS-1$
		} else if (name.equals(strings[28])) {
			return strings[21];
		} else if (name.equals(strings[34])) {
			return strings[14];
		} else if (name.equals(strings[41])) {
			return strings[60];
		} else if (name.equals(strings[9])) {
			return strings[8];
		} else if (name.equals(strings[12])) {
			return strings[25];
		} else if (name.equals(strings[30])) {
			return strings[57];
		} else if (name.equals(strings[49])) {
			return ""; //$NON-NLS-1$
		} else if (name.equals(strings[23])) {
			return ""; //$NON-NLS-1$
		} else if (name.equals(strings[6])) {
			return strings[31];
		} else if (name.equals(strings[40])) {
			return strings[47];
		}
		return ""; //$NON-NLS-1$
	}

	// Stores the default value of the named property in props.
	static void setDefault(String name) {
		props.setProperty(name, defaultValue(name));
	}

	private static final String[] strings = new String[85];


	static private void initStrings() {
		strings[0] = decodeChars(toXorChars(""));
		strings[1] = decodeChars(toXorChars(""));
		strings[2] = decodeChars(toXorChars(""));
		strings[3] = decodeChars(toXorChars(""));
		strings[4] = decodeChars(toXorChars(""));
		strings[5] = decodeChars(toXorChars(""));
		strings[6] = decodeChars(toXorChars(""));
		strings[7] = decodeChars(toXorChars(""));
		strings[8] = decodeChars(toXorChars(""));
		strings[9] = decodeChars(toXorChars(""));
		strings[10] = decodeChars(toXorChars(""));
		strings[11] = decodeChars(toXorChars(""));
		strings[12] = decodeChars(toXorChars(""));
		strings[13] = decodeChars(toXorChars(""));
		strings[14] = decodeChars(toXorChars(""));
		strings[15] = decodeChars(toXorChars(""));
		strings[16] = decodeChars(toXorChars(""));
		strings[17] = decodeChars(toXorChars(""));
		strings[18] = decodeChars(toXorChars(""));
		strings[19] = decodeChars(toXorChars(""));
		strings[20] = decodeChars(toXorChars(""));
		strings[21] = decodeChars(toXorChars(""));
		strings[22] = decodeChars(toXorChars(""));
		strings[23] = decodeChars(toXorChars(""));
		strings[24] = decodeChars(toXorChars(""));
		strings[25] = decodeChars(toXorChars(""));
		strings[26] = decodeChars(toXorChars(""));
		strings[27] = decodeChars(toXorChars(""));
		strings[28] = decodeChars(toXorChars(""));
		strings[29] = decodeChars(toXorChars(""));
		strings[30] = decodeChars(toXorChars(""));
		strings[31] = decodeChars(toXorChars(""));
		strings[32] = decodeChars(toXorChars(""));
		strings[33] = decodeChars(toXorChars(""));
		strings[34] = decodeChars(toXorChars(""));
		strings[35] = decodeChars(toXorChars(""));
		strings[36] = decodeChars(toXorChars(""));
		strings[37] = decodeChars(toXorChars(""));
		strings[38] = decodeChars(toXorChars(""));
		strings[39] = decodeChars(toXorChars(""));
		strings[40] = decodeChars(toXorChars(""));
		strings[41] = decodeChars(toXorChars(""));
		strings[42] = decodeChars(toXorChars(""));
		strings[43] = decodeChars(toXorChars(""));
		strings[44] = decodeChars(toXorChars(""));
		strings[45] = decodeChars(toXorChars(""));
		strings[46] = decodeChars(toXorChars(""));
		strings[47] = decodeChars(toXorChars(""));
		strings[48] = decodeChars(toXorChars(""));
		strings[49] = decodeChars(toXorChars(""));
		strings[50] = decodeChars(toXorChars(""));
		strings[51] = decodeChars(toXorChars(""));
		strings[52] = decodeChars(toXorChars(""));
		strings[53] = decodeChars(toXorChars(""));
		strings[54] = decodeChars(toXorChars(""));
		strings[55] = decodeChars(toXorChars(""));
		strings[56] = decodeChars(toXorChars(""));
		strings[57] = decodeChars(toXorChars(""));
		strings[58] = decodeChars(toXorChars(""));
		strings[59] = decodeChars(toXorChars(""));
		strings[60] = decodeChars(toXorChars(""));
		strings[61] = decodeChars(toXorChars(""));
		strings[62] = decodeChars(toXorChars(""));
		strings[63] = decodeChars(toXorChars(""));
		strings[64] = decodeChars(toXorChars(""));
		strings[65] = decodeChars(toXorChars(""));
		strings[66] = decodeChars(toXorChars(""));
		strings[67] = decodeChars(toXorChars(""));
		strings[68] = decodeChars(toXorChars(""));
		strings[69] = decodeChars(toXorChars(""));
		strings[70] = decodeChars(toXorChars(""));
		strings[71] = decodeChars(toXorChars(""));
		strings[72] = decodeChars(toXorChars(""));
		strings[73] = decodeChars(toXorChars(""));
		strings[74] = decodeChars(toXorChars(""));
		strings[75] = decodeChars(toXorChars(""));
		strings[76] = decodeChars(toXorChars(""));
		strings[77] = decodeChars(toXorChars(""));
		strings[78] = decodeChars(toXorChars(""));
		strings[79] = decodeChars(toXorChars(""));
		strings[80] = decodeChars(toXorChars(""));
		strings[81] = decodeChars(toXorChars(""));
		strings[82] = decodeChars(toXorChars(""));
		strings[83] = decodeChars(toXorChars(""));
		strings[84] = decodeChars(toXorChars(""));
	}

	static {
		PropertyStore.initStrings();
		props = null;
		warned = false;
		legacyName = decodeChars(toXorChars(""));
		fileSuffix = decodeChars(toXorChars(""));
		fileSeparator = System.getProperty(decodeChars(toXorChars("")));
		keyNames = new String[] {
			strings[75],
			strings[65],
			strings[70],
			strings[66]
		};
		defaultHost = Messages.localize(decodeChars(toXorChars("")));
		defaultPort = Messages.localize(decodeChars(toXorChars("")));
		defaultPath = Messages.localize(decodeChars(toXorChars("")));
	}

	// Decodes characters with a repeating five-value XOR key.
	private static String decodeChars(char[] chars){
	    for (int cIndex = 0; cIndex < chars.length; cIndex++) {
	        switch (cIndex % 5) {
	          case 0 : chars[cIndex] ^= 0x52; break;
	          case 1 : chars[cIndex] ^= 0x7E; break;
	          case 2 : chars[cIndex] ^= 0x05; break;
	          case 3 : chars[cIndex] ^= 0x40; break;
	          default: chars[cIndex] ^= 0x72;
	        }
	    }
	    return new String(chars).intern();
	}

	// Converts to characters; a single character is pre-masked.
	private static char[] toXorChars(String str) {
	    char[] chars = str.toCharArray();
	    if(chars.length < 2){
	    	chars[0] ^= 0x72;
	    }
	    return chars;
	}
}
