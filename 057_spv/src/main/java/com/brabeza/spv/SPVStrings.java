/*
 * Holds application-wide string constants and looks up localized text in the "spvstrings" resource
 * bundle. getString is the main lookup: the boolean converters and quarter labels go through it,
 * and isEnglish reads the same bundle directly. A missing bundle or key ends the application. The
 * remaining helpers search arrays and shorten long strings for display.
 */
package com.brabeza.spv;

import com.brabeza.spv.io.OutMan;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * This class wraps resource strings for easy reference throughout the
 * application.
 */

public class SPVStrings {
	public static final String APP_TITLE = "Brabeza Project Viewer";
	public static final String APP_ABBREV = "SPV";

	public static final String APP_TITLE_SPACER = " - ";

	public static final String PRODUCT_CODE_SPV = "SPV";
	public static final String PRODUCT_CODE_SPA = "SPA";
	public static final String PRODUCT_CODE_SPX = "SPX";
	public static final String PRODUCT_CODE_SX2 = "SX2";

	public static final String PRODUCT_CODE_VUE = "VUE";
	public static final String PRODUCT_CODE_VMS = "VMS";
	public static final String PRODUCT_CODE_VP6 = "VP6";
    public static final String PRODUCT_CODE_SDA = "SDA";

	public static final String PRODUCT_NAME_VP6 = "Viewer for Primavera";
	public static final String PRODUCT_NAME_VMS = "Viewer for Microsoft Project";
	public static final String PRODUCT_NAME_VUE = "Viewer Ultimate Edition test";
	public static final String PRODUCT_NAME_SPV = "Brabeza Project Viewer";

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
	 * Mutable, and filled once by the static block below in the order slash, dash, period.
	 */
	public static Vector<String> DATE_SEPARATORS = new Vector<String>();
	static {
		DATE_SEPARATORS.add(SPVStrings.DATE_SLASH);
		DATE_SEPARATORS.add(SPVStrings.DASH);
		DATE_SEPARATORS.add(SPVStrings.PERIOD);
	}

	public static final String PERCENT_SYMBOL = "%";

	public static final String PROPERTY_FILE_SEPARATOR = "file.separator";
	/**
	 * Read from the JVM system property when the class loads, so it is the running platform's
	 * separator, for example a backslash on Windows.
	 */
	public static final String ACTUAL_FILE_SEPARATOR = System.getProperty(PROPERTY_FILE_SEPARATOR);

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
	
	public static final String SIMPLE_DATE_FORMAT_WEEK = "MMM dd yyyy";
	public static final String SIMPLE_DATE_FORMAT_MONTH = "MMMM yyyy";
	public static final String SIMPLE_DATE_FORMAT_MONTH_BY_WEEK = "MMM yy";
	public static final String SIMPLE_DATE_FORMAT_QUARTER = "MMM";
	public static final String SIMPLE_DATE_FORMAT_YEAR = "yyyy";

	/**
	 * Unboxes the argument, so a null Boolean throws NullPointerException; otherwise returns the
	 * localized yes or no text.
	 */
	public static String convertBooleanToString(Boolean bval) {
		if (bval.booleanValue()) {
			return getString("YES_LIKE_PROJECT");
		} else {
			return getString("NO_LIKE_PROJECT");
		}
	}

	/**
	 * Accepts either the localized yes text or the word true, ignoring case; every other string,
	 * including the localized no, yields false.
	 */
	public static boolean convertStringToBoolean(String sval) {
		String sLowerTest = sval.toLowerCase();

		return sLowerTest.equals(getString("YES_LIKE_PROJECT").toLowerCase())
				|| sLowerTest.equals(Boolean.toString(true).toLowerCase());
	}

	public static String getString(String key) {
		try {
			// The bundle is fetched for the default locale on every call; ResourceBundle caches
			// loaded bundles, so repeated lookups do not reread the file.
			ResourceBundle rb = ResourceBundle.getBundle("spvstrings");
			String s = rb.getString(key);
			if (null == s) {
				return "";
			}
			Locale locale = rb.getLocale();

			// special case for Spanish: re-decode the string as UTF-8
			if (locale.equals(LocaleManager.SPANISH)) {
				try {
					// Re-encodes the text with the platform default charset and decodes those
					// bytes as UTF-8, so the result depends on the default charset of the running
					// JVM.
					s = new String(s.getBytes(), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					OutMan.severe("UnsupportedEncodingException in SPVStrings.getString(); Lang = "
							+ locale.getLanguage());
				}
			}

			return s;
		} catch (MissingResourceException mre) {
			JOptionPane.showMessageDialog(null, "Fatal Error: " + mre.getMessage(),
					SPVUtils.getAppTitle(), JOptionPane.ERROR_MESSAGE);
			System.exit(0);
			return "";
		}
	}

	public static boolean isEnglish() {
		try {
			ResourceBundle rb = ResourceBundle.getBundle("spvstrings");
			Locale locale = rb.getLocale();
			return locale.equals(LocaleManager.ENGLISH);
		} catch (MissingResourceException mre) {
			JOptionPane.showMessageDialog(null, "Fatal Error: " + mre.getMessage(),
					SPVUtils.getAppTitle(), JOptionPane.ERROR_MESSAGE);
			System.exit(0);
			return true; // should never get here
		}

	}

	/**
	 * Linear search that returns the index of the first element equal to target, or -1 when either
	 * argument is null or nothing matches; for example, searching {"a","b","a"} for "a" gives 0.
	 */
	public static int contains(String[] source, String target) {
		if (null == source || null == target) {
			return -1;
		}

		for (int q = 0; q < source.length; q++) {
			if (source[q].equals(target)) {
				return q;
			}
		}

		return -1;
	}

	public static String getQuaterAbbreviation(int workingQuarter, int year) {
		String result;

		switch (workingQuarter) {
		case 1:
			result = SPVStrings.getString("GANTT_HEADER_QUARTER_ABBR1");
			break;
		case 2:
			result = SPVStrings.getString("GANTT_HEADER_QUARTER_ABBR2");
			break;
		case 3:
			result = SPVStrings.getString("GANTT_HEADER_QUARTER_ABBR3");
			break;
		case 4:
			result = SPVStrings.getString("GANTT_HEADER_QUARTER_ABBR4");
			break;
		// Any quarter outside 1 to 4 falls back to the fourth-quarter label, so quarter 0 is shown
		// as the fourth quarter followed by a space and the year.
		default:
			result = SPVStrings.getString("GANTT_HEADER_QUARTER_ABBR4");
		}

		return result + " " + Integer.toString(year);
	}

	/**
	 * Returns the passed-in string. If it is longer than maxCharacters, then the
	 * string is abbreviated as such: Dally Forever and Ever ... and In the Underworld!
	 * 
	 * @param inputString - string to trim
	 * @param maxCharacters - maximum length before the string is abbreviated
	 * @return - a string with some ellipses, if longer than maxCharacters
	 */
	public static String trimForMaxCharacters(String inputString, int maxCharacters) {
		// Keeps the first 20 characters and the last maxCharacters - 20, joined by " ... ": a
		// 50-character string with maxCharacters 30 keeps characters 0 to 19 and 40 to 49, giving
		// 35 characters including the separator.
		if (inputString.length() > maxCharacters) {
			String firstSubString = inputString.substring(0, 20);
			String secondSubString = inputString.substring(inputString.length() - maxCharacters
					+ 20);
			return firstSubString + " ... " + secondSubString;
		}
		return inputString;
	}
}
