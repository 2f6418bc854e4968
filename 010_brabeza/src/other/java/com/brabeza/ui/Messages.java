package com.brabeza.ui;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
* Looks up localized messages in the application's resource bundle.
*/
public class Messages 
{
	public static Vector<String> names = new Vector<String>();
	
	public static boolean controlFlag = false;
		
	private static final String[] encryptedStrings = {
		/* 0 */ decodeString(xorChars("")),
		/* 1 */ decodeString(xorChars("")),
		/* 2 */ decodeString(xorChars("")),
		/* 3 */ decodeString(xorChars("")),
		/* 4 */ decodeString(xorChars("")),
		/* 5 */ decodeString(xorChars("")),
		/* 6 */ decodeString(xorChars("")),
		/* 7 */ decodeString(xorChars("")),
		/* 8 */ decodeString(xorChars("")),
		/* 9 */ decodeString(xorChars("")),
		/* 10 */ decodeString(xorChars("")),
		/* 11 */ decodeString(xorChars(""))
	};
	
	static 
	{		
		names.add("");
		names.add("");
		names.add("");
	}
	
	public static final String systemProperty = System.getProperty(decodeString(xorChars("")));
	
	public static String booleanText(Boolean b)
	{
		if ( b.booleanValue() == true )
		{
			return lookupMessage(encryptedStrings[1]);
		}
		else
		{
			return lookupMessage(encryptedStrings[11]);
		}
	}
	
	// Return true if the text matches, ignoring case, the message used for true or the first stored string
	public static boolean isAffirmative(String compareText)
	{
		String lowerText = compareText.toLowerCase();
		return lowerText.equals(lookupMessage(encryptedStrings[1]).toLowerCase()) || lowerText.equals(encryptedStrings[0].toLowerCase());
	}
	
	/**
	* Looks up the supplied key within the resource bundle.
	*
	* @param key	locator of the language message desired
	*/
	public static String lookupMessage(String key)
	{
		String localeMessage;
		Locale macroLocale;
		
		// Exception may be thrown in the case of a missing language property file for the current user locale
 		try 
 		{ 
 			ResourceBundle labelResources =  ResourceBundle.getBundle(encryptedStrings[4]); 
	  		localeMessage = labelResources.getString(key);
	  		
	  		if ( localeMessage == null )
	  		{
	  			return "";
	  		}
	  		
	  		macroLocale = labelResources.getLocale();
	  		
			// Re-decode the message when the bundle's locale requires it
			if ( macroLocale.equals(Locales.encodingLocale) )
			{	
				try 
				{
					localeMessage = new String(localeMessage.getBytes(), encryptedStrings[3]);
				}
				catch (UnsupportedEncodingException uee) 
				{
					ErrorLog.logError(encryptedStrings[5] + macroLocale.getLanguage());
				}
			}
			return localeMessage;
 		} 
 		catch (MissingResourceException mre) 
 		{
 			JOptionPane.showMessageDialog(null, encryptedStrings[2] + mre.getMessage(), encryptedStrings[6], JOptionPane.ERROR_MESSAGE);	
			System.exit(0);		
		}	
		return "";
	}
	
	// Return the index of stringToSearch within args if found
	public static int indexOfString(String[] args, String stringToSearch)
	{
		// Ensure we have valid arguments
		if ( args == null || stringToSearch == null ) 
			return -1;
		
		// Linear search of the array
		for ( int i = 0; i < args.length; i++ )
		{
			if (args[i].equals(stringToSearch)  == true ) 
				return i;
		}
		return -1;
	}
	
	// Return the localized label for the given level followed by the height
	public static String describeLevel(int level, int height)
	{
		switch ( level )
		{
			case 1: return  lookupMessage(encryptedStrings[9]) + " " + Integer.toString(height) ;

			case 2: return  lookupMessage(encryptedStrings[7]) + " " + Integer.toString(height) ;

			case 3: return  lookupMessage(encryptedStrings[10]) + " " + Integer.toString(height) ;

			default:  return  lookupMessage(encryptedStrings[8]) + " " + Integer.toString(height);
		}
	}
	
	// First decoding step: a single-character string has its character flipped
	private static char[] xorChars(String text)
	{
		char[] chars = text.toCharArray();
		if ( chars.length < 2 )
		{
			chars[0] ^= 0x57;
		}
		return chars;
	}
	
	// Second decoding step: XOR every character with a repeating five-value key
	private static String decodeString(char[] chars)
	{
		for ( int i = 0; i < chars.length; i++ )
		{
			int key;
			switch ( i % 5 )
			{
				case 0: key = 107; break;
				case 1: key = 43; break;
				case 2: key = 77; break;
				case 3: key = 46; break;
				default: key = 87; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
