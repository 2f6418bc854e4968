/*
 * Keeps the application's settings as a static key/value store backed by a Properties object,
 * which is loaded from a per-user file on the first read or write. getString and setString check
 * each key against a fixed allow list and fill unset keys from defaultValue. On a write they store
 * the whole file and then notify listeners, global ones first and then those registered for that
 * key. The file path is built from system properties, the user name and the app directory, and an
 * older file is moved into place when the current one is missing. Keys, defaults, log texts and
 * path pieces all come from the strings table by index.
 */
package com.brabeza.filterbar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class Config {
	/**
	 * Null until the first readValue or writeValue creates and loads it; applyDefault and
	 * storeProperties use it without a null check, so one of those calls must come first.
	 */
	private static Properties props = null;
	/**
	 * Set after setString's first failed save so that later failures stay quiet; saveProperties
	 * ignores it and warns every time.
	 */
	private static boolean saveWarned = false;

    /**
     * Lookup table used only by index. Entries 3 to 57 are the accepted keys (see isKnownKey) and
     * 68 to 84 hold default values. The rest supply log messages, an older file name, system
     * property names and path pieces, so changing the order shifts every use.
     */
    private static final String[] strings = {
            decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
            decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
            decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
            decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
            decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
            decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
            decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
            decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
            decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
            decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
            decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
            decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
            decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
            decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
            decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
            decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")),
            decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars("")), decodeStrings(xorToChars(""))};

    /**
     * Both are appended in resolveFilePath: fileSuffix ends every settings file name, and
     * userSuffix names the fallback file checked when the per-user file is missing.
     */
    private static String userSuffix = decodeStrings(xorToChars(""));
    private static String fileSuffix = decodeStrings(xorToChars(""));
    /**
     * Read once at class load; it appears twice in the app directory path and once in the fallback
     * user directory.
     */
    public static final String userHome = System.getProperty(decodeStrings(xorToChars("")));
    /**
     * Exposes four of the accepted keys (table entries 17, 47, 51 and 27) as one public group.
     */
    public static final String[] keyGroup = {strings[17], strings[47], strings[51], strings[27]};

    /**
     * Resolved through Constants.lookup when the class loads; defaultValue returns defaultFilter,
     * defaultSort and defaultLayout for the keys at entries 8, 41 and 10.
     */
    public static final String defaultFilter = Constants.lookup(decodeStrings(xorToChars("")));
	public static final String defaultSort = Constants.lookup(decodeStrings(xorToChars("")));
	public static final String defaultLayout = Constants.lookup(decodeStrings(xorToChars("")));
	/**
	 * The string "0", which is the default for the key at entry 24.
	 */
	public static final String zeroValue = Integer.toString(0);

	/**
	 * Global listeners hear every change and keyed ones only changes to their own key, each list
	 * in registration order.
	 */
	private static final Vector<ConfigListener> globalListeners = new Vector<>();
	private static final Map<String, Vector<ConfigListener>> keyedListeners = new HashMap<>();
	/**
	 * When true, findListeners files a null key into the keyed map instead of the global list, and
	 * notifyListeners stops after the first listener of each list.
	 */
	public static boolean notifying = false;
	
	/**
	 * A null key registers for all changes unless notifying is set. Any other key gets its own
	 * list, created on first use, and adding the same listener twice puts it in that list twice.
	 */
	public static void addListener( String key, ConfigListener listener) {
		findListeners( key, true).add( listener);
	}
	/**
	 * With canCreate false, a key nobody registered for yields null, which notifyListeners treats
	 * as having no keyed listeners.
	 */
	private static Vector<ConfigListener> findListeners( String key, boolean canCreate) {
		Vector<ConfigListener> vec = null;
		if( key == null ) {
			vec = globalListeners;
			if( !notifying )
				return vec;
		}

		vec = keyedListeners.get( key);
		if( null == vec && canCreate ) {
			vec = new Vector<>();
			keyedListeners.put( key, vec);
		}
		return vec;
	}
	private static void notifyListeners( String key, String newValue, String oldValue) {
		// The flag is read once, so a listener that changes it part-way through does not change
		// how this round stops.
		boolean result = notifying;
		for( ConfigListener cl : globalListeners ) {
			cl.configChanged( key, newValue, oldValue);
			if( result )
				break;
		}
		// Keyed listeners run after all global ones, and the key's list is looked up without
		// creating an empty one.
		Vector<ConfigListener> vec = findListeners( key, false);
		if( null != vec ) {
			for( ConfigListener cl : vec ) {
				cl.configChanged( key, newValue, oldValue);
				if( result )
					break;
			}
		}
	}
	
	/**
	 * Read failures, including an unknown key or a null key (NullPointerException in isKnownKey),
	 * are logged as errors and give the empty string instead of an exception.
	 */
	public static String getString(String key) {
		String value = "";
		try { value = readValue(key);
		} catch (Exception ex) {
			Logger.error(Constants.lookup(strings[61]) + strings[62] + key);
		}
		return value;
	}
	
	/**
	 * An IOException comes from storing the file after the value was already put into props. The
	 * new value therefore stays in memory, but listeners are not told, and only the first such
	 * failure is logged. Unknown keys end up in the second handler.
	 */
	public static void setString(String key, String value) {
		try { writeValue(key, value);
		} catch (IOException ex) {
			if( !saveWarned ) {
				Logger.warn(Constants.lookup(strings[0]));
				saveWarned = true;
			}
		} catch (Exception ex) {
			Logger.error(Constants.lookup(strings[61]) + strings[62] + key);
		}
	}
	
	/**
	 * Loads the file on first use, then writes the default for any missing key into props, so a
	 * defaulted key is saved along with the next store.
	 */
	private static String readValue(String key) throws Exception {
		if( !isKnownKey( key) ) {
			StringBuffer sbuf = new StringBuffer(Constants.lookup(strings[2]));
			sbuf.append(key);
			throw new Exception(sbuf.toString());
		}
        if( null == props ) {
            props = new Properties();
            // A missing or unreadable file is ignored, leaving props empty so that each key falls
            // back to its default.
            try { loadProperties();
            } catch (IOException ex){
            }
        }

        if( !props.containsKey( key) )
            applyDefault( key);
		
		return props.getProperty( key);
	}
	
	private static void writeValue( String key, String value) throws Exception {
		if( !isKnownKey( key))
			throw new Exception(Constants.lookup(strings[2]));
		if( null == props ) {
		    props = new Properties();
		    try { loadProperties();
		    } catch (IOException ex){
		    }
		}
		// Null when the key was never read, set or loaded; listeners receive that null as the old
		// value.
		String oldValue = props.getProperty( key);
		props.setProperty( key, value);
        // Storing comes before notifying, so a failed store throws past notifyListeners and no
        // listener hears of the change.
        storeProperties();
		notifyListeners( key, value, oldValue);
	}
	
	/**
	 * Accepts exactly table entries 3 through 57, compared with equals; a null key throws
	 * NullPointerException, which getString and setString catch.
	 */
	private static boolean isKnownKey(String key) {
		return key.equals(strings[44]) ||
				key.equals(strings[46]) ||
				key.equals(strings[25]) ||
				key.equals(strings[24]) ||
				key.equals(strings[5]) ||
				key.equals(strings[14]) ||
				key.equals(strings[55]) ||
				key.equals(strings[37]) ||
				key.equals(strings[7]) ||
				key.equals(strings[33]) ||
				key.equals(strings[18]) ||
				key.equals(strings[23]) ||
				key.equals(strings[19]) ||
				key.equals(strings[21]) ||
				key.equals(strings[26]) ||
				key.equals(strings[45]) ||
				key.equals(strings[43]) ||
				key.equals(strings[41]) ||
				key.equals(strings[9]) ||
				key.equals(strings[54]) ||
				key.equals(strings[10]) ||
				key.equals(strings[8]) ||
				key.equals(strings[17]) ||
				key.equals(strings[47]) ||
				key.equals(strings[51]) ||
				key.equals(strings[27]) ||
				key.equals(strings[32]) ||
				key.equals(strings[11]) ||
				key.equals(strings[3]) ||
				key.equals(strings[34]) ||
				key.equals(strings[31]) ||
				key.equals(strings[42]) ||
				key.equals(strings[28]) ||
				key.equals(strings[49]) ||
				key.equals(strings[12]) ||
				key.equals(strings[52]) ||
				key.equals(strings[6]) ||
				key.equals(strings[20]) ||
				key.equals(strings[15]) ||
				key.equals(strings[22]) ||
				key.equals(strings[57]) ||
				key.equals(strings[39]) ||
				key.equals(strings[36]) ||
				key.equals(strings[4]) ||
				key.equals(strings[38]) ||
				key.equals(strings[53]) ||
				key.equals(strings[50]) ||
				key.equals(strings[48]) ||
				key.equals(strings[29]) ||
				key.equals(strings[40]) ||
				key.equals(strings[13]) ||
				key.equals(strings[16]) ||
				key.equals(strings[56]) ||
				key.equals(strings[35]) ||
				key.equals(strings[30]);
	}
		
	/**
	 * Keys with no branch here, such as entry 7, get the empty string, as do keys listed with
	 * empty defaults. The key at entry 14 takes the DateFormats pattern, and entries 24, 41, 10
	 * and 8 use the constants above. Every other branch returns one of table entries 68 to 84.
	 */
	public static String defaultValue(String key) {
		if( key.equals(strings[5]) )
			return "";
		if( key.equals(strings[19]) )
			return "";
		if( key.equals(strings[50]) )
			return strings[70];
		if( key.equals(strings[16]) )
			return "";
		if( key.equals(strings[24]) )
			return zeroValue;
		if( key.equals(strings[55]) )
			return "";
		if( key.equals(strings[14]) )
			return DateFormats.getPattern(false);
		if( key.equals(strings[21]) )
			return "";
		if( key.equals(strings[9]) )
			return "";
		if( key.equals(strings[56]) )
			return "";
		if( key.equals(strings[35]) )
			return "";
		if( key.equals(strings[26]) )
			return strings[82];
		if( key.equals(strings[41]) )
			return defaultSort;
		if( key.equals(strings[10]) )
			return defaultLayout;
		if( key.equals(strings[45]) )
			return "";
		if( key.equals(strings[43]) )
			return "";
		if( key.equals(strings[8]) )
			return defaultFilter;
		if( key.equals(strings[49]) )
			return strings[72];
		else if( key.equals(strings[12]) )
			return strings[80];
		else if( key.equals(strings[52]) )
			return strings[72];
		else if( key.equals(strings[6]) )
			return strings[80];
		else if( key.equals(strings[20]) )
			return strings[72];
		else if( key.equals(strings[15]) )
			return strings[80];
		else if( key.equals(strings[32]) )
			return strings[74];
		else if( key.equals(strings[11]) )
			return strings[79];
		else if( key.equals(strings[3]) )
			return strings[75];
		else if( key.equals(strings[34]) )
			return strings[75];
		else if( key.equals(strings[31]) )
			return strings[73];
		else if( key.equals(strings[42]) )
			return strings[68];
		else if( key.equals(strings[28]) )
			return "";
		else if( key.equals(strings[22]) )
			return strings[69];
		else if( key.equals(strings[57]) )
			return strings[83];
		else if( key.equals(strings[39]) )
			return strings[84];
		else if( key.equals(strings[36]) )
			return strings[81];
        else if( key.equals(strings[4]) )
            return strings[71];
        else if( key.equals(strings[38]) )
            return strings[76];
		else if( key.equals(strings[54]) )
			return "";
		else if( key.equals(strings[53]) )
			return "";
		else if( key.equals(strings[29]) )
			return strings[78];
		else if( key.equals(strings[30]) ) {
			return strings[77];
		} else {
			return "";
		}
	}
	
	/**
	 * Package-private helper; props must already exist, which readValue ensures before calling it.
	 */
	static void applyDefault(String key) {
		props.setProperty(key, defaultValue(key));
	}

	private static void loadProperties() throws IOException {
			String fileName = resolveFilePath( true);
			File file = new File(fileName);
			// When the current file is missing and an older file with a fixed name exists, that
			// file is renamed into place. The rename result is not checked. If neither file
			// exists, the FileInputStream below throws FileNotFoundException, which both callers
			// ignore.
			if( !file.exists() ) {
				File oldFile = new File(strings[1]);
				if( oldFile.exists() ) {
					oldFile.renameTo(file);
				} 
			}
			FileInputStream ins = new FileInputStream(fileName);
			try {
				props.load(ins);
			} finally {
				// Closed in finally so the stream is released even when load throws on bad input.
				ins.close();
			}
	}
	
	private static void storeProperties() throws IOException {
		// Uses request false, so the per-user path is returned even when that file does not exist
		// yet, and opening the stream creates it.
		String fileName = resolveFilePath( false);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(fileName);
		} catch (FileNotFoundException ex){
			// Failures to open the file are logged at level 20 and not rethrown.
			Logger.log(20, strings[60] + ex.getMessage());
		} catch (SecurityException ex2){
			Logger.log(20, strings[59] + ex2.getMessage());
		}
		try { props.store(out, "");
		} catch (IOException ex) {
            // Rethrown after logging so that setString and saveProperties can issue their warning.
            Logger.log(20, strings[58] + ex.getMessage());
			throw ex;
		} finally {
			if (out != null) {
				out.close();
			}
		}
	}

	/**
	 * Public way to write props out; a failure is warned about on every call, unlike setString's
	 * single warning.
	 */
	public static void saveProperties(){
		try { storeProperties();
		} catch (IOException ex) {
			Logger.warn(Constants.lookup(strings[0]));
		}
	}
	
	/**
	 * Removes only the plain space character, keeping tabs and other whitespace; for example "a b
	 * c" becomes "abc".
	 */
	private static String stripSpaces(String indices) {
		StringBuffer stripped = new StringBuffer();
		int len = indices.length();
		for (int i = 0; i < len; i++)  {
			char aChar = indices.charAt(i);
			if( aChar != ' ' )
				stripped.append( aChar);
		} 
		return stripped.toString();
	}
	
	/**
	 * Builds the directory, then the user name without spaces, then fileSuffix. The directory is
	 * the app directory or, if that is unavailable, one built from userHome. With request true and
	 * no such file, the result is the empty string unless the fallback file userDir + userSuffix +
	 * fileSuffix exists; in that case the missing path is still returned.
	 */
	private static String resolveFilePath( boolean request) {
		// Kept as the name when reading the user-name property throws, for instance a
		// SecurityException.
		String userName = strings[64];
		try {
			userName = System.getProperty(strings[65]);
		} catch (Exception e) { }
		
		String appDir = getAppDirectory();
		String userDir = (strings[63] + userHome);
		String userVar = stripSpaces( userName)+fileSuffix;
		// An empty appDir means getAppDirectory could not find or create its folder.
		String fullName = (appDir.equals("") ? userDir : appDir) + userVar;
		File aFile = new File(fullName);
		if( request && !aFile.exists() ) {
			File userFile = new File(userDir + userSuffix + fileSuffix);
			if( !userFile.exists() )
				return "";
		}
		return fullName;
	}

    /**
     * Creates only the last folder with mkdir, so a missing parent makes it return the empty
     * string; if the folder exists or was just made, its path is returned.
     */
    public static String getAppDirectory() {
        String name = System.getProperty(strings[67]) + userHome + strings[66] + userHome;
        File userDir = new File(name);
        if (! userDir.exists() && ! userDir.mkdir())
            return "";
        return name;
    }

    /**
     * Arrays of two or more chars come back unchanged, and a single char is XORed with 7 in place.
     */
    private static char[] xorToChars(String s) {
        char[] chars = s.toCharArray();
        int len;
        do {
            len = chars.length;
            if (len >= 2)
                return chars;
        } while (len == 0);
        chars[0] ^= 7;
        return chars;
    }

    /**
     * XORs each char of a non-empty array in place with the key char at position i % 5 (index 7
     * uses key char 2). The decode flag alternates so that each index is decoded once and then
     * checked against len. The result is interned, so equal strings share one instance.
     */
    private static String decodeStrings(char[] chars) {
        int len = chars.length;
        int i = 0;
        // a single character is decoded before the length check
        boolean decode = len <= 1;
        while (true) {
            if (decode) {
                chars[i] = (char)(chars[i] ^ "\036\062\015&\007".charAt(i % 5));
                i++;
                decode = false;
                continue;
            }
            if (len <= i)
                return new String(chars).intern();
            decode = true;
        }
    }
}
