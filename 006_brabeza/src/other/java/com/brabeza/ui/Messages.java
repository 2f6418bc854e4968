/*
 * Static text helpers built around localize, which looks up a key in the resource bundle named by
 * table entry 9. When that bundle's locale equals LocaleConfig.reencodedLocale, localize
 * re-decodes the text in the charset named by entry 7. booleanText, matchesTrue and formatCode
 * pick table entries and pass them through localize, while indexOfString is a plain array search.
 * The static block fills the twelve table entries, creates defaults with three elements and reads
 * systemProperty.
 */
package com.brabeza.ui;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

public class Messages 
{

	public static Vector<String> defaults;
	
	public static final String systemProperty;
	
	public static int debugLevel;

	
	private static final String[] strings;
	

	// Decodes the obfuscated string table.
	static
	{
		// States -1 to 10 write slots 0 to 11 in order; state 10 writes the last slot, fills
		// defaults and leaves the loop.
		String[] arg0 = strings = new String[12];
		int a = 0;
		String s1 = "";
		int i1 = -1;
		while (true)
		{
			s1 = decodeString(xorChars(s1));
			switch (i1)
			{
			case 0:
				arg0[a] = s1;
				arg0 = strings;
				a = 2;
				i1 = 1;
				s1 = "";
				continue;
			case 1:
				arg0[a] = s1;
				arg0 = strings;
				a = 3;
				i1 = 2;
				s1 = "";
				continue;
			case 2:
				arg0[a] = s1;
				arg0 = strings;
				a = 4;
				i1 = 3;
				s1 = "";
				continue;
			case 3:
				arg0[a] = s1;
				arg0 = strings;
				a = 5;
				i1 = 4;
				s1 = "";
				continue;
			case 4:
				arg0[a] = s1;
				arg0 = strings;
				a = 6;
				i1 = 5;
				s1 = "";
				continue;
			case 5:
				arg0[a] = s1;
				arg0 = strings;
				a = 7;
				i1 = 6;
				s1 = "";
				continue;
			case 6:
				arg0[a] = s1;
				arg0 = strings;
				a = 8;
				i1 = 7;
				s1 = "";
				continue;
			case 7:
				arg0[a] = s1;
				arg0 = strings;
				a = 9;
				i1 = 8;
				s1 = "";
				continue;
			case 8:
				arg0[a] = s1;
				arg0 = strings;
				a = 10;
				i1 = 9;
				s1 = "";
				continue;
			case 9:
				arg0[a] = s1;
				arg0 = strings;
				a = 11;
				i1 = 10;
				s1 = "";
				continue;
			case 10:
				arg0[a] = s1;
				defaults = new Vector<String>();
				defaults.add("");
				defaults.add("");
				defaults.add("");
				break;
			default:
				arg0[a] = s1;
				arg0 = strings;
				a = 1;
				i1 = 0;
				s1 = "";
				continue;
			}
			break;
		}
		systemProperty = System.getProperty(decodeString(xorChars("")));
	}
	
	
	
	public static String booleanText(Boolean aV)
	{
		// Unboxes aV, so a null Boolean throws NullPointerException; true gives localized entry 0,
		// false gives entry 6.
		return aV
			? localize(strings[0])
			: localize(strings[6]);
	}
	
	
	public static boolean matchesTrue(String text)
	{
		// Case-insensitive match against localized entry 0 or against entry 1 as stored; a null
		// text throws.
		text = text.toLowerCase();
		
		if (text.equals(localize(strings[0]).toLowerCase()))
			return true;
		
		else if (text.equals(strings[1].toLowerCase()))
			return true;
		
		return false;
	}


	public static String localize(String k)
	{
		final String bundleName = strings[9];
		try
		{
			// A missing bundle and a missing key both throw MissingResourceException, handled
			// below.
			final ResourceBundle rbundle = ResourceBundle.getBundle(bundleName);
			String txt = rbundle.getString(k);
			if (null == txt)
				return "";
			
			final Locale locale = rbundle.getLocale();
			if (locale.equals(LocaleConfig.reencodedLocale))
			{
				final String ec = strings[7];
				try 
				{
					// getBytes uses the platform default charset, and the bytes are read back in
					// charset ec; if ec is unsupported, the error is logged and txt stays as
					// found.
					txt = new String(txt.getBytes(), ec);
				} catch (UnsupportedEncodingException e1) 
				{
					AppLog.error
						(strings[8] + locale.getLanguage());
				}
			}
			
			return txt;
		}
		catch (final MissingResourceException rbex)
		{
			// Shows the error and ends the program with status 0; the return after the catch only
			// satisfies the compiler.
			JOptionPane.showMessageDialog(null, 
				strings[11] + rbex.getMessage(), strings[10], JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}
		
		return "";
	}
	
	
	public static int indexOfString(String[] arr, String s)
	{
		boolean debug = debugLevel != 0;
		
		// A null array or string gives -1, and a null element throws on equals; {"a", "b"} with
		// "b" gives 1.
		if ((null == arr) || (null == s))
			return -1;
		
		int index = 0;		
		while (true)
		{

			if (index >= arr.length)
				break;
			final String el = arr[index];
			boolean res = el.equals(s);
			if (debug)
				return res ? 1 : 0;
			if (res)
				return index;
			++index;
			if (debug)
				break;
		}
			
		return -1;
	}
		
	
	public static String formatCode(int code, int n)
	{
		boolean debug = debugLevel != 0;
		
		String msgText;
		
		// Codes 1, 2 and 3 pick localized entries 4, 3 and 2, and any other code entry 5; a space
		// and n follow, so formatCode(2, 7) gives entry 3 then " 7". With debugLevel non-zero the
		// cases fall through, so the default text wins.
		switch (code)
		{
			
		case 1:
			
			msgText = localize(strings[4]);
			if (!debug) break;
		
		case 2:
			
			msgText = localize(strings[3]);
			if (!debug) break;
		
		case 3:
			
			msgText = localize(strings[2]);
			if (!debug) break;
		
		default:
			msgText = localize(strings[5]);
		}				
		
		msgText += " " + Integer.toString(n);
		
		return msgText;
	}


	private static char[] xorChars(String s)
	{
		// Strings of two or more characters come back unchanged; a single character is XORed with
		// a constant.
		char[] arr = s.toCharArray();
		// an empty string never leaves this loop
		while (true)
		{
			if (arr.length >= 2)
				return arr;
			if (arr.length != 0)
				break;
		}
		
		arr[0] ^= 'd';
		
		return arr;
	}
	
	
	private static String decodeString(char[] arr)
	{
		// XORs each character in place with a key repeating every five positions, then returns the
		// interned string.
		int idx = 0;
		do
		{
			final char ch = arr[idx];
			char code;
			switch (idx % 5)
			{
			case 0:
				
				code = 13;
				break;
				
			case 1:
				
				code = 112;
				break;
				
			case 2:
				
				code = 108;
				break;
				
			case 3:
				
				code = 33;
				break;
				
			default:
				
				code = 100;
				break;
			}
			
			arr[idx] = (char)(ch ^ code);
			
			++idx;
		}
		while (idx < arr.length);
		
		return new String(arr).intern();
	}
	
}
