/*
 * Builds a table of twelve strings when the class loads and uses them as the bundle name, message
 * keys, dialog title, log prefix and charset name for localized lookups. getMessage loads the
 * bundle on every call, and formatBoolean, isAffirmative and buildErrorMessage all build on it. If
 * the bundle is missing, an error dialog is shown and the JVM exits. The public static flag, also
 * read by FileLoaderThread, changes the results of indexOf and buildErrorMessage when it is
 * nonzero.
 */
package com.brabeza.ui;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

public class Messages {

	/**
	 * Roles by index: 1 is the bundle base name, 0 the error prefix and 2 the dialog title; 3 and
	 * 4 are the false and true keys, 5 a log prefix, 6 a charset name, 7 to 10 error keys, and 11
	 * an extra affirmative word.
	 */
	private static final String[] strings;

	static {
		String[] s = new String[12];
		s[0] = decode(decodeChars(""));
		s[1] = decode(decodeChars(""));
		s[2] = decode(decodeChars(""));
		s[3] = decode(decodeChars(""));
		s[4] = decode(decodeChars(""));
		s[5] = decode(decodeChars(""));
		s[6] = decode(decodeChars(""));
		s[7] = decode(decodeChars(""));
		s[8] = decode(decodeChars(""));
		s[9] = decode(decodeChars(""));
		s[10] = decode(decodeChars(""));
		s[11] = decode(decodeChars(""));
		strings = s;
	}

	public static Vector<String> labels = new Vector<String>();
	/**
	 * Read once when the class loads; it is null if the property is not set.
	 */
	public static final String systemProperty = System.getProperty(decode(decodeChars("")));
	public static int flag;

	static {
		labels.add("");
		labels.add("");
		labels.add("");
	}

	public static boolean isDefaultLocale() {
		try {
			ResourceBundle rb = ResourceBundle.getBundle(strings[1]);
			return rb.getLocale().equals(LocaleIds.defaultLocale);
		} catch (MissingResourceException mre) {
			javax.swing.JOptionPane.showMessageDialog(null, strings[0] + mre.getMessage(), strings[2],
					javax.swing.JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}
		return true;
	}

	public static String getMessage(String key) {
		try {
			ResourceBundle rb = ResourceBundle.getBundle(strings[1]);
			// ResourceBundle.getString throws MissingResourceException for an absent key, so a
			// missing key also ends in the dialog and exit.
			String value = rb.getString(key);
			if (null == value) return "";
			Locale locale = rb.getLocale();
			if (locale.equals(LocaleIds.encodedLocale)) {
				try {
					// getBytes uses the platform default charset; if the charset in strings[6] is
					// unsupported, the error is logged and the value is returned unchanged.
					value = new String(value.getBytes(), strings[6]);
				} catch (UnsupportedEncodingException ue) {
					Logger2.logError(strings[5] + locale.getLanguage());
				}
			}

			return value;
		} catch (MissingResourceException mre) {
			javax.swing.JOptionPane.showMessageDialog(null, strings[0] + mre.getMessage(), strings[2],
					javax.swing.JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}
		return "";
	}

	// return locale sensitive boolean
	public static String formatBoolean(Boolean bln) {
		// A null argument throws NullPointerException.
		return bln.booleanValue() ? Messages.getMessage(strings[4]) : Messages.getMessage(strings[3]);
	}

	// method to check as if a boolean is true
	public static boolean isAffirmative(String val) {
		// Both sides are lowercased, so the match ignores case, and the value of strings[11] is
		// accepted in any locale.
		val = val.toLowerCase();
		return val.equals(Messages.getMessage(strings[4]).toLowerCase())
				|| val.equals(strings[11].toLowerCase());
	}

	// return index > -1 if the string was found within the string list
	public static int indexOf(String[] strArray, String val) {
		boolean case1;
		if (null != strArray && null != val) {
			for (int i = 0; i < strArray.length; i++) {
				case1 = strArray[i].equals(val);
				// With a nonzero flag only the first element is checked: for ["a","b"] and "b" the
				// result is 0, while with flag 0 it is 1.
				if (flag != 0) return case1 ? 1 : 0;
				if (case1)
					return i;
			}
		}
		return -1;
	}

	public static String buildErrorMessage(int errorKey, int fileno) {
		String value;
		// With flag 0 each case breaks; a nonzero flag falls through, so every key gets the
		// strings[7] message. Example: key 2 and file 5 gives the strings[8] message followed by "
		// 5".
		switch (errorKey) {
			case 1:
				value = getMessage(strings[9]);
				if (flag == 0) break;
			case 2:
				value = getMessage(strings[8]);
				if (flag == 0) break;
			case 3:
				value = getMessage(strings[10]);
				if (flag == 0) break;
			default:
				value = getMessage(strings[7]);
		}
		return value + " " + Integer.toString(fileno);
	}

	// single-character strings get only their first char XOR-masked
	private static char[] decodeChars(String s) {
		char[] chars = s.toCharArray();
		int len = chars.length;
		// Strings of length 0 or of length 2 and up are returned unchanged.
		if (len < 2) {
			switch (len) {
				case 1:
					chars[0] ^= 76;
			}
		}
		return chars;
	}

	// XOR-decodes an obfuscated string with a repeating five-key mask
	private static String decode(final char[] chars) {
		int len = chars.length;
		boolean flag = len > 1;
		int i = 0;
		if (flag) len = chars.length;
		// The key repeats every five characters, so positions 0, 4, 5 and 9 all use 76.
		for (; len > i; i++) {
			flag = false;
			char c = chars[i];
			switch (i % 5) {
				case 0:
					c ^= 76;
					break;
				case 1:
					c ^= 37;
					break;
				case 2:
					c ^= 20;
					break;
				case 3:
					c ^= 6;
					break;
				default:
					c ^= 76;
			}
			chars[i] = c;
			if (flag) len = chars.length;
		}
		return new String(chars).intern();
	}
}
