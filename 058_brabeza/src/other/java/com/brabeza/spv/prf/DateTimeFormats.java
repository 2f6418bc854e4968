package com.brabeza.spv.prf;

import com.brabeza.steelj.SteelJDateFormat;
import com.brabeza.steelj.SteelJDateOrder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

/**
 * Class to create date formats from IDs (int) in a single place, from anywhere in the application.
 */
public class DateTimeFormats {

	private static HashMap<Integer, DateTimeFormat> mapFormats = new HashMap<Integer, DateTimeFormat>();
	/**
	 * Read once at class load. It must be declared above the pattern strings, because static
	 * fields initialise in textual order and the patterns below concatenate it.
	 */
	private static String DATE_FORMAT_SEPARATOR = Preferences.dateFormatSeparator().getValue();

	public static final int DD_MM_YY_HH_MM_VALUE = SteelJDateFormat.DD_MM_YY_HH_MM.getValue();
	/**
	 * With separator "/" this gives "dd/MM/yy hh:mm a", e.g. "05/03/24 02:30 PM". The MONTHS
	 * variant swaps day and month.
	 */
	public static String DATE_FORMAT_DAYS_DD_MM_YY_HH_MM = "dd"+DATE_FORMAT_SEPARATOR+"MM"+DATE_FORMAT_SEPARATOR+"yy hh:mm a";
	public static String DATE_FORMAT_MONTHS_DD_MM_YY_HH_MM = "MM"+DATE_FORMAT_SEPARATOR+"dd"+DATE_FORMAT_SEPARATOR+"yy hh:mm a";

	public static final int DD_MM_YY_VALUE = SteelJDateFormat.DD_MM_YY.getValue();
	public static String DATE_FORMAT_DAYS_DD_MM_YY = "dd"+DATE_FORMAT_SEPARATOR+"MM"+DATE_FORMAT_SEPARATOR+"yy";
	public static String DATE_FORMAT_MONTHS_DD_MM_YY = "MM"+DATE_FORMAT_SEPARATOR+"dd"+DATE_FORMAT_SEPARATOR+"yy";

	public static final int DD_MMMMM_YYYY_HH_MM_VALUE = SteelJDateFormat.DD_MMMMM_YYYY_HH_MM.getValue();
	public static String DATE_FORMAT_DAYS_DD_MMMMM_YYYY_HH_MM = "dd MMMMM yyyy hh:mm a";
	public static String DATE_FORMAT_MONTHS_DD_MMMMM_YYYY_HH_MM = "MMMMM dd yyyy hh:mm a";

	public static final int DD_MMMMM_YYYY_VALUE = SteelJDateFormat.DD_MMMMM_YYYY.getValue();
	public static String DATE_FORMAT_DAYS_DD_MMMMM_YYYY = "dd MMMMM yyyy";
	public static String DATE_FORMAT_MONTHS_DD_MMMMM_YYYY = "MMMMM dd yyyy";

	public static final int DD_MMM_HH_MM_VALUE = SteelJDateFormat.DD_MMM_HH_MM.getValue();
	public static String DATE_FORMAT_DAYS_DD_MMM_HH_MM = "dd MMM hh:mm a";
	public static String DATE_FORMAT_MONTHS_DD_MMM_HH_MM = "MMM dd hh:mm a";

	public static final int DD_MMM_YY_VALUE = SteelJDateFormat.DD_MMM_YY.getValue();
	/**
	 * In SimpleDateFormat '' is a literal apostrophe, so this prints e.g. "05 Mar '24".
	 */
	public static String DATE_FORMAT_DAYS_DD_MMM_YY = "dd MMM ''yy";
	public static String DATE_FORMAT_MONTHS_DD_MMM_YY = "MMM dd ''yy";

	public static final int DD_MMMMM_VALUE = SteelJDateFormat.DD_MMMMM.getValue();
	public static String DATE_FORMAT_DAYS_DD_MMMMM = "dd MMMMM";
	public static String DATE_FORMAT_MONTHS_DD_MMMMM = "MMMMM dd";

	public static final int DD_MMM_VALUE = SteelJDateFormat.DD_MMM.getValue();
	public static String DATE_FORMAT_DAYS_DD_MMM = "dd MMM";
	public static String DATE_FORMAT_MONTHS_DD_MMM = "MMM dd";

	public static final int EEE_DD_MM_YY_HH_MM_VALUE = SteelJDateFormat.EEE_DD_MM_YY_HH_MM.getValue();
	public static String DATE_FORMAT_DAYS_EEE_DD_MM_YY_HH_MM = "EEE dd"+DATE_FORMAT_SEPARATOR+"MM"+DATE_FORMAT_SEPARATOR+"yy hh:mm a";
	public static String DATE_FORMAT_MONTHS_EEE_DD_MM_YY_HH_MM = "EEE MM"+DATE_FORMAT_SEPARATOR+"dd"+DATE_FORMAT_SEPARATOR+"yy hh:mm a";

	public static final int EEE_DD_MM_YY_VALUE = SteelJDateFormat.EEE_DD_MM_YY.getValue();
	public static String DATE_FORMAT_DAYS_EEE_DD_MM_YY = "EEE dd"+DATE_FORMAT_SEPARATOR+"MM"+DATE_FORMAT_SEPARATOR+"yy";
	public static String DATE_FORMAT_MONTHS_EEE_DD_MM_YY = "EEE MM"+DATE_FORMAT_SEPARATOR+"dd"+DATE_FORMAT_SEPARATOR+"yy";

	public static final int EEE_DD_MMM_YY_VALUE = SteelJDateFormat.EEE_DD_MMM_YY.getValue();
	public static String DATE_FORMAT_DAYS_EEE_DD_MMM_YY = "EEE dd MMM ''yy";
	public static String DATE_FORMAT_MONTHS_EEE_DD_MMM_YY = "EEE MMM dd ''yy";

	public static final int EEE_HH_MM_VALUE = SteelJDateFormat.EEE_HH_MM.getValue();
	public static String DATE_FORMAT_EEE_HH_MM = "EEE hh:mm a";

	public static final int DD_MM_VALUE = SteelJDateFormat.DD_MM.getValue();
	public static String DATE_FORMAT_DAYS_DD_MM = "dd"+DATE_FORMAT_SEPARATOR+"MM";
	public static String DATE_FORMAT_MONTHS_DD_MM = "MM"+DATE_FORMAT_SEPARATOR+"dd";

	public static final int DD_VALUE = SteelJDateFormat.DD.getValue();
	public static String DATE_FORMAT_DD = "dd";

	public static final int HH_MM_VALUE = SteelJDateFormat.HH_MM.getValue();
	public static String DATE_FORMAT_HH_MM = "hh:mm a";

	public static final int EEE_DD_MMM_VALUE = SteelJDateFormat.EEE_DD_MMM.getValue();
	public static String DATE_FORMAT_DAYS_EEE_DD_MMM = "EEE dd MMM";
	public static String DATE_FORMAT_MONTHS_EE_DD_MMM = "EEE MMM dd";

	public static final int EEE_DD_MM_VALUE = SteelJDateFormat.EEE_DD_MM.getValue();
	public static String DATE_FORMAT_DAYS_EEE_DD_MM = "EEE dd"+DATE_FORMAT_SEPARATOR+"MM";
	public static String DATE_FORMAT_MONTHS_EEE_DD_MM = "EEE MM"+DATE_FORMAT_SEPARATOR+"dd";

	public static final int EEE_DD_VALUE = SteelJDateFormat.EEE_DD.getValue();
	public static String DATE_FORMAT_EEE_DD = "EEE dd";

	public static final int DD_MM_YYYY_VALUE = SteelJDateFormat.DD_MM_YYYY.getValue();
	public static String DATE_FORMAT_DAYS_DD_MM_YYYY = "dd"+DATE_FORMAT_SEPARATOR+"MM"+DATE_FORMAT_SEPARATOR+"yyyy";
	public static String DATE_FORMAT_MONTHS_DD_MM_YYYY = "MM"+DATE_FORMAT_SEPARATOR+"dd"+DATE_FORMAT_SEPARATOR+"yyyy";

	public static final int YYYY_MM_DD_VALUE = SteelJDateFormat.YYYY_MM_DD.getValue();
	public static String DATE_FORMAT_YYYY_MM_DD = "yyyy"+DATE_FORMAT_SEPARATOR+"MM"+DATE_FORMAT_SEPARATOR+"dd";

	/**
	 * getDefaultFormat looks this key up without a null check, so the static block must always
	 * register it.
	 */
	private static final int DEFAULT_FORMAT_INDEX = DateTimeFormats.DD_MM_YY_VALUE;

	static {
		mapFormats.put(DD_MM_YY_HH_MM_VALUE, new DateTimeFormat(DATE_FORMAT_DAYS_DD_MM_YY_HH_MM, DATE_FORMAT_MONTHS_DD_MM_YY_HH_MM, DD_MM_YY_HH_MM_VALUE));
		mapFormats.put(DD_MM_YY_VALUE, new DateTimeFormat(DATE_FORMAT_DAYS_DD_MM_YY, DATE_FORMAT_MONTHS_DD_MM_YY, DD_MM_YY_VALUE));
		mapFormats.put(DD_MMMMM_YYYY_HH_MM_VALUE, new DateTimeFormat(DATE_FORMAT_DAYS_DD_MMMMM_YYYY_HH_MM, DATE_FORMAT_MONTHS_DD_MMMMM_YYYY_HH_MM, DD_MMMMM_YYYY_HH_MM_VALUE));
		mapFormats.put(DD_MMMMM_YYYY_VALUE, new DateTimeFormat(DATE_FORMAT_DAYS_DD_MMMMM_YYYY, DATE_FORMAT_MONTHS_DD_MMMMM_YYYY, DD_MMMMM_YYYY_VALUE));
		mapFormats.put(DD_MMM_HH_MM_VALUE, new DateTimeFormat(DATE_FORMAT_DAYS_DD_MMM_HH_MM, DATE_FORMAT_MONTHS_DD_MMM_HH_MM, DD_MMM_HH_MM_VALUE));
		mapFormats.put(DD_MMM_YY_VALUE, new DateTimeFormat(DATE_FORMAT_DAYS_DD_MMM_YY, DATE_FORMAT_MONTHS_DD_MMM_YY, DD_MMM_YY_VALUE));
		mapFormats.put(DD_MMMMM_VALUE, new DateTimeFormat(DATE_FORMAT_DAYS_DD_MMMMM, DATE_FORMAT_MONTHS_DD_MMMMM, DD_MMMMM_VALUE));
		mapFormats.put(DD_MMM_VALUE, new DateTimeFormat(DATE_FORMAT_DAYS_DD_MMM, DATE_FORMAT_MONTHS_DD_MMM, DD_MMM_VALUE));
		mapFormats.put(EEE_DD_MM_YY_HH_MM_VALUE, new DateTimeFormat(DATE_FORMAT_DAYS_EEE_DD_MM_YY_HH_MM, DATE_FORMAT_MONTHS_EEE_DD_MM_YY_HH_MM, EEE_DD_MM_YY_HH_MM_VALUE));
		mapFormats.put(EEE_DD_MM_YY_VALUE, new DateTimeFormat(DATE_FORMAT_DAYS_EEE_DD_MM_YY, DATE_FORMAT_MONTHS_EEE_DD_MM_YY, EEE_DD_MM_YY_VALUE));
		mapFormats.put(EEE_DD_MMM_YY_VALUE, new DateTimeFormat(DATE_FORMAT_DAYS_EEE_DD_MMM_YY, DATE_FORMAT_MONTHS_EEE_DD_MMM_YY, EEE_DD_MMM_YY_VALUE));
		mapFormats.put(EEE_HH_MM_VALUE, new DateTimeFormat(DATE_FORMAT_EEE_HH_MM, DATE_FORMAT_EEE_HH_MM, EEE_HH_MM_VALUE));
		mapFormats.put(DD_MM_VALUE, new DateTimeFormat(DATE_FORMAT_DAYS_DD_MM, DATE_FORMAT_MONTHS_DD_MM, DD_MM_VALUE));
		mapFormats.put(DD_VALUE, new DateTimeFormat(DATE_FORMAT_DD, DATE_FORMAT_DD, DD_VALUE));
		mapFormats.put(HH_MM_VALUE, new DateTimeFormat(DATE_FORMAT_HH_MM, DATE_FORMAT_HH_MM, HH_MM_VALUE));
		mapFormats.put(EEE_DD_MMM_VALUE, new DateTimeFormat(DATE_FORMAT_DAYS_EEE_DD_MMM, DATE_FORMAT_MONTHS_EE_DD_MMM, EEE_DD_MMM_VALUE));
		mapFormats.put(EEE_DD_MM_VALUE, new DateTimeFormat(DATE_FORMAT_DAYS_EEE_DD_MM, DATE_FORMAT_MONTHS_EEE_DD_MM, EEE_DD_MM_VALUE));
		mapFormats.put(EEE_DD_VALUE, new DateTimeFormat(DATE_FORMAT_EEE_DD, DATE_FORMAT_EEE_DD, EEE_DD_VALUE));
		mapFormats.put(DD_MM_YYYY_VALUE, new DateTimeFormat(DATE_FORMAT_DAYS_DD_MM_YYYY, DATE_FORMAT_MONTHS_DD_MM_YYYY, DD_MM_YYYY_VALUE));
		mapFormats.put(YYYY_MM_DD_VALUE, new DateTimeFormat(DATE_FORMAT_DAYS_DD_MM_YYYY, DATE_FORMAT_MONTHS_DD_MM_YYYY, DD_MM_YYYY_VALUE));
	}

	/**
	 * Rebuilds only the patterns that contain DATE_FORMAT_SEPARATOR, so a changed separator
	 * preference reaches them. Patterns without the separator never change and stay as built at
	 * class load.
	 */
	static void resetListFormats() {
		DATE_FORMAT_SEPARATOR = Preferences.dateFormatSeparator().getValue();

		DATE_FORMAT_DAYS_DD_MM_YY_HH_MM = "dd"+DATE_FORMAT_SEPARATOR+"MM"+DATE_FORMAT_SEPARATOR+"yy hh:mm a";
		DATE_FORMAT_MONTHS_DD_MM_YY_HH_MM = "MM"+DATE_FORMAT_SEPARATOR+"dd"+DATE_FORMAT_SEPARATOR+"yy hh:mm a";
		mapFormats.put(DD_MM_YY_HH_MM_VALUE, new DateTimeFormat(DATE_FORMAT_DAYS_DD_MM_YY_HH_MM, DATE_FORMAT_MONTHS_DD_MM_YY_HH_MM, DD_MM_YY_HH_MM_VALUE));

		DATE_FORMAT_DAYS_DD_MM_YY = "dd"+DATE_FORMAT_SEPARATOR+"MM"+DATE_FORMAT_SEPARATOR+"yy";
		DATE_FORMAT_MONTHS_DD_MM_YY = "MM"+DATE_FORMAT_SEPARATOR+"dd"+DATE_FORMAT_SEPARATOR+"yy";
		mapFormats.put(DD_MM_YY_VALUE, new DateTimeFormat(DATE_FORMAT_DAYS_DD_MM_YY, DATE_FORMAT_MONTHS_DD_MM_YY, DD_MM_YY_VALUE));

		DATE_FORMAT_DAYS_EEE_DD_MM_YY_HH_MM = "EEE dd"+DATE_FORMAT_SEPARATOR+"MM"+DATE_FORMAT_SEPARATOR+"yy hh:mm a";
		DATE_FORMAT_MONTHS_EEE_DD_MM_YY_HH_MM = "EEE MM"+DATE_FORMAT_SEPARATOR+"dd"+DATE_FORMAT_SEPARATOR+"yy hh:mm a";
		mapFormats.put(EEE_DD_MM_YY_HH_MM_VALUE, new DateTimeFormat(DATE_FORMAT_DAYS_EEE_DD_MM_YY_HH_MM, DATE_FORMAT_MONTHS_EEE_DD_MM_YY_HH_MM, EEE_DD_MM_YY_HH_MM_VALUE));

		DATE_FORMAT_DAYS_EEE_DD_MM_YY = "EEE dd"+DATE_FORMAT_SEPARATOR+"MM"+DATE_FORMAT_SEPARATOR+"yy";
		DATE_FORMAT_MONTHS_EEE_DD_MM_YY = "EEE MM"+DATE_FORMAT_SEPARATOR+"dd"+DATE_FORMAT_SEPARATOR+"yy";
		mapFormats.put(EEE_DD_MM_YY_VALUE, new DateTimeFormat(DATE_FORMAT_DAYS_EEE_DD_MM_YY, DATE_FORMAT_MONTHS_EEE_DD_MM_YY, EEE_DD_MM_YY_VALUE));

		DATE_FORMAT_DAYS_DD_MM = "dd"+DATE_FORMAT_SEPARATOR+"MM";
		DATE_FORMAT_MONTHS_DD_MM = "MM"+DATE_FORMAT_SEPARATOR+"dd";
		mapFormats.put(DD_MM_VALUE, new DateTimeFormat(DATE_FORMAT_DAYS_DD_MM, DATE_FORMAT_MONTHS_DD_MM, DD_MM_VALUE));

		DATE_FORMAT_DAYS_EEE_DD_MM = "EEE dd"+DATE_FORMAT_SEPARATOR+"MM";
		DATE_FORMAT_MONTHS_EEE_DD_MM = "EEE MM"+DATE_FORMAT_SEPARATOR+"dd";
		mapFormats.put(EEE_DD_MM_VALUE, new DateTimeFormat(DATE_FORMAT_DAYS_EEE_DD_MM, DATE_FORMAT_MONTHS_EEE_DD_MM, EEE_DD_MM_VALUE));

		DATE_FORMAT_DAYS_DD_MM_YYYY = "dd"+DATE_FORMAT_SEPARATOR+"MM"+DATE_FORMAT_SEPARATOR+"yyyy";
		DATE_FORMAT_MONTHS_DD_MM_YYYY = "MM"+DATE_FORMAT_SEPARATOR+"dd"+DATE_FORMAT_SEPARATOR+"yyyy";
		mapFormats.put(DD_MM_YYYY_VALUE, new DateTimeFormat(DATE_FORMAT_DAYS_DD_MM_YYYY, DATE_FORMAT_MONTHS_DD_MM_YYYY, DD_MM_YYYY_VALUE));
		mapFormats.put(YYYY_MM_DD_VALUE, new DateTimeFormat(DATE_FORMAT_DAYS_DD_MM_YYYY, DATE_FORMAT_MONTHS_DD_MM_YYYY, DD_MM_YYYY_VALUE));
	}

	/**
	 * Gets the date format string, based on the format passed and the format type.
	 * @param formatType The format type as defined as the static constants in this class.
	 * @param formatFirst The first element of a date, as defined in date format preference.
	 * @return							The date format.
	 */
	static String getDateFormat(int formatType, String formatFirst) {
		DateTimeFormat format = mapFormats.get(formatType);
		// An unknown formatType falls back to the day-first DD_MM_YY pattern whatever formatFirst
		// is.
		return (null != format) ? format.getDateFormat(formatFirst) : DATE_FORMAT_DAYS_DD_MM_YY;
	}

	/**
	 * Creates a human readable vector of date formats, using the date passed in.
	 * @param currentDate The date to use to create the formats.
	 * @param formatFirst	The first element of a date, as defined in date format preference.
	 * @return		A vector of strings containing the different formats.
	 */
	static Vector<String> createDateFormatVector(Date currentDate, String formatFirst) {
		// The separator is re-read first so the listed samples use the current preference, not the
		// one from class load.
		resetListFormats();
		Vector<String> v = new Vector<String>();
		// The order of the result follows HashMap iteration, not the declaration order of the IDs.
		for (DateTimeFormat dateTimeFormat : mapFormats.values()) {
			v.add(formatDate(currentDate, dateTimeFormat, formatFirst));
		}

		return v;
	}
	
	/**
	 * Formats a date into a string.
	 * @param date		The date to format.
	 * @param dateTimeFormat	The DateTimeFormat to use to format the date.
	 * @param formatFirst	The first element of a date, as defined in date format preference.
	 * @return		The date as a string.
	 */
	private static String formatDate(Date date, DateTimeFormat dateTimeFormat, String formatFirst) {
		// A new SimpleDateFormat is built per call because instances hold mutable state and are
		// not thread-safe.
		return new SimpleDateFormat(dateTimeFormat.getDateFormat(formatFirst)).format(date);
	}

	/**
	 * Gets the format type corresponding to the format string in the date format preference.
	 * @return			The format type.
	 */
	static int getIndexFromDateFormat() {
		String strDateFormat = Preferences.dateFormat().getValue();
		for (DateTimeFormat dateFormat : mapFormats.values()) {
			// The stored preference string may match a pattern under any of the three
			// first-element values, so each is tried. The first matching entry wins.
			if (strDateFormat.equals(dateFormat.getDateFormat("YEAR"))
					|| strDateFormat.equals(dateFormat.getDateFormat("DAYS"))
					|| strDateFormat.equals(dateFormat.getDateFormat("MONTHS"))) {
				return dateFormat.getFormatType();
			}
		}
		// -1 means the stored pattern matches no registered format, e.g. one built under a
		// separator that has since changed.
		return -1;
	}

	/**
	 * Gets the default format to use, corresponding to formatFirst.
	 * @param formatFirst		The first element of a date, as defined in date format preference.
	 * @return The default date format string.
	 */
	static String getDefaultFormat(String formatFirst) {
		DateTimeFormat format = mapFormats.get(DEFAULT_FORMAT_INDEX);
		return format.getDateFormat(formatFirst);
	}

	/**
	 * Formats a date according to the format defined in the date format preference.
	 * @param date The date to format.
	 * @return The date as a string.
	 */
	public static String formatDate(Date date) {
		String formattedDate = "";
		String sformat = Preferences.dateFormat().getValue();
		// The preference string is used as the pattern directly. An invalid pattern makes
		// SimpleDateFormat throw IllegalArgumentException.
		SimpleDateFormat sdf = new SimpleDateFormat(sformat);
		formattedDate = sdf.format(date);
		return formattedDate;
	}

	/**
	 * Formats a date for the task update.
	 * @param date The date to format.
	 * @return The date string in the day, month and two-digit year format.
	 */
	public static String formatDateForTaskUpdate(Date date) {
		String first = Preferences.dateFormatFirstElement().getValue();
		// Always uses the two-digit-year day/month pattern in the user's order, ignoring the
		// chosen format ID.
		SimpleDateFormat sdf = new SimpleDateFormat(getDateFormat(DD_MM_YY_VALUE, first));
		return sdf.format(date);
	}

	/**
	 * Formats a date without year.
	 * @param date The date to format.
	 * @return The date without a year.
	 */
	public static String formatShortDate(Date date) {
		String first = Preferences.dateFormatFirstElement().getValue();
		SimpleDateFormat sdf = new SimpleDateFormat(getDateFormat(DD_MM_VALUE, first));
		return sdf.format(date);
	}

	/**
	 * Gets a date format corresponding to the date format preference, but excluding the time.
	 * @return The date format without the time.
	 */
	public static SimpleDateFormat getMediumDateFormat() {
		String first = Preferences.dateFormatFirstElement().getValue();
		return new SimpleDateFormat(getDateFormat(DD_MM_YY_VALUE, first));
	}

	/**
	 * Formats a date in the format defined by the date format preference, but excluding the time.
	 * @param date The date to format.
	 * @return The date string as per the user's preference format, excluding time.
	 */
	public static String formatMediumDate(Date date) {
		return getMediumDateFormat().format(date);
	}

    /**
     * Gets the date order.
	 * @param formatFirst   The first element of a date, as defined in date format preference.
     * @return The date order.
     */
    public static SteelJDateOrder getDateOrder(String formatFirst) {
		// formatFirst must not be null. Any value other than "DAYS" or "MONTHS", including "YEAR",
		// gives YMD.
		if (formatFirst.equals("DAYS")) {
			return SteelJDateOrder.DMY;
		} else if (formatFirst.equals("MONTHS")) {
			return SteelJDateOrder.MDY;
		} else {
			return SteelJDateOrder.YMD;
		}
	}
}
