/*
 * Holds a key read in two parts from a binary file and checks it. load walks the file at fixed
 * offsets, using bytes read along the way as counts and as a remaining-length budget, and keeps
 * two zero-terminated text fields in head and tail. getKey joins them, and isValid and
 * isDirectory2 work on that joined string, so load must run first. The static methods pass a key
 * or file name to LicenseChecker and ignore this state.
 */
package com.brabeza.ui;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class LicenseFile 
{
			
	/**
	 * Set only by load: head from the first zero-terminated field, tail from the third; both stay
	 * null if load stops before reaching them.
	 */
	private String head, tail;
	
	
	private static boolean verbose; 
	
	/**
	 * Filled once by the static block; entry 2 is the set of characters allowed first in head, and
	 * entries 0 and 1 are rejection messages.
	 */
	private static final String[] strings;
	

	// Decodes the obfuscated string table.
	static
	{
		// State -1 writes slot 0, state 0 writes slot 1, and state 1 writes slot 2 and leaves the
		// loop.
		String[] arg0 = strings = new String[3];
		int a = 0;
		String s1 = "";
		int i1 = -1;
		while (true)
		{
			s1 = new String(decodeString(s1.toCharArray())).intern();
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
				break;
			default:
				arg0[a] = s1;
				arg0 = strings;
				a = 1;
				i1 = 0;
				s1 = "";
				continue;
			}			
			verbose = false;
			break;
		}
	}
	

	// Reads the two key parts from the fixed layout of the given file.
	public void load(String arg0)
	{
		boolean debug = AppLog.verbose;

		try
		{
			BufferedInputStream stream = new BufferedInputStream
				(new FileInputStream(arg0));
			
			// Reads 77 bytes, offsets 0 to 76; the last one read is the skip count, and -1 means
			// the file ended early.
			int ch = -1;
			int i = 0;
			while (i <= 76)
			{
				ch = stream.read();
				++i;
				if (debug)
					return;
				if (debug)
					break;
			}
						
			int skip = ch;
			if (ch < 0)
				return;
	
			
			// Consumes skip + 1 bytes because the test is i <= skip, so a skip byte of 4 passes
			// five bytes.
			i = 0;
			while (true)
			{
				if (i <= skip)
				{
					ch = stream.read();
					++i;
					if (debug)
						break;
					if (!debug)
						continue;
				}
				i = 0;
				break;
			}
	
			// Reads 21 more bytes; the last becomes res, the byte budget charged by the loops that
			// follow.
			while (i <= 20)
			{
				ch = stream.read();
				++i;
				if (debug)
					return;
				if (debug)
					break;
			}
			int res = ch;
			if (ch < 0)
				return;
			
			i = 0;
			while (i < 8)
			{
				ch = stream.read();
				--res;
				++i;
				if (debug)
					return;
				if (debug)
					break;
			}
			
			int count = ch;
			if (ch < 0)
				return;
				
			// Passes count bytes; when count is 0, the zero count byte itself starts head and trim
			// later drops it.
			i = 0;
			while (i < count)
			{
				ch = stream.read();
				--res;
				++i;
				if (debug)
					return;
				if (debug)
					break;
			}
	
			// A field over 255 bytes, or a stream ending before its 0 (read gives -1, not 0),
			// overruns this buffer, and the exception reaches the second catch.
			byte[] bytes = new byte[256];
			int len = 0;
			bytes[len++] = (byte)ch;
			while (true)
			{
				ch = stream.read();
				if (ch != 0)
				{
					bytes[len++] = (byte)ch;
					--res;
					if (debug)
						break;
					if (!debug)
						continue;
				}
				// new String(bytes) keeps the unused zero slots; trim removes them, since it
				// strips every char up to a space.
				head = new String(bytes);
				head = head.trim();
				break;
			}
	
			// Stops with tail unset while budget remains; a negative res passes no bytes below.
			if (res > 0)
				return;
			
			i = 0;
			while (true)
			{
				if (i < res)
				{
					ch = stream.read();
					++i;
					if (debug)
						break;
					if (!debug)
						continue;
				}
				bytes = new byte[256];
				len = 0;
				break;
			}
			bytes[len++] = (byte)ch;
			
			// This second field is read up to its 0 byte and dropped; the next byte starts tail in
			// a fresh buffer.
			while (true)
			{
				ch = stream.read();
				if (ch != 0)
				{
					bytes[len++] = (byte)ch;
					if (debug)
						break;
					if (!debug)
						continue;
				}
				ch = stream.read();
				bytes = new byte[256];
				len = 0;
				break;
			}
			bytes[len++] = (byte)ch;
			
			
			while (true)
			{
				ch = stream.read();
				if (ch == 0)
					break;
				bytes[len++] = (byte)ch;
				if (debug)
					return;
				if (debug)
					break;
			}
			
			tail = new String(bytes);
			tail = tail.trim();
		}
		catch (IOException e)
		{
			System.out.println(e);
			AppLog.info(e.getMessage());
		}
		catch (Exception e)
		{
			System.out.println(e);
			AppLog.info(e.getMessage());
		}
	}
	
	
	/**
	 * Plain concatenation, so a missing part shows as the text null instead of making the result
	 * null.
	 */
	public String getKey()
	{
		return head + tail;
	}


	public boolean isValid()
	{
		boolean debug = AppLog.verbose;
		final String pathSep = "" + File.separator;
		
		if (getKey() == null || head == null)
			return false;
		
		String pw = "";
		
		// head needs at least three characters here, or substring throws
		// StringIndexOutOfBoundsException.
		if ((strings[2].indexOf(head.substring(0, 1).toLowerCase()) < 0))
		{
			if (verbose)
				System.out.println(strings[0]);
			return false;
		}
		
		else if (!head.substring(1, 3).equals(pathSep))
		{
			if (verbose)
				System.out.println(strings[1]);
			return false;
		}
			
		final String[] arg0 = new String[] { "", "", "", "", "", "", "" };
		for (final String string : arg0)
		{
			pw = getKey();
			if (debug)
				break;
			if (pw.indexOf(string) >= 0)
				return false;
		}
		pw = getKey();
		
		// Every character must be printable ASCII, space (32) through tilde (126).
		for (final char ch : pw.toCharArray())
		{
			if (debug)
				return (ch & 1) != 0;
			if (ch < ' ' || ch > '~')
				return false;
			if (debug)
				break;
		}
		
		return true;
	}
	
	
	/**
	 * True when the joined key names an existing directory, relative paths resolving against the
	 * working directory.
	 */
	public boolean isDirectory2()
	{
		return (new File(getKey())).isDirectory();
	}


	/**
	 * XORs each character in place with a key repeating every five positions and returns the same
	 * array.
	 */
	private static char[] decodeString(char[] arr)
	{
		int idx = 0;
		do
		{
			final char ch = arr[idx];
			char code;
			switch (idx % 5)
			{
			case 0:
				code = 82;
				break;
			case 1:
				code = 30;
				break;
			case 2:
				code = 92;
				break;
			case 3:
				code = 71;
				break;
			default:
				code = 7;
				break;
			}
			
			arr[idx] = (char)(ch ^ code);
			
			++idx;
		}
		while (idx < arr.length);
		
		return arr;
	}

	/** Whether the licence file exists (the 014 version's static name). */
	public static boolean exists(String fileName) {
		return LicenseChecker.fileExists(fileName);
	}

	/** The licence key stored in a file, empty when there is none (014's name). */
	public static String read(String fileName) {
		return LicenseChecker.readFile(fileName);
	}

	/** Whether a licence key passes the licence checker (014's name). */
	public static boolean isValid(String key) {
		// A null key is rejected without calling LicenseChecker.
		return null != key && LicenseChecker.checkKey(key, 0);
	}

	/** Whether a licence key has expired (014's name). */
	public static boolean isExpired(String key) {
		return LicenseChecker.isExpired(key);
	}

	/** Whether a licence key is a trial, not a paid plan (014's name). */
	public static boolean isTrial(String key) {
		return !LicenseChecker.isPaidPlan(key);
	}
}
