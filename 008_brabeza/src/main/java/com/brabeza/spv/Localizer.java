/*
 * Looks up localized text in the resource bundle named BUNDLE_NAME on each call and converts the
 * text again for the Locales.RECODED locale. When the bundle or key is missing, it shows an error
 * dialog and exits. boolText, matchesKey and formatCount build on getText. The static flag changes
 * what indexOfString and formatCount return.
 */
package com.brabeza.spv;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

public class Localizer
{
	public static Vector<String> entries;

	private static final String TRUE_LITERAL = decode("");
	private static final String TRUE_KEY = decode("");
	private static final String FALSE_KEY = decode("");
	private static final String MODE_3_KEY = decode("");
	private static final String MODE_2_KEY = decode("");
	private static final String ENCODING = decode("");
	private static final String MODE_1_KEY = decode("");
	private static final String DEFAULT_MODE_KEY = decode("");
	private static final String MISSING_BUNDLE_MESSAGE = decode("");
	public static int flag;
	private static final String PROPERTY_NAME = decode("");
	private static final String ENCODING_ERROR_MESSAGE = decode("");
	private static final String MISSING_BUNDLE_TITLE = decode("");
	private static final String BUNDLE_NAME = decode("");

	static
	{
		entries = new Vector<>();
		entries.add("");
		entries.add("");
		entries.add("");
	}

	/**
	 * Static initializers run in source order, so PROPERTY_NAME is already set when this is read,
	 * once per class load.
	 */
	public static final String systemProperty = System.getProperty(PROPERTY_NAME);

	public static String boolText(Boolean value)
	{
		// Unboxing a null value throws NullPointerException.
		return value ? getText(TRUE_KEY) : getText(FALSE_KEY);
	}

	/** The text of the key (the name the 008 main window calls {@link #getText} by). */
	public static String translate(String key)
	{
		return getText(key);
	}

	/**
	 * A case-insensitive match against either the localized true text or TRUE_LITERAL.
	 */
	public static boolean matchesKey(String key)
	{
		String clipped = key.toLowerCase();
		return clipped.equals(getText(TRUE_KEY).toLowerCase()) ||
		       clipped.equals(TRUE_LITERAL.toLowerCase());
	}

	public static String getText(String key)
	{
		try
		{
			ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME);
			String value = bundle.getString(key);
			if (null == value)
				return "";

			// text of this locale is decoded again with the given encoding
			Locale locale = bundle.getLocale();
			if (locale.equals(Locales.RECODED))
			{
				try
				{
					// getBytes() uses the platform default charset, and those bytes are then read
					// back as ENCODING; if that encoding is unsupported, the error is logged and
					// the unconverted text is returned.
					value = new String(value.getBytes(), ENCODING);
				}
				catch (UnsupportedEncodingException ignored)
				{
					Logger2.error((ENCODING_ERROR_MESSAGE + locale.getLanguage()));
				}
			}
			return value;
		}
		catch (MissingResourceException e)
		{
			JOptionPane.showMessageDialog(null, (MISSING_BUNDLE_MESSAGE + e.getMessage()), MISSING_BUNDLE_TITLE, JOptionPane.ERROR_MESSAGE);
			// Exits the application, so the return below is reached only in form.
			System.exit(0);
		}
		return "";
	}

	public static boolean isDefaultLocale()
	{
		try
		{
			ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME);
			return bundle.getLocale().equals(Locales.DEFAULT);
		}
		catch (MissingResourceException e)
		{
			JOptionPane.showMessageDialog(null, (MISSING_BUNDLE_MESSAGE + e.getMessage()), MISSING_BUNDLE_TITLE, JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}
		return true;
	}

	/**
	 * Returns the first exact match's index, or -1 for null arguments or no match. When flag is
	 * nonzero, only the first element is compared, and the result is 1 or 0. For example, with
	 * subset {"a","b"} and key "b", flag 0 gives 1, while flag 1 gives 0. An empty array gives -1.
	 */
	public static int indexOfString(String[] subset, String key)
	{
		if (null != subset && null != key)
		{
			int i = 0;
			while (i < subset.length)
			{
				boolean match = subset[i].equals(key);
				if (flag != 0)
					return match ? 1 : 0;
				if (match)
					return i;
				++i;
            	if (flag != 0)
               		break;
			}
		}
		return -1;
	}

	/**
	 * Returns the mode's label, a space and the count, so mode 2 with count 5 gives MODE_2_KEY's
	 * text followed by " 5". When flag is nonzero, each case falls through to default, so the
	 * label is always DEFAULT_MODE_KEY's text.
	 */
	public static String formatCount(int mode, int count)
	{
		// while flag is set, each case falls through to the next label
		String label;
		switch (mode)
		{
		case 1:
			label = getText(MODE_1_KEY);
			if (flag == 0)
				break;
		case 2:
			label = getText(MODE_2_KEY);
			if (flag == 0)
				break;
		case 3:
			label = getText(MODE_3_KEY);
			if (flag == 0)
				break;
		default:
			label = getText(DEFAULT_MODE_KEY);
			break;
		}
		return label + (" " + Integer.toString(count));
	}

	/**
	 * Decodes an obfuscated string literal.
	 */
	private static String decode(String input)
	{
		char[] buffer = toXorChars(input);
		return xorToString(buffer);
	}

	/**
	 * Single-character input is XORed with 115 first; other lengths are unchanged here.
	 */
	private static char[] toXorChars(String input)
	{
		char[] chars = input.toCharArray();
		if (chars.length < 2)
		{
			if (chars.length == 0)
				return chars;
			chars[0] ^= 115;
		}
		return chars;
	}

	/**
	 * Applies the five-character key cyclically by position and interns the result.
	 */
	private static String xorToString(char[] chars)
	{
		for (int i = 0; i < chars.length; ++i)
		{
			char c = chars[i];
			chars[i] = (char) (c ^ "?DTts".charAt(i % 5));
		}
		return new String(chars).intern();
	}

}
