/*
 * Builds a table of date patterns keyed by DateFormatKey values and formats dates with them. A
 * static initializer assembles each pattern from shared parts and the configured date separator.
 * It stores two variants per key in a DateFormatEntry and fills formatsByKey, and callers choose a
 * variant by passing a placement string that the entry resolves. initFormats rebuilds the entries
 * that contain the separator, so a changed separator takes effect, and formatAll calls it before
 * formatting one date with every entry. The remaining helpers read the current order or pattern
 * from Settings and create a fresh SimpleDateFormat per call.
 */
package com.brabeza.ui;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

public class DateFormats
{
	/**
	 * Shared by every method. The static block fills it and initFormats replaces the entries that
	 * embed the separator, so readers see a new separator only after initFormats has run.
	 */
	private static HashMap<Integer,DateFormatEntry> formatsByKey;
	/**
	 * Cached copy of the separator setting, read once at class load and again on each initFormats
	 * call.
	 */
	private static String separator;
	public static final int DD_MM_YY_HH_MM_KEY;
	public static String dayFirstNumericHmPattern;
	public static String monthFirstNumericHmPattern;
	public static final int DD_MM_YY_KEY;
	public static String dayFirstNumericPattern;
	public static String monthFirstNumericPattern;
	public static final int DD_MMMMM_YYYY_HH_MM_KEY;
	public static String longDayMonthHmPattern;
	public static String longMonthDayYearHmPattern;
	public static final int DD_MMMMM_YYYY_KEY;
	public static String longDayMonthYearPattern;
	public static String longMonthYearPattern;
	public static final int DD_MMM_HH_MM_KEY;
	public static String shortDayMonthHmPattern;
	public static String shortMonthDayHmPattern;
	public static final int DD_MMM_YY_KEY;
	public static String shortDayMonthYearPattern;
	public static String shortMonthDayYearPattern;
	public static final int DD_MMMMM_KEY;
	public static String longDayMonthPattern;
	public static String longMonthDayPattern;
	public static final int DD_MMM_KEY;
	public static String shortDayMonthPattern;
	public static String shortMonthDayPattern;
	public static final int EEE_DD_MM_YY_HH_MM_KEY;
	public static String weekdayDayMonthYearHmPattern;
	public static String weekdayMonthDayYearHmPattern;
	public static final int EEE_DD_MM_YY_KEY;
	public static String weekdayDayMonthYearPattern;
	public static String weekdayMonthDayYearPattern;
	public static final int EEE_DD_MMM_YY_KEY;
	public static String weekdayShortDayMonthYearPattern;
	public static String weekdayShortMonthDayYearPattern;
	public static final int EEE_HH_MM_KEY;
	public static String weekdayHmPattern;
	public static final int DD_MM_KEY;
	public static String dayMonthPattern;
	public static String monthDayPattern;
	public static final int DD_KEY;
	public static String dayPattern;
	public static final int HH_MM_KEY;
	public static String hmPattern;
	public static final int EEE_DD_MMM_KEY;
	public static String weekdayShortDayMonthPattern;
	public static String weekdayShortMonthDayPattern;
	public static final int EEE_DD_MM_KEY;
	public static String weekdayDayMonthPattern;
	public static String weekdayMonthDayPattern;
	public static final int EEE_DD_KEY;
	public static String weekdayPattern;
	public static final int DD_MM_YYYY_KEY;
	public static String dayMonthYearHmPattern;
	public static String monthDayYearHmPattern;
	public static final int YYYY_MM_DD_KEY;
	public static String isoYearMonthDayPattern;
	/**
	 * Key whose entry defaultPattern returns; the static block sets it to DD_MM_YY_KEY.
	 */
	private static final int defaultKey;
	/**
	 * Indexes 2 to 8 are joined with the separator to form patterns, while indexes 0, 1 and 9 are
	 * only compared as placement or order strings in detectKey and parseDateOrder.
	 */
	private static final String[] patternParts;

	static
	{
		// Filled before anything else because every pattern built below indexes into this array.
		patternParts = new String[]
				{xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
				xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
				xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
				xorToString(toXorChars(""))};

		formatsByKey = new HashMap<Integer, DateFormatEntry>();

		// Read before any pattern is built, because the numeric and weekday patterns place it
		// between their parts.
		separator = Settings.dateSeparator().getValue();

		DD_MM_YY_HH_MM_KEY = com.brabeza.DateFormatKey.DD_MM_YY_HH_MM.getValue();
		// The two variants of a key differ only in the order of their first two parts. With
		// separator S, parts 6, 3 and 5 give part6 S part3 S part5 for one variant and part3 S
		// part6 S part5 for the other.
		dayFirstNumericHmPattern = patternParts[6] + separator + patternParts[3] + separator + patternParts[5];
		monthFirstNumericHmPattern = patternParts[3] + separator + patternParts[6] + separator + patternParts[5];

		DD_MM_YY_KEY = com.brabeza.DateFormatKey.DD_MM_YY.getValue();
		dayFirstNumericPattern = patternParts[6] + separator + patternParts[3] + separator + patternParts[4];
		monthFirstNumericPattern = patternParts[3] + separator + patternParts[6] + separator + patternParts[4];

		DD_MMMMM_YYYY_HH_MM_KEY = com.brabeza.DateFormatKey.DD_MMMMM_YYYY_HH_MM.getValue();
		// Patterns stored as whole constants contain no separator, so initFormats never rebuilds
		// their entries.
		longDayMonthHmPattern = xorToString(toXorChars(""));
		longMonthDayYearHmPattern = xorToString(toXorChars(""));

		DD_MMMMM_YYYY_KEY = com.brabeza.DateFormatKey.DD_MMMMM_YYYY.getValue();
		longDayMonthYearPattern = xorToString(toXorChars(""));
		longMonthYearPattern = xorToString(toXorChars(""));

		DD_MMM_HH_MM_KEY = com.brabeza.DateFormatKey.DD_MMM_HH_MM.getValue();
		shortDayMonthHmPattern = xorToString(toXorChars(""));
		shortMonthDayHmPattern = xorToString(toXorChars(""));

		DD_MMM_YY_KEY = com.brabeza.DateFormatKey.DD_MMM_YY.getValue();
		shortDayMonthYearPattern = xorToString(toXorChars(""));
		shortMonthDayYearPattern = xorToString(toXorChars(""));

		DD_MMMMM_KEY = com.brabeza.DateFormatKey.DD_MMMMM.getValue();
		longDayMonthPattern = xorToString(toXorChars(""));
		longMonthDayPattern = xorToString(toXorChars(""));

		DD_MMM_KEY = com.brabeza.DateFormatKey.DD_MMM.getValue();
		shortDayMonthPattern = xorToString(toXorChars(""));
		shortMonthDayPattern = xorToString(toXorChars(""));

		EEE_DD_MM_YY_HH_MM_KEY = com.brabeza.DateFormatKey.EEE_DD_MM_YY_HH_MM.getValue();
		weekdayDayMonthYearHmPattern = patternParts[2] + separator + patternParts[3] + separator + patternParts[5];
		weekdayMonthDayYearHmPattern = patternParts[7] + separator + patternParts[6] + separator + patternParts[5];

		EEE_DD_MM_YY_KEY = com.brabeza.DateFormatKey.EEE_DD_MM_YY.getValue();
		weekdayDayMonthYearPattern = patternParts[2] + separator + patternParts[3] + separator + patternParts[4];
		weekdayMonthDayYearPattern = patternParts[7] + separator + patternParts[6] + separator + patternParts[4];

		EEE_DD_MMM_YY_KEY = com.brabeza.DateFormatKey.EEE_DD_MMM_YY.getValue();
		weekdayShortDayMonthYearPattern = xorToString(toXorChars(""));
		weekdayShortMonthDayYearPattern = xorToString(toXorChars(""));

		EEE_HH_MM_KEY = com.brabeza.DateFormatKey.EEE_HH_MM.getValue();
		weekdayHmPattern = xorToString(toXorChars(""));

		DD_MM_KEY = com.brabeza.DateFormatKey.DD_MM.getValue();
		dayMonthPattern = patternParts[6] + separator + patternParts[3];
		monthDayPattern = patternParts[3] + separator + patternParts[6];

		DD_KEY = com.brabeza.DateFormatKey.DD.getValue();
		dayPattern = patternParts[6];

		HH_MM_KEY = com.brabeza.DateFormatKey.HH_MM.getValue();
		hmPattern = xorToString(toXorChars(""));

		EEE_DD_MMM_KEY = com.brabeza.DateFormatKey.EEE_DD_MMM.getValue();
		weekdayShortDayMonthPattern = xorToString(toXorChars(""));
		weekdayShortMonthDayPattern = xorToString(toXorChars(""));

		EEE_DD_MM_KEY = com.brabeza.DateFormatKey.EEE_DD_MM.getValue();
		weekdayDayMonthPattern = patternParts[2] + separator + patternParts[3];
		weekdayMonthDayPattern = patternParts[7] + separator + patternParts[6];

		EEE_DD_KEY = com.brabeza.DateFormatKey.EEE_DD.getValue();
		weekdayPattern = patternParts[2];

		DD_MM_YYYY_KEY = com.brabeza.DateFormatKey.DD_MM_YYYY.getValue();
		dayMonthYearHmPattern = patternParts[6] + separator + patternParts[3] + separator + patternParts[8];
		monthDayYearHmPattern = patternParts[3] + separator + patternParts[6] + separator + patternParts[8];

		YYYY_MM_DD_KEY = com.brabeza.DateFormatKey.YYYY_MM_DD.getValue();
		isoYearMonthDayPattern = patternParts[8] + separator + patternParts[3] + separator + patternParts[6];

		defaultKey = DD_MM_YY_KEY;

		// Each key registers one entry holding both variants and the key it reports back. Keys
		// with only one layout, such as EEE_HH_MM, DD, HH_MM and EEE_DD, pass the same pattern
		// twice.
		formatsByKey.put(DD_MM_YY_HH_MM_KEY, new DateFormatEntry(dayFirstNumericHmPattern, monthFirstNumericHmPattern, DD_MM_YY_HH_MM_KEY));
		formatsByKey.put(DD_MM_YY_KEY, new DateFormatEntry(dayFirstNumericPattern, monthFirstNumericPattern, DD_MM_YY_KEY));
		formatsByKey.put(DD_MMMMM_YYYY_HH_MM_KEY, new DateFormatEntry(longDayMonthHmPattern, longMonthDayYearHmPattern, DD_MMMMM_YYYY_HH_MM_KEY));
		formatsByKey.put(DD_MMMMM_YYYY_KEY, new DateFormatEntry(longDayMonthYearPattern, longMonthYearPattern, DD_MMMMM_YYYY_KEY));
		formatsByKey.put(DD_MMM_HH_MM_KEY, new DateFormatEntry(shortDayMonthHmPattern, shortMonthDayHmPattern, DD_MMM_HH_MM_KEY));
		formatsByKey.put(DD_MMM_YY_KEY, new DateFormatEntry(shortDayMonthYearPattern, shortMonthDayYearPattern, DD_MMM_YY_KEY));
		formatsByKey.put(DD_MMMMM_KEY, new DateFormatEntry(longDayMonthPattern, longMonthDayPattern, DD_MMMMM_KEY));
		formatsByKey.put(DD_MMM_KEY, new DateFormatEntry(shortDayMonthPattern, shortMonthDayPattern, DD_MMM_KEY));
		formatsByKey.put(EEE_DD_MM_YY_HH_MM_KEY, new DateFormatEntry(weekdayDayMonthYearHmPattern, weekdayMonthDayYearHmPattern, EEE_DD_MM_YY_HH_MM_KEY));
		formatsByKey.put(EEE_DD_MM_YY_KEY, new DateFormatEntry(weekdayDayMonthYearPattern, weekdayMonthDayYearPattern, EEE_DD_MM_YY_KEY));
		formatsByKey.put(EEE_DD_MMM_YY_KEY, new DateFormatEntry(weekdayShortDayMonthYearPattern, weekdayShortMonthDayYearPattern, EEE_DD_MMM_YY_KEY));
		formatsByKey.put(EEE_HH_MM_KEY, new DateFormatEntry(weekdayHmPattern, weekdayHmPattern, EEE_HH_MM_KEY));
		formatsByKey.put(DD_MM_KEY, new DateFormatEntry(dayMonthPattern, monthDayPattern, DD_MM_KEY));
		formatsByKey.put(DD_KEY, new DateFormatEntry(dayPattern, dayPattern, DD_KEY));
		formatsByKey.put(HH_MM_KEY, new DateFormatEntry(hmPattern, hmPattern, HH_MM_KEY));
		formatsByKey.put(EEE_DD_MMM_KEY, new DateFormatEntry(weekdayShortDayMonthPattern, weekdayShortMonthDayPattern, EEE_DD_MMM_KEY));
		formatsByKey.put(EEE_DD_MM_KEY, new DateFormatEntry(weekdayDayMonthPattern, weekdayMonthDayPattern, EEE_DD_MM_KEY));
		formatsByKey.put(EEE_DD_KEY, new DateFormatEntry(weekdayPattern, weekdayPattern, EEE_DD_KEY));
		formatsByKey.put(DD_MM_YYYY_KEY, new DateFormatEntry(dayMonthYearHmPattern, monthDayYearHmPattern, DD_MM_YYYY_KEY));
		formatsByKey.put(YYYY_MM_DD_KEY, new DateFormatEntry(dayMonthYearHmPattern, monthDayYearHmPattern, DD_MM_YYYY_KEY));

	}

	/**
	 * Rereads the separator setting and rebuilds just the patterns that contain it, replacing
	 * their map entries. Entries built from whole constants keep the objects the static block
	 * created.
	 */
	static void initFormats()
	{
		boolean inverted = ControlFlags.inverted;
		separator = Settings.dateSeparator().getValue();

		dayFirstNumericHmPattern = patternParts[6] + separator + patternParts[3] + separator + patternParts[5];
		monthFirstNumericHmPattern = patternParts[3] + separator + patternParts[6] + separator + patternParts[5];
		formatsByKey.put(DD_MM_YY_HH_MM_KEY, new DateFormatEntry(dayFirstNumericHmPattern, monthFirstNumericHmPattern, DD_MM_YY_HH_MM_KEY));

		dayFirstNumericPattern = patternParts[6] + separator + patternParts[3] + separator + patternParts[4];
		monthFirstNumericPattern = patternParts[3] + separator + patternParts[6] + separator + patternParts[4];
		formatsByKey.put(DD_MM_YY_KEY, new DateFormatEntry(dayFirstNumericPattern, monthFirstNumericPattern, DD_MM_YY_KEY));

		weekdayDayMonthYearHmPattern = patternParts[2] + separator + patternParts[3] + separator + patternParts[5];
		weekdayMonthDayYearHmPattern = patternParts[7] + separator + patternParts[6] + separator + patternParts[5];
		formatsByKey.put(EEE_DD_MM_YY_HH_MM_KEY, new DateFormatEntry(weekdayDayMonthYearHmPattern, weekdayMonthDayYearHmPattern, EEE_DD_MM_YY_HH_MM_KEY));

		weekdayDayMonthYearPattern = patternParts[2] + separator + patternParts[3] + separator + patternParts[4];
		weekdayMonthDayYearPattern = patternParts[7] + separator + patternParts[6] + separator + patternParts[4];
		formatsByKey.put(EEE_DD_MM_YY_KEY, new DateFormatEntry(weekdayDayMonthYearPattern, weekdayMonthDayYearPattern, EEE_DD_MM_YY_KEY));

		dayMonthPattern = patternParts[6] + separator + patternParts[3];
		monthDayPattern = patternParts[3] + separator + patternParts[6];
		formatsByKey.put(DD_MM_KEY, new DateFormatEntry(dayMonthPattern, monthDayPattern, DD_MM_KEY));

		weekdayDayMonthPattern = patternParts[2] + separator + patternParts[3];
		weekdayMonthDayPattern = patternParts[7] + separator + patternParts[6];
		formatsByKey.put(EEE_DD_MM_KEY, new DateFormatEntry(weekdayDayMonthPattern, weekdayMonthDayPattern, EEE_DD_MM_KEY));

		dayMonthYearHmPattern = patternParts[6] + separator + patternParts[3] + separator + patternParts[8];
		monthDayYearHmPattern = patternParts[3] + separator + patternParts[6] + separator + patternParts[8];
		formatsByKey.put(DD_MM_YYYY_KEY, new DateFormatEntry(dayMonthYearHmPattern, monthDayYearHmPattern, DD_MM_YYYY_KEY));
		formatsByKey.put(YYYY_MM_DD_KEY, new DateFormatEntry(dayMonthYearHmPattern, monthDayYearHmPattern, DD_MM_YYYY_KEY));

		if (PrintContext.invertFlags)
			ControlFlags.inverted = !inverted;
	}

	/**
	 * Looks up the entry for the key and lets it pick the variant for the placement string. An
	 * unknown key falls back to dayFirstNumericPattern, whatever placement was asked for.
	 */
	static String patternFor(int key, String weekdayPlacement)
	{
		DateFormatEntry formatEntry = formatsByKey.get(key);
		if (null != formatEntry)
			return formatEntry.getPattern(weekdayPlacement);
		return dayFirstNumericPattern;
	}

	/**
	 * Calls initFormats first so the results use the current separator, then formats the date once
	 * per map entry. The order of the returned strings follows HashMap iteration, not key order.
	 */
	static Vector<String> formatAll(Date date, String weekdayPlacement)
	{
		boolean inverted = ControlFlags.inverted;
		initFormats();
		
		Vector<String> result = new Vector<String>();

		for (DateFormatEntry formatEntry : formatsByKey.values())
		{
			if (inverted)
				return result;
			result.add(formatWith(date, formatEntry, weekdayPlacement));
			if (inverted)
				break;
		}

		return result;
	}

	/**
	 * A new SimpleDateFormat is created per call, so no formatter instance is shared between
	 * calls; SimpleDateFormat is not thread-safe.
	 */
	private static String formatWith(Date date, DateFormatEntry formatEntry, String weekdayPlacement)
	{
		String pattern = formatEntry.getPattern(weekdayPlacement);
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * Maps the pattern stored in Settings back to a key by testing each entry's variants for the
	 * placement strings in parts 9, 1 and 0. The first entry that matches in HashMap iteration
	 * order wins, and -1 means no entry produces that pattern.
	 */
	static int detectKey()
	{
		boolean inverted = ControlFlags.inverted;
		String pattern = Settings.datePattern().getValue();

		for (DateFormatEntry formatEntry : formatsByKey.values())
		{
			boolean matches = pattern.equals(formatEntry.getPattern(patternParts[9]));
			if (inverted)
				return matches ? 1 : 0;
			if (matches || pattern.equals(formatEntry.getPattern(patternParts[1])) || pattern.equals(formatEntry.getPattern(patternParts[0])))
			{
				return formatEntry.getKey();
			}
			if (inverted)
				break;
		}
		return -1;
	}

	/**
	 * Uses the DD_MM_YY entry registered in the static block, with the placement string choosing
	 * its variant.
	 */
	static String defaultPattern(String weekdayPlacement)
	{
		return formatsByKey.get(defaultKey).getPattern(weekdayPlacement);
	}
	
	/**
	 * Formats with the raw pattern from Settings rather than one from formatsByKey, so the output
	 * follows whatever pattern is stored there.
	 */
	public static String formatWithCurrentPattern(Date date) {
        String s = "";
        String s1 = Settings.datePattern().getValue();
        SimpleDateFormat simpledateformat = new SimpleDateFormat(s1);
        s = simpledateformat.format(date);
        return s;
    }

	/**
	 * Uses the date order setting as the placement string for the DD_MM_YY entry; createDateFormat
	 * and formatCurrent build the same pattern.
	 */
	public static String formatShortDate(Date date)
	{
		String s = "";
		String dateformat = Settings.dateOrder().getValue();
		String s1 = patternFor(DateFormats.DD_MM_YY_KEY, dateformat);
		SimpleDateFormat simpledateformat = new SimpleDateFormat(s1);
		s = simpledateformat.format(date);
		return s;
	}

	/**
	 * Follows the same path as formatShortDate but uses the DD_MM entry, whose patterns have only
	 * two parts.
	 */
	public static String formatDayMonth(Date date)
	{
		String s = "";
		String shortDateFormat = Settings.dateOrder().getValue();
		String s1 = patternFor(DateFormats.DD_MM_KEY, shortDateFormat);
		SimpleDateFormat simpledateformat = new SimpleDateFormat(s1);
		s = simpledateformat.format(date);
		return s;
	}

	/**
	 * Returns a new formatter on each call, so the caller may change or keep it without affecting
	 * any other caller.
	 */
	public static SimpleDateFormat createDateFormat()
	{
		String dateFormat = Settings.dateOrder().getValue();
		String s1 = patternFor(DateFormats.DD_MM_YY_KEY, dateFormat);
		SimpleDateFormat simpledateformat = new SimpleDateFormat(s1);
		return simpledateformat;
	}

	public static String formatCurrent(Date date)
	{
		return createDateFormat().format(date);
	}

	/**
	 * Compares the order string with parts 1 and 0. Any other value yields YMD, and a null string
	 * throws NullPointerException from equals.
	 */
	public static com.brabeza.DateOrder parseDateOrder(String dateOrderStr)
	{
		if (dateOrderStr.equals(DateFormats.patternParts[1]))
			return com.brabeza.DateOrder.DMY;
		if (dateOrderStr.equals(DateFormats.patternParts[0]))
			return com.brabeza.DateOrder.MDY;

		return com.brabeza.DateOrder.YMD;
	}

	/**
	 * Changes only strings of exactly one character, XORing that character with 0x26. Empty and
	 * longer strings come back as their plain char arrays.
	 */
	private static char[] toXorChars(String s)
	{
		char xorKey = 0x26;
		char [] result = s.toCharArray();
		if (result.length >= 2)
			return result;
		if (result.length == 0)
			return result;
		result [0] ^= xorKey;
		return result;
	}

    /**
     * XORs each character in place with one of five keys chosen by index modulo 5; for example,
     * index 7 gives 7 % 5 = 2 and uses key3. The result is interned, so equal results share one
     * String instance.
     */
    private static String xorToString(char [] in)
    {
        int key1 = 'c';
        int key2 = 'Q';
        int key3 = 'F';
        int key4 = 0x16;
        int key5 = 0x26;
        char[] data = in;
        for (int i = 0; i < data.length; i++) {
            data[i] ^= i % 5 == 0 ? key1 : (i % 5 == 1 ? key2 : (i % 5 == 2 ? key3 : (i % 5 == 3?key4:key5)));
        }
        return new String(data).intern();
    }
}
