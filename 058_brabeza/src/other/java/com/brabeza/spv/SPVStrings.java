package com.brabeza.spv;

import com.brabeza.spv.io.OutMan;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Utility class to handle string conversions and other language manipulations.
 * The class also holds many generic constants used for various reasons within
 * the application.
 * 
 * 
 */
public class SPVStrings 
{
	public static final String APP_TITLE = "Sample Project Viewer";
	public static final String APP_ABBREV = "SPV";
	public static final String APP_TITLE_SPACER = " - ";

	public static final String PRODUCT_CODE_SPV = "SPV";
	public static final String PRODUCT_CODE_SPA = "SPV";
	public static final String PRODUCT_CODE_SPP = "SPP";
	public static final String PRODUCT_CODE_STT = "STT";
	public static final String PRODUCT_CODE_SPU = "SPU";
    
	// some HTML things for handling word wrap or mouse-over text
	public static final String EMPTY = "";
	public static final String NEWLINE = "\n";
	public static final String TAB = "\t";
    public static final String HTML_SPACE = "&nbsp;";
    public static final String HTML_INDENT_TASK = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
	public static final String ONE_SPACE = " ";
	public static final String TWO_SPACES = "  ";
	public static final String DOUBLE_QUOTE = "\"";
	public static final String SINGLE_QUOTE = "'";
	public static final String COMMA = ",";
	public static final String DATE_SLASH = "/";
	public static final String PERIOD = ".";
	public static final String DASH = "-";
	
	/**
	 * Public and mutable. The order is slash, dash, period.
	 */
	public static Vector<String> DATE_SEPARATORS = new Vector<String>();
	static
	{
		DATE_SEPARATORS.add(SPVStrings.DATE_SLASH);
		DATE_SEPARATORS.add(SPVStrings.DASH);
		DATE_SEPARATORS.add(SPVStrings.PERIOD);
	}	
	
	public static final String PERCENT_SYMBOL = "%";
	
	public static final String PROPERTY_FILE_SEPARATOR = "file.separator";
	/**
	 * Read once, when the class loads.
	 */
	public static final String ACTUAL_FILE_SEPARATOR = System.getProperty(PROPERTY_FILE_SEPARATOR); // Reads correct separator at runtime under many OSs.
	public static final String PROPERTY_USER_HOME_DIR = "user.home";
	public static final String PROPERTY_USER_NAME = "user.name";
	public static final String WINDOWS_FILE_SEPARATOR = "\\";
	public static final String FILE_EXTENSION_MPP = ".mpp";
	public static final String FILE_EXTENSION_XLS = ".xls";
	public static final String FILE_EXTENSION_XLSX = ".xlsx";
	public static final String FILE_EXTENSION_XML = ".xml";
	public static final String FILE_EXTENSION_XER = ".xer";
	public static final String FILE_EXTENSION_MPX = ".mpx";
	public static final String FILE_EXTENSION_SPV = ".spv";
	public static final String FILE_DATA_FOLDER_NAME = "data";
	public static final String FILE_SPV_FOLDER_NAME = ".spv";


	public static final String HTTP_LEAD = "http://";

	public static final String HTML_CENTER = "<html><center>";
	public static final String HTML_CENTER_ACTIVE = "<html><center><strong><span style='color: black'>";

	/**
	 * Patterns for java.text.SimpleDateFormat. For example, "MMM yy" gives the abbreviated month
	 * and a two-digit year.
	 */
	public static final String SIMPLE_DATE_FORMAT_WEEK = "MMM dd yyyy";
	public static final String SIMPLE_DATE_FORMAT_MONTH = "MMMM yyyy";
	public static final String SIMPLE_DATE_FORMAT_MONTH_BY_WEEK = "MMM yy";
	public static final String SIMPLE_DATE_FORMAT_QUARTER = "MMM";
	public static final String SIMPLE_DATE_FORMAT_YEAR = "yyyy";

	/**
	 * Looks up a localized string by key. If the resource bundle is missing,
	 * an error is shown and the application exits.
	 */
	public static String getString(String sKey)
	{
		try
		{
			String propertyFileName = "spvstrings";
			// The bundle is looked up on every call for the default locale. ResourceBundle caches
			// bundles it has already loaded.
			ResourceBundle bundle = ResourceBundle.getBundle(propertyFileName);
			
			// A missing key also throws MissingResourceException, so it ends in the fatal dialog
			// and exit below, not in an empty return.
			String message = bundle.getString(sKey);
			if(null == message)
				return SPVStrings.EMPTY;
			
			Locale locale = bundle.getLocale();
			// Only for a bundle locale of exactly Spanish with no country. The text is turned back
			// into bytes with the platform default charset and then decoded as UTF-8.
			if(locale.equals(LocaleManager.SPANISH))
			{
				try
				{
					message = new String(message.getBytes(), "UTF-8");
				}
				catch (java.io.UnsupportedEncodingException e)
				{
					// If that fails, the error is logged and the text is returned as read.
					OutMan.severe("UnsupportedEncodingException in SPVStrings.getString(); Lang = " + locale.getLanguage());
				}
			}
			return message;
		}
		catch (MissingResourceException ex)
		{
			JOptionPane.showMessageDialog(null,"Fatal Error: " + ex.getMessage(),
				SPVStrings.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			// Exits with status 0 after the dialog. The return below is never reached and only
			// satisfies the compiler.
			System.exit(0);
			
			return SPVStrings.EMPTY;
        }
	}

	public static boolean isEnglish()
	{
		try
		{
			String propertyFileName = "spvstrings";
			ResourceBundle bundle = ResourceBundle.getBundle(propertyFileName);
			
			Locale locale = bundle.getLocale();
			// True only for a bundle locale of exactly "en". An en_US bundle returns false.
			return locale.equals(LocaleManager.ENGLISH);
        }
		catch (MissingResourceException ex)
		{
			JOptionPane.showMessageDialog(null,"Fatal Error: " + ex.getMessage(),
				SPVStrings.APP_TITLE, JOptionPane.ERROR_MESSAGE);
			System.exit(0);
			
			return true;
        }
	}	
	
	
	/**
	 * Convert java Boolean to a string using a user-friendly string. Converts true/false to Yes/No (or whatever the
	 * localized equivalent is).
	 */
	public static String convertBooleanToString(Boolean b)
	{
		// A null b throws NullPointerException.
		return b.booleanValue() ? SPVStrings.getString("YES_LIKE_PROJECT") : SPVStrings.getString("NO_LIKE_PROJECT");
	}

	/**
	 * Convert string to a java boolean. Returns true if strArg equals the localized "Yes" or "True"
	 * (case-insensitive), false otherwise.
	 */
	public static boolean convertStringToBoolean(String strArg)
	{
		String val = strArg.toLowerCase();
		// Compares in lowercase using the default locale. The English "true" is accepted in every
		// language alongside the localized yes. A null strArg throws.
		return (val.equals(SPVStrings.getString("YES_LIKE_PROJECT").toLowerCase())) || (val.equals("True".toLowerCase()));
	}
	
	/**
	 * Look to see if a string array has an entry equivalent to the string passed in
	 * @param strings The array of strings examined.
	 * @param toFind The string being compared to the array 
	 * @return The index of the match in the array, -1 if the string is not in the array
	 */
	public static int contains(String[] strings, String toFind)
	{
		if((null == strings) || (null == toFind))
			return -1;
		
		// Elements must be non-null. Matching uses exact, case-sensitive equals, and the first
		// matching index is returned.
		for(int index = 0; index < strings.length; index++)
		{
			if(strings[index].equals(toFind))
				return index;
		}
		return -1;
	}
	
	public static String getQuaterAbbreviation(int quarter, int year)
	{
		String s;
    	// Any quarter other than 1 to 3, including 0 or 5, gets the fourth-quarter abbreviation.
    	// The year follows after one space.
    	switch(quarter)
		{
    		case 1:  s = SPVStrings.getString("GANTT_HEADER_QUARTER_ABBR1"); break;
    		case 2:  s = SPVStrings.getString("GANTT_HEADER_QUARTER_ABBR2"); break;
    		case 3:  s = SPVStrings.getString("GANTT_HEADER_QUARTER_ABBR3"); break;
    		default: s = SPVStrings.getString("GANTT_HEADER_QUARTER_ABBR4");
		}		
		s += " " + Integer.toString(year);
		return s;
	}
	

	
	public static String trimForMaxCharacters(String s, int MAX_SIZE)
	{
		// Keeps the first 20 and the last MAX_SIZE - 20 characters, so MAX_SIZE must be at least
		// 20. Example: 50 characters with MAX_SIZE 30 give 20 + " ... " + 10 = 35 characters.
		if(s.length() > MAX_SIZE)
        {
    		int FIRST_SUBSTRING_COUNT = 20;
    		String firstSubstring = s.substring(0, FIRST_SUBSTRING_COUNT);
    		String ellipsis = " ... ";
    		String endOfString = s.substring(s.length() - (MAX_SIZE - FIRST_SUBSTRING_COUNT));
    		return firstSubstring + ellipsis + endOfString;
        }
        else
        	return s;
	}
	
	
}
