/*
 * Provides localized text. getLocalized looks up a key in a resource bundle whose name is one of
 * the decoded constants. When the bundle's locale equals LocaleSettings.recodedLocale, it re-reads
 * the string's bytes with a named charset. A missing bundle or key shows an error dialog and exits
 * the program. boolText, isAffirmative and describeCount build their results on getLocalized, and
 * the static quiet flag changes what indexOfString and describeCount return.
 */
package com.brabeza.annotationui;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

import com.brabeza.ui.LocaleSettings;

public class Strings {
	
	public static Vector<String> entries;

	/**
	 * Read once during class initialization, from a property name built by the same decoding
	 * helpers.
	 */
	public final static String systemProperty;

	/**
	 * When set, indexOfString reports whether the first element matches instead of an index, and
	 * describeCount falls through to its last entry.
	 */
	public static boolean quiet;

	private static final String[] encodedStrings = { 
			xorDecode(xorChars("")),
			xorDecode(xorChars("")), 
			xorDecode(xorChars("")), 
			xorDecode(xorChars("")), 
			xorDecode(xorChars("")), 
			xorDecode(xorChars("")), 
			xorDecode(xorChars("")),
			xorDecode(xorChars("")),
			xorDecode(xorChars("")),
			xorDecode(xorChars("")),
			xorDecode(xorChars("")),
			xorDecode(xorChars(""))
	};

	static {
		entries = new Vector<String>();
		entries.add("");
		entries.add("");
		entries.add("");
		systemProperty = System.getProperty(xorDecode(xorChars("")));
	}
	
	public static String boolText(Boolean b) {
		// true maps to the localized constant at index 4 and false to the one at index 11.
		return b ? getLocalized(encodedStrings[4]) : getLocalized(encodedStrings[11]);
	}
	
	public static boolean isAffirmative(String text) {
		String lowercase = text.toLowerCase();
		
		// Matches, ignoring case, either the localized word from entry 4 or the unlocalized
		// constant at entry 5.
		return lowercase.equals(getLocalized(encodedStrings[4]).toLowerCase())
			|| lowercase.equals(encodedStrings[5].toLowerCase());		
	}

	public static String getLocalized(String key) {
		
		try {
			ResourceBundle bundle = ResourceBundle.getBundle(encodedStrings[9]);
			// ResourceBundle.getString throws MissingResourceException for an absent key instead
			// of returning null; the catch below handles it.
			String localized = bundle.getString(key);
			
			if (null == localized) return "";
			
			Locale locale = bundle.getLocale();
			
			if (locale.equals(LocaleSettings.recodedLocale)) { // strings of this locale are re-coded
				try {
					// getBytes uses the platform default charset, and the bytes are then decoded
					// with the charset named by entry 6. If that charset is unsupported, the error
					// is logged and the unconverted string is returned.
					byte[] b = localized.getBytes();					
					localized = new String(b, encodedStrings[6]);
					
				} catch (UnsupportedEncodingException e) {
					Logger.error(encodedStrings[7] + locale.getLanguage());
				}
			}
			return localized;

		} catch (MissingResourceException e) {
			
			JOptionPane.showMessageDialog(null, encodedStrings[10] + e.getMessage(), encodedStrings[8], JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}
		// System.exit does not return; this return is there only to satisfy the compiler.
		return "";
	}
	
	public static int indexOfString(String[] array, String s) {
		
		if (null == array || null == s) return -1;
		
		for (int i = 0; i < array.length; i++) {
			boolean equals = array[i].equals(s);
			
			// With quiet set, only array[0] is compared. For {"a","b"} and "b" it returns 0 with
			// quiet set, and 1 without it.
			if (quiet) return equals ? 1 : 0;
			else if (equals) return i;
		}
		return -1;
	}
	
	public static String describeCount(int what, int count) {
		String entry = "";
				
		// with the quiet flag set every case falls through to the last entry
		switch (what) {
		case 1:
			entry = getLocalized(encodedStrings[3]);
			if (!quiet) break;
		case 2:
			entry = getLocalized(encodedStrings[0]);
			if (!quiet) break;
		case 3:
			entry = getLocalized(encodedStrings[2]);
			if (!quiet) break;
		default:
			entry = getLocalized(encodedStrings[1]);
		}
		// For example, what = 2 and count = 5 gives the localized entry 0 followed by " 5".
		return entry + " " + Integer.toString(count);
	}

	/**
	 * Only a one-char string has its char XORed with '`'; longer strings are returned as they are.
	 */
	private static char[] xorChars(String chars) {
		char[] chs = chars.toCharArray();

		// only a single character is changed; an empty array never leaves the loop
		while (chs.length < 2) {
			if (chs.length == 1) {
				chs[0] = (char) (chs[0] ^ '`');
				break;
			}
		}
		return chs;
	}
	
	/**
	 * Each char is XORed in place with keys cycling 0x6B, 0x4B, 0x2C, 0x1D, 0x60 by index mod 5,
	 * and the result is interned.
	 */
	private static String xorDecode(char[] chs) {
		int index = 0;

		do {
			int key;

			switch (index % 5) {
				case 0: key = 0x6B;
					break;
				case 1: key = 0x4B;
					break;
				case 2: key = 0x2C;
					break;
				case 3: key = 0x1D;
					break;
				default: key = 0x60;
			}
			chs[index] = (char) (chs[index] ^ key);
			index++;
		} while (index < chs.length);

		return new String(chs).intern();
	}
	 
}
