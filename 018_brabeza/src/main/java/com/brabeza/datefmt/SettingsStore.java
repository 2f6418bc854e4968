/*
 * Keeps a fixed set of string settings in a Properties object that is read lazily from a per-user
 * file on first access and written back in full on every change. Keys, messages and many default
 * values come from a string table that is decoded when the class loads. getSetting and setSetting
 * are the public entry points: both check the key against a whitelist and report failures through
 * dialogs instead of throwing. A key missing from the file takes its value from defaultValue, in
 * memory only. After each successful write, global listeners and then the listeners for the
 * changed key are called.
 */
package com.brabeza.datefmt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class SettingsStore {

	/**
	 * Built in class-initialisation order, so each entry is ready before any later static field or
	 * method uses it by index. Entries serve as setting keys, message texts, default values and
	 * file or property names.
	 */
	private static final String encodedStrings[]={    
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
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		};

	/**
	 * Stays null until the first readSetting creates and loads it.
	 */
	private static Properties settings=null;
	/**
	 * Makes a failed save show its warning only once per run; nothing shown here resets it.
	 */
	private static boolean ioErrorLogged=false;
	
	private static String FILE_BASE_NAME=decodeString(decodeChars(""));
	private static String FILE_EXT=decodeString(decodeChars(""));
	/**
	 * Read from a system property and used to join every path that resolveFilePath and
	 * getDataDirectory build.
	 */
	public  static final String fileSeparator=System.getProperty(decodeString(decodeChars("")));
	/**
	 * Each of these four entries is also accepted by isKnownKey.
	 */
	public static final String systemKeys[]={encodedStrings[48],encodedStrings[52],encodedStrings[10], encodedStrings[31]};
	public static final String versionInfo=Translator.translate(decodeString(decodeChars("")));
	public static final String buildInfo=Translator.translate(decodeString(decodeChars("")));
	public static final String platformInfo=Translator.translate(decodeString(decodeChars("")));
	/**
	 * The string "0", used as the default for one key in defaultValue.
	 */
	public static final String zeroText=Integer.toString(0);

	private final static Vector<PropertyListener> globalListeners=new Vector <PropertyListener>();
	/**
	 * Maps a setting key to the listeners added for it; getListeners creates a vector on demand.
	 */
	private final static Map<String, Vector<PropertyListener>> keyedListeners=new HashMap<String, Vector <PropertyListener>>();
	/**
	 * While nonzero, a null key is also looked up in keyedListeners, and notifyListeners stops
	 * after the first listener in each list.
	 */
	public static int notifyDepth=0;	
	public static int ignoreNotify=0;
	
	/**
	 * A null key adds to the global list while notifyDepth is 0, and otherwise to the list stored
	 * under a null map key.
	 */
	public static void addListener(String key, PropertyListener listener)
	{
		Vector<PropertyListener> listeners=getListeners(key, true);
		listeners.add(listener);
	}
		
	/**
	 * With canCreate false, an unseen key yields null and the map is left unchanged.
	 */
	private static Vector <PropertyListener> getListeners(String key,  boolean canCreate)
	{
		Vector <PropertyListener> listeners = null;
		
		if (key==null)
		{
			listeners=globalListeners;
			if (notifyDepth==0)
				return listeners;
		}
		listeners=keyedListeners.get(key);
		if (listeners==null && canCreate)
		{
			listeners=new Vector <PropertyListener>();
			keyedListeners.put(key,listeners);
		}
		return listeners;
	}

	private static void notifyListeners(String key,String value,String oldValue)
    {
		Vector <PropertyListener> listeners;
		// When set, only the first listener of each list hears the change.
		boolean needsKey=(notifyDepth!=0);
		
		for (PropertyListener listener: globalListeners)
		{
			listener.propertyChanged(key, value, oldValue);
			if (needsKey)
				break;
		}

		listeners=getListeners(key,false);
		if (listeners==null)
		{
			return;
		}
		
	    for (PropertyListener listener:listeners)
	    {
	    	listener.propertyChanged(key, value, oldValue);
	    	if (needsKey)
	    		break;
	    }
    }


	/**
	 * Any failure, including an unknown key, shows an error naming the key and returns "".
	 */
	public static String getSetting( String key )
	{
		String value="";
		try {
			value=readSetting(key);
        } catch (Exception e) {
	        Dialogs.showError(Translator.translate(encodedStrings[1])+encodedStrings[2]+key);
        }
		return value;
	}
	
	/**
	 * IOException from the save shows a warning only once per run; every other failure shows an
	 * error naming the key.
	 */
	public static void setSetting( String key, String value )
	{
		try {
			writeSetting(key,value);
        } catch (IOException e) {
            if (ioErrorLogged==false)
            {
                Dialogs.showWarning(Translator.translate(encodedStrings[3]));
                ioErrorLogged=true;
            }
        } 
        catch (Exception e)
        {
        	Dialogs.showError(Translator.translate(encodedStrings[1])+encodedStrings[2]+key);
        }
	}
	
	/**
	 * The key check comes first, so an unknown key never triggers a file load, and its message
	 * ends with the key.
	 */
	private static String readSetting( String key ) throws Exception
	{
		if ( isKnownKey(key)==false )
		{
			StringBuffer buffer=new StringBuffer(Translator.translate(encodedStrings[0]));
			buffer.append(key);
			throw new Exception(buffer.toString());
		}
	
	
	    if (settings==null)
	    {
	        settings=new Properties();
	    
	        // A file that cannot be read leaves an empty Properties, so every key then comes from
	        // defaultValue.
	        try {
	            loadProperties();
	        }
	        catch (IOException e) {
	            // no readable settings file: defaults are filled in on demand
	        }
	    }
	    
	    // Storing the default means later reads see the same value and the next save writes it to
	    // the file.
	    if ( settings.containsKey(key) == false )
	        initDefault(key);
	    
	    return ( settings.getProperty(key) );
	}
	
	/**
	 * The order is fixed: old value captured, new value set, file saved, then listeners told. If
	 * the save throws, listeners are skipped but the in-memory value has already changed.
	 */
	private static void writeSetting( String key, String value ) throws Exception
	{
		if ( isKnownKey(key)==false )
		{
			throw new Exception(Translator.translate(encodedStrings[0]));
		}
		String oldValue=settings.getProperty(key);
	    settings.setProperty(key,value);
	    saveProperties();
	    notifyListeners(key, value, oldValue);
	}
	
	/**
	 * The whitelist check for both reads and writes; a null key throws NullPointerException from
	 * equals.
	 */
	private static boolean isKnownKey( String key )
	{
		if (key.equals(encodedStrings[23]) ||
			key.equals(encodedStrings[16]) ||
			key.equals(encodedStrings[59]) ||
			key.equals(encodedStrings[55]) ||
			key.equals(encodedStrings[11]) ||
			key.equals(encodedStrings[54]) ||
			key.equals(encodedStrings[45]) ||
			key.equals(encodedStrings[41]) ||
			key.equals(encodedStrings[47]) ||
			key.equals(encodedStrings[43]) ||
			key.equals(encodedStrings[21]) ||
			key.equals(encodedStrings[26]) ||
			key.equals(encodedStrings[35]) ||
			key.equals(encodedStrings[12]) ||
			key.equals(encodedStrings[29]) ||
			key.equals(encodedStrings[42]) ||
			key.equals(encodedStrings[7]) ||
			key.equals(encodedStrings[22]) ||
			key.equals(encodedStrings[53]) ||
			key.equals(encodedStrings[30]) ||
			key.equals(encodedStrings[18]) ||
			key.equals(encodedStrings[38]) ||
			key.equals(encodedStrings[48]) ||
			key.equals(encodedStrings[52]) ||
			key.equals(encodedStrings[10]) ||
			key.equals(encodedStrings[31]) ||
			key.equals(encodedStrings[57]) ||
			key.equals(encodedStrings[17]) ||
			key.equals(encodedStrings[32]) ||
			key.equals(encodedStrings[24]) ||
			key.equals(encodedStrings[58]) ||
			key.equals(encodedStrings[50]) ||
			key.equals(encodedStrings[20]) ||
			key.equals(encodedStrings[56]) ||
			key.equals(encodedStrings[15]) ||
			key.equals(encodedStrings[34]) ||
			key.equals(encodedStrings[36]) ||
			key.equals(encodedStrings[14]) ||
			key.equals(encodedStrings[28]) ||
			key.equals(encodedStrings[39]) ||
			key.equals(encodedStrings[19]) ||
			key.equals(encodedStrings[5]) ||
			key.equals(encodedStrings[27]) ||
			key.equals(encodedStrings[44]) ||
			key.equals(encodedStrings[33]) ||
			key.equals(encodedStrings[46]) ||
			key.equals(encodedStrings[13]) ||
			key.equals(encodedStrings[40]) ||
			key.equals(encodedStrings[8]) ||
			key.equals(encodedStrings[25]) ||
			key.equals(encodedStrings[6]) ||
			key.equals(encodedStrings[51]) ||
			key.equals(encodedStrings[9]) ||
			key.equals(encodedStrings[49]) ||
			key.equals(encodedStrings[37]))
			return true;
		else
			return false;

	}
 
	/**
	 * Any key not matched here, and several keys that are matched, default to "". Some keys share
	 * the same default entry, and three defaults are the translated texts computed when the class
	 * loads.
	 */
	public static String defaultValue(String key)
	{
		if (key.equals(encodedStrings[11]) || key.equals(encodedStrings[35]))
			return "";
		if (key.equals(encodedStrings[13]))
			return encodedStrings[77];
		if (key.equals(encodedStrings[51]))
			return "";
		if (key.equals(encodedStrings[55]))
			return zeroText;
		if (key.equals(encodedStrings[45]))
			return encodedStrings[67];
		// Derived from the same entry that serves as the default of the key checked just above.
		if (key.equals(encodedStrings[54]))
			return DateFormats.defaultPattern(encodedStrings[67]);
		if (key.equals(encodedStrings[12]) ||
			key.equals(encodedStrings[53]) ||
			key.equals(encodedStrings[9]) ||
			key.equals(encodedStrings[49]))
			return "";
		if (key.equals(encodedStrings[29]))
			return encodedStrings[74];
		if (key.equals(encodedStrings[22]))
			return buildInfo;
		if (key.equals(encodedStrings[18]))
			return platformInfo;
		if (key.equals(encodedStrings[42])  ||  key.equals(encodedStrings[7]))
			return "";
		if (key.equals(encodedStrings[38]))
			return versionInfo;
		
		if (key.equals(encodedStrings[56]))
			return encodedStrings[62];
		if (key.equals(encodedStrings[15]))
			return encodedStrings[68];
		if (key.equals(encodedStrings[34]))
			return encodedStrings[62];
		if (key.equals(encodedStrings[36]))
			return encodedStrings[68];
		if (key.equals(encodedStrings[14]))
			return encodedStrings[62];
		if (key.equals(encodedStrings[28]))
			return encodedStrings[68];

		if (key.equals(encodedStrings[57]))
			return encodedStrings[61];
		if (key.equals(encodedStrings[17]))
			return encodedStrings[72];
		if (key.equals(encodedStrings[32]))
			return encodedStrings[69];
		if (key.equals(encodedStrings[24]))
			return encodedStrings[69];
		if (key.equals(encodedStrings[58]))
			return encodedStrings[63];
		if (key.equals(encodedStrings[50]))
			return encodedStrings[66];
		if (key.equals(encodedStrings[20]))
			return "";
		if (key.equals(encodedStrings[39]))
			return encodedStrings[65];
		if (key.equals(encodedStrings[19]))
			return encodedStrings[73];
		if (key.equals(encodedStrings[5]))
			return encodedStrings[71];
		if (key.equals(encodedStrings[27]))
			return encodedStrings[76];
		if (key.equals(encodedStrings[44]))
			return encodedStrings[64];

		if (key.equals(encodedStrings[33]))
			return encodedStrings[75];
		if (key.equals(encodedStrings[30]))
			return "";
		if (key.equals(encodedStrings[46]))
			return "";
		if (key.equals(encodedStrings[8]))
			return encodedStrings[70];
		if (key.equals(encodedStrings[37]))
			return encodedStrings[60];
		return "";
	}
	
	/**
	 * Needs settings to be created already, as readSetting ensures before calling it.
	 */
	static void initDefault( String key )
    {
	      settings.setProperty(key,defaultValue(key)); 
	}

	
	
	/**
	 * If resolveFilePath returns "", the FileInputStream for that name throws
	 * FileNotFoundException, which readSetting ignores.
	 */
	private static void loadProperties() throws IOException
	{
		String fileCompleteName = resolveFilePath(true);

		File file=new File(fileCompleteName);
		// A file at a fixed name from the table is moved to the per-user path when the per-user
		// file does not exist yet.
		if ( file.exists()==false )
		{
		    File legacyFile=new File(encodedStrings[4]);
	        if (legacyFile.exists()==true) 
	            legacyFile.renameTo(file);
		}
		settings.load( new java.io.FileInputStream( fileCompleteName ) );
	
	}
	
	
	/**
	 * Writes every property, not just the one changed, to the per-user path, without the existence
	 * check used when loading.
	 */
	private static void saveProperties() throws IOException
	{
		String fileCompleteName = resolveFilePath(false);
	
	    FileOutputStream fos=null;
	    try {
			fos= new java.io.FileOutputStream(fileCompleteName );
		} catch (SecurityException e) {
			Dialogs.showError(20, encodedStrings[78]+e.getMessage());		
		}
	    try {
			settings.store( fos, "");
		} catch (IOException e) {
	        // The error is shown here and the exception rethrown, so setSetting or save can add
	        // their own warning.
	        Dialogs.showError(20, encodedStrings[79]+e.getMessage());
	        throw e;
		}
	}
	
	/**
	 * Public flush of the whole in-memory set; an IOException shows a warning instead of
	 * propagating.
	 */
	public static void save()
	{
        try {
            saveProperties();
        } catch (IOException e) {
            Dialogs.showWarning(Translator.translate(encodedStrings[3]));
        }
	}

	/**
	 * Drops only the space character, other whitespace stays; "a b c" gives "abc".
	 */
	private static String stripSpaces(String s)
	{
	    StringBuffer b=new StringBuffer();
	    char c;
	    int l=s.length();
	    
	    for (int i=0;i<l;i++)
	    {
	        c=s.charAt(i);
	        if (c!=' ')
	            b.append(c);
	    }
	    return b.toString();
	}
	
	/**
	 * Builds dataDir + name + FILE_EXT, where the name is a system property with its spaces
	 * removed, and the base directory from the table is used if getDataDirectory returns "". With
	 * checkLocal true and that file missing, the per-user path is still returned if the shared
	 * file baseName + FILE_BASE_NAME + FILE_EXT exists; only when both are missing does it return
	 * "".
	 */
	private static String resolveFilePath(boolean checkLocal )
	{
		String userFileName=encodedStrings[84];
		try {
			userFileName = System.getProperty(encodedStrings[83]);
		} catch (Exception e) {
	    	
		}
		
		
		String dataDirName=getDataDirectory();
		
		String baseName=encodedStrings[82]+fileSeparator;
		String fileCompleteName= stripSpaces(userFileName)+FILE_EXT;
		fileCompleteName=(dataDirName.equals("") ? baseName : dataDirName)+fileCompleteName;				
		
		
		File file=new File(fileCompleteName);
		if (checkLocal && !file.exists()) 
		{
			file=new File(baseName+FILE_BASE_NAME+FILE_EXT);
			if (!file.exists())
				return "";
		}
		return fileCompleteName;
		

	}
	
	/**
	 * Called on each path lookup, so it may create the directory as a side effect. mkdir makes one
	 * level only: if the parent is missing or creation fails, it returns "" and callers fall back
	 * to the base directory.
	 */
	public static String getDataDirectory()
	{

		String dataDirName=System.getProperty(encodedStrings[81])+fileSeparator+encodedStrings[80]+fileSeparator;

		File file=new File(dataDirName);
	    if ( !file.exists() )
	    {
	    	boolean ok=file.mkdir();
	        if (ok==false)
	        {
	            dataDirName="";
	        }
	    }	
		return dataDirName;
	}
	
/**
 * Decoding of the string table.
 */

 private static char[] decodeChars(String s) {
	    // Input of one character gets its first char XORed with 3 before decodeString's positional
	    // pass.
	    char[] chars = s.toCharArray();
	    if (chars.length < 2)
	    	chars[0]^=3;
    	return chars;
	}

 /**
  * XORs each char with a key picked by its position modulo 5, so the key pattern repeats every
  * five chars, then interns the result so equal table entries share one String instance.
  */
 private static String decodeString(char[] chars) {
		int length = chars.length;
		int i = 0;
		do {
			chars[i]^=i%5==0 ? 0x45 : i%5==1 ? 0xB : i%5==2 ? 0x4E : i%5==3 ? 0x58 : 0x3;
			i++;
		} while (i < length);
	    return (new String(chars)).intern();
	}

}
