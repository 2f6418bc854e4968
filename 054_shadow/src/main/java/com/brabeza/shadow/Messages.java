/*
 * Looks up localized text in a resource bundle whose base name comes from the strings table, and
 * builds a few derived labels from it: text for a Boolean, a keyword check and a count
 * description. getText re-decodes values for one locale and ends the program when the bundle or a
 * key is missing. PLATFORM_NAME is read once from a system property during class initialization,
 * and controlFlag changes the paths taken by indexOf and describeCount.
 */
package com.brabeza.shadow;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Simple class for fetching localized strings.
 */
public class Messages {
	public static Vector<String> m_messageList;
	
	public static final String PLATFORM_NAME;
	
	// Flow flag; the alternative paths below are only taken while it is non-zero.
	public static int controlFlag;

	private static final String[] strings = {
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars(""))
	};
	
	static {
		Messages.m_messageList = new Vector<String>();
		Messages.m_messageList.add("");
		Messages.m_messageList.add("");
		Messages.m_messageList.add("");
		PLATFORM_NAME = System.getProperty(decode(toChars("")));
	}

	/** The same text under the name the shadow utilities read it by. */
	public static final String platformName = PLATFORM_NAME;
	
	/**
	 * True maps to the text for strings[6] and false to the text for strings[11]. A null argument
	 * throws when it is unboxed.
	 */
	public static String boolLabel(Boolean aBool) { return (aBool.booleanValue()) ? Messages.getText(Messages.strings[6]) : Messages.getText(Messages.strings[11]); }
	
	/**
	 * Ignores case and accepts either the localized text of strings[6] or the strings[5] value
	 * itself, which is not translated.
	 */
	public static boolean matchesKeyword(String yes) { return yes.toLowerCase().equals(Messages.getText(Messages.strings[6]).toLowerCase()) || yes.toLowerCase().equals(Messages.strings[5].toLowerCase()); }
	
	public static String getText(String key) {
		try {
			// The bundle is fetched again on every call.
			ResourceBundle bundle = ResourceBundle.getBundle(Messages.strings[1]);
			String t_String = bundle.getString(key);
			if (t_String == null) { return ""; }
			Locale t_locale = bundle.getLocale();
			// For this one locale, the value's bytes in the default charset are read again in the
			// charset named by strings[2]. If that charset is unsupported, the error is reported
			// and the value is returned unchanged.
			if (t_locale.equals(LocaleConstants.reencodedLocale)) { try { t_String = new String(t_String.getBytes(), Messages.strings[2]); } catch (UnsupportedEncodingException e1) {
				ErrorReporter.report(Messages.strings[3] + t_locale.getLanguage()); } }
			return t_String;
		} catch (MissingResourceException e) { JOptionPane.showMessageDialog(null, Messages.strings[4] + e.getMessage(), Messages.strings[0], JOptionPane.ERROR_MESSAGE);
			// Shows an error dialog and exits, so the return below runs only if exit does not end
			// the process.
			System.exit(0); }
		return "";
	}
	
	/**
	 * Returns the first matching index, for example 1 for "b" in {"a","b"}, or -1 when there is no
	 * match or the list or key is null. A null element throws. While the flag is nonzero, only the
	 * first element is checked and the result is 1 or 0.
	 */
	public static int indexOf(String[] aList, String key) {
		int t_flag = Messages.controlFlag;
		if (null != aList && null != key) {
			for (int i = 0; i < aList.length; ++i) {
				boolean t_equal = aList[i].equals(key);
				if (t_flag != 0) {
					return t_equal ? 1 : 0;
				}
				if (t_equal) {
					return i;
				}
			}
		}
		return -1;
	}
	
	/**
	 * Types 1, 2 and 3 select the texts of strings[10], [9] and [8], and any other type selects
	 * strings[7]. A space and the size are then appended, so type 2 with size 5 ends in " 5".
	 */
	public static String describeCount(int type, int size) {
		int t_flag = Messages.controlFlag;
		String t_label;
		// While the flag is set each case falls through to the next one.
		switch(type) {
			case 1:  t_label = Messages.getText(Messages.strings[10]); if (t_flag == 0) { break; }
			case 2:  t_label = Messages.getText(Messages.strings[9]); if (t_flag == 0) { break; }
			case 3:  t_label = Messages.getText(Messages.strings[8]); if (t_flag == 0) { break; }
			default: t_label = Messages.getText(Messages.strings[7]);
		} return t_label + " " + Integer.toString(size);
	}
	
	// Prepares an encoded literal; a single character gets an extra mask.
	private static char[] toChars(String aText) {
		char[] t_chars = aText.toCharArray();
		if (t_chars.length < 2) {
			t_chars[0] ^= 0x36;
		}
		return t_chars;
	}
	
	// Restores an encoded literal with a five-value repeating mask.
	private static String decode(char[] aChars) {
		int t_length = aChars.length;
		int i = 0;
		do {
			int t_key;
			switch (i % 5) {
				case 0:  t_key = 12; break;
				case 1:  t_key = 1; break;
				case 2:  t_key = 16; break;
				case 3:  t_key = 20; break;
				default: t_key = 54; break;
			}
			aChars[i] = (char) (aChars[i] ^ t_key);
			i++;
		} while (i < t_length);
		return new String(aChars).intern();
	}
}
