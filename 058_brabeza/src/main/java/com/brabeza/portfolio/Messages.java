/*
 * Provides localized strings from a resource bundle and small text helpers built on them.
 * getMessage is the path every lookup takes: it loads the bundle, fetches the key, and for one
 * locale reinterprets the value's bytes in a named charset. booleanText, isYesValue and
 * pluralLabel pass stored key strings from the encoded table to getMessage.
 */
package com.brabeza.portfolio;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

public class Messages {
	public static Vector<String> defaultValues = new Vector<String>();
	public static final String systemProperty;
	public static boolean enabled;

	/**
	 * Stored strings used by index: keys for getMessage, the bundle name (7), the charset name (9)
	 * and the error texts (8, 10, 11).
	 */
	private static final String[] encoded = new String[] {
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

	static {
		defaultValues.add("");
		defaultValues.add("");
		defaultValues.add("");
		systemProperty =  System.getProperty(decodeString(decodeChars("")));
	}

	public static String booleanText(Boolean bool) {
		// A null Boolean throws NullPointerException on unboxing; true and false map to message
		// keys 0 and 2.
		return bool ?
				Messages.getMessage(encoded[0]) :
				Messages.getMessage(encoded[2]);
	}
	public static boolean isYesValue(String value) {
		String lowered = value.toLowerCase();
		// Matches case-insensitively either the localized text for key 0 or the unlocalized part
		// 1; a null value throws NullPointerException.
		if (lowered.equals(Messages.getMessage(encoded[0]).toLowerCase()) ||
				lowered.equals(encoded[1].toLowerCase()))
			return true;
		return false;
	}
	public static String getMessage(String key) {
		try {
			ResourceBundle bundle = ResourceBundle.getBundle(encoded[7]);
			String value = bundle.getString(key);
			if (null == value) return "";
			Locale locale = bundle.getLocale();
			if (locale.equals(LocaleConstants.transcodedLocale)) {
				try{
					// Turns the value into bytes in the platform default charset and reads them
					// back in the named charset; if that charset is unsupported, the error is
					// logged and the value stays as it was.
					value = new String(value.getBytes(), encoded[9]);
				} catch(UnsupportedEncodingException ex) {
					Logger.error(encoded[10] + locale.getLanguage());
				}
			}  
			return value;
		} catch (MissingResourceException ex) {
			// A missing bundle or key shows an error dialog and ends the JVM, so the return after
			// it is never reached.
			JOptionPane.showMessageDialog(null,
					encoded[8] + ex.getMessage(),
					encoded[11], JOptionPane.ERROR_MESSAGE);
			System.exit(0);
			return "";
		}
	}
	public static int indexOf( String[] array, String value )
	{
		// Returns the first index whose element equals value, or -1 for null arguments or no
		// match; a null element throws NullPointerException.
		if ((null != array) && (null != value)) {
			for (int i = 0; i < array.length; i++) {
				boolean found = array[i].equals(value);
				if (enabled) return found ? 1 : 0;
				if (found) return i;
			}
		}
		
		return -1;
	}
	public static String pluralLabel(int entityCode, int count) {
		String formattedName = "";
		// Codes 1, 2 and 3 pick message keys 3, 4 and 5, and any other code picks key 6; then a
		// space and the count are appended. Code 2 with count 5, for example, gives the key-4 text
		// followed by " 5".
		switch (entityCode) {
		case 1:
			formattedName = Messages.getMessage(encoded[3])+" ";
			if (!enabled) break;
		case 2:
			formattedName = Messages.getMessage(encoded[4])+" ";
			if (!enabled) break;
		case 3:
			formattedName = Messages.getMessage(encoded[5])+" ";
			if (!enabled) break;
		default:
			formattedName = Messages.getMessage(encoded[6])+" "; break;
		}
		return formattedName + Integer.toString(count);
	}
	private static char[] decodeChars(java.lang.String encodedString)
	{
		char[] chars = encodedString.toCharArray();
		// Only a one-character input has its char XORed with 'x'; other inputs pass through
		// unchanged.
		if ( (chars.length < 2) && (chars.length != 0) )
			chars[0] ^= 'x';
		return chars;
	}
	private static String decodeString(char[] decodedChars)
	{
		char[] result = decodedChars;
		// Each char is XORed in place with a key char chosen by its position modulo 5, and the
		// result is interned.
		for (int i = 0, charsCount = decodedChars.length; i < charsCount; i++) {
			char r;
			switch (i % 5) {
				case 1: r = '"'; break;
				case 2: r = '\003'; break;
				case 3: r = '\037'; break;
				case 0: r = 'T'; break;
				default:
					r = 'x'; 
			}
			decodedChars[i] = (char)(decodedChars[i] ^ r);
		}
		return (new String(result)).intern();
	}
}
