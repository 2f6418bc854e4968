/*
 * Opens a link either in the desktop browser or as a local file. openLink first tries to browse
 * the text as a URI. If that is impossible or fails, it strips known prefixes and opens the text
 * as a file path. If no such file exists, it resolves the text against the directory of a second,
 * referring path. The text for prefixes and log messages comes from the static strings table. The
 * static fallbackEnabled switch changes how far the relative resolution goes and what is returned.
 */
package com.brabeza.gui;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;

public class LinkOpener
{
	public static boolean fallbackEnabled = false;

	/**
	 * Returns null after logging when the text is not a valid URI; openLink treats null as "cannot
	 * browse" and moves on to the file fallback.
	 */
	private URI toUri(String address)
	{
		URI uri = null;

		try
		{
			uri = new URI(address);
		}
		catch (URISyntaxException e)
		{
			Log.log(getClass().getName() + strings[1] + e.getMessage(), Level.SEVERE);
		}
		return uri;
	}

	/**
	 * Reports false only when the desktop browser throws IOException; the error is logged with
	 * this class's name.
	 */
	private boolean browse2(URI uri)
	{
		boolean success = true;

		try
		{
			Desktop.getDesktop().browse(uri);
		} catch (IOException e)
		{
			Log.log(getClass().getName() + strings[0] + e.getMessage(), Level.SEVERE);
			success = false;
		}

		return success;
	}

	/**
	 * Same contract as browse2 but for a local file: an IOException is logged and turned into
	 * false.
	 */
	private boolean openFile(File file)
	{
		boolean success = true;

		try
		{
			Desktop.getDesktop().open(file);
		} catch (IOException e)
		{
			Log.log(getClass().getName() + strings[0] + e.getMessage(), Level.SEVERE);
			success = false;
		}

		return success;
	}

	   public boolean openLink(String link, String urlLink)
	   {
		   // The static switch is read once, so a change made while this call runs does not alter
		   // its branches.
		   boolean fallbackEnabled = LinkOpener.fallbackEnabled;

	      boolean result = true;
	      URI uri = null;

	      // Only text beginning with strings[2] is tried as a URI; for any other text uri stays
	      // null and result stays true.
	      if(link.startsWith(strings[2]))
	      {
	         uri = toUri(link);
	         if(uri != null)
	         {
	            result = browse2(uri);
	         }
	      }
	      // fall back to a local file when the address could not be browsed
	      if(uri == null || !result)
	      {
	         try
	         {
	            // Each of these two prefix pairs is removed by a fixed length (7 and 8
	            // characters), so both tests must match prefixes of exactly those lengths.
	            if(!link.startsWith(strings[6]) && !link.startsWith(strings[4]))
	            {
	            }
	            else
	                  link = link.substring(7);

	            if(!link.startsWith(strings[3]) && !link.startsWith(strings[8]))
	            {
	            }
	            else
				{
					link = link.substring(8);
				}

	            // Every occurrence of strings[5] becomes a space before the path is built.
	            link = link.replace(strings[5], " ");
	            File file = new File(link);
				file  = file.getCanonicalFile();
	            if (file.exists())
	            {
	               try
	               {
	                  // The boolean from openFile is ignored: once an existing file is found, the
	                  // call returns result. That is false if browsing failed earlier and true if
	                  // the text was never a browsable URI.
	                  openFile(file);
	                  return result;
	               }
	               catch (Exception e)
	               {
	                  result = false;
	                  if(!fallbackEnabled)
	                  {
	                     return result;
	                  }
	               }
	            }
	            // otherwise resolve the link relative to the directory of urlLink
	            File inputURL = new File(urlLink);
	            // If urlLink has no parent, getParentFile returns null; the resulting exception
	            // reaches the outer catch and the method returns false.
	            String parentDirectory = inputURL.getParentFile().getCanonicalPath();
	            // Each leading strings[7] moves parentDirectory up one level and removes three
	            // characters from link. For a referring path /a/b/c/x and two such prefixes, the
	            // base becomes /a/b, then /a. With fallbackEnabled only the first prefix is
	            // consumed.
	            for (;;)
				{
					if (link.startsWith(strings[7]))
					{
						parentDirectory = new File(parentDirectory).getParentFile().getCanonicalPath();
						link = link.substring(3);
						if (fallbackEnabled)
						{
							break;
						}
						continue;
					}
					if(!parentDirectory.endsWith(""))
					{
						parentDirectory = parentDirectory + "";
					}
					break;
				}
	            if(link.startsWith(""))
	            {
					link = link.substring(1);
	            }
				parentDirectory = parentDirectory + link;
	            file = new File(parentDirectory);
				file = file.getCanonicalFile();

	            // A file found by relative resolution is opened, but the call returns false when
	            // fallbackEnabled is set, and otherwise the earlier result.
	            if (file.exists())
	            {
					openFile(file);
					if (fallbackEnabled)
					{
						return false;
					}
					return result;
				}

				return false;

	         }
			 catch (Exception e)
			 {
				 // Any exception on the file path, including failures of getCanonicalFile, ends
				 // the attempt with false.
				 result = false;
			 }

		  }
		  return result;
	   }

	/**
	 * Lookup table for the log separators and prefix tests used above; the static initializer
	 * below fills all nine slots once, in index order.
	 */
	private static final String[] strings;

	static {
		final String[] strs = new String[9];
		String[] strarr = strs;
		int eos = 0;
		String input = "";
		int state = -1;
		strings_init:
		for (;;)
		{
			char[] charArray = input.toCharArray();
			int len = charArray.length;
			int i = 0;
			char[] rep = charArray;
			int off = ((len <= 1) ? 0 : 1);
			while (true)
			{
				if (off == 0)
				{
					char c = rep[i];
					int t;
					switch (i % 5)
					{
						case 0: t = 26;
							break;
						case 1: t = 62;
							break;
						case 2: t = 13;
							break;
						case 3: t = 9;
							break;
						default: t = 8;
					}
					rep[i] = (char)(c ^ t);
					i++;
					off = 1;
					continue;
				}
				if (len > i) off = 1;
				else
				{
					input = new String(charArray).intern();
					switch(state)
					{
						case 0:
							strarr[eos] = input;
							strarr = strs;
							eos = 2;
							input = "";
							state = 1;
							continue strings_init;
						case 1:
							strarr[eos] = input;
							strarr = strs;
							eos = 3;
							input = "";
							state = 2;
							continue strings_init;
						case 2:
							strarr[eos] = input;
							strarr = strs;
							eos = 4;
							input = "";
							state = 3;
							continue strings_init;
						case 3:
							strarr[eos] = input;
							strarr = strs;
							eos = 5;
							input = "";
							state = 4;
							continue strings_init;
						case 4:
							strarr[eos] = input;
							strarr = strs;
							eos = 6;
							input = "";
							state = 5;
							continue strings_init;
						case 5:
							strarr[eos] = input;
							strarr = strs;
							eos = 7;
							input = "";
							state = 6;
							continue strings_init;
						case 6:
							strarr[eos] = input;
							strarr = strs;
							eos = 8;
							input = "";
							state = 7;
							continue strings_init;
						case 7:
							strarr[eos] = input;
							break strings_init;
					}
					strarr[eos] = input;
					strarr = strs;
					eos = 1;
					input = "";
					state = 0;
					continue strings_init;
				}
				off = 0;
			}
		}
		strings = strs;
	}
}
