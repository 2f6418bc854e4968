/*
 * Builds the date and time patterns the application offers and renders dates with them. Each
 * DateFormatType id maps in formatsById to a FormatEntry holding a pattern, an alternative pattern
 * and the id, and callers pass an order string on to FormatEntry.patternFor. Many patterns are
 * fixed pieces from decodedStrings joined by the separator stored in ProfileStore. refreshFormats
 * must run after that setting changes for those patterns and their entries to follow it, and
 * formatAll calls it itself. All state is static and shared by every caller.
 */
package com.brabeza.ui;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import com.brabeza.DateFormatType;
import com.brabeza.DateOrder;

public class DateFormats
{
	/**
	 * Fixed pieces. Indices 0, 1 and 2 are compared as order strings in dateOrderFor and
	 * detectDateOrder, and indices 3 to 9 are joined with the separator into the patterns below.
	 * It is the first static field, so it is filled before any pattern field reads it.
	 */
	private static final String[] decodedStrings = new String[]{
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars(""))
	};

	/**
	 * Lookup from format id to its entry, filled by the static block and partly rebuilt by
	 * refreshFormats. Being a HashMap, its values() iteration does not follow id order.
	 */
	private static HashMap<Integer, FormatEntry> formatsById = new HashMap<Integer, FormatEntry>();
	/**
	 * Read when the class loads, so ProfileStore must be usable by then; refreshFormats reads it
	 * again.
	 */
	private static String separator = ProfileStore.separatorSetting().getString();

	public static final int dateTimeFormatId = (DateFormatType.DD_MM_YY_HH_MM).getValue();

	/**
	 * Main and alternative forms differ only in the order of their first two pieces: the main
	 * takes piece 3 then piece 6, the alternative piece 6 then piece 3, and piece 5 comes last in
	 * both.
	 */
	public static String dateTimeFormatPattern = decodedStrings[3] + separator + decodedStrings[6] + separator + decodedStrings[5];
	public static String dateTimeFormatAltPattern = decodedStrings[6] + separator + decodedStrings[3] + separator + decodedStrings[5];

	public static final int dateFormatId = (DateFormatType.DD_MM_YY).getValue();

	public static String dateFormatPattern = decodedStrings[3] + separator + decodedStrings[6] + separator + decodedStrings[8];
	public static String dateFormatAltPattern = decodedStrings[6] + separator + decodedStrings[3] + separator + decodedStrings[8];

	public static final int dateTimeLongMonthId = (DateFormatType.DD_MMMMM_YYYY_HH_MM).getValue();

	public static String dateTimeLongMonthPattern = decodeString(decodeChars(""));
	public static String dateTimeLongMonthAltPattern = decodeString(decodeChars(""));

	public static final int dateLongMonthId = (DateFormatType.DD_MMMMM_YYYY).getValue();

	public static String dateLongMonthPattern = decodeString(decodeChars(""));
	public static String dateLongMonthAltPattern = decodeString(decodeChars(""));

	public static final int dateShortMonthTimeId = (DateFormatType.DD_MMM_HH_MM).getValue();

	public static String dateShortMonthTimePattern = decodeString(decodeChars(""));
	public static String dateShortMonthTimeAltPattern = decodeString(decodeChars(""));

	public static final int dateShortMonthYearId = (DateFormatType.DD_MMM_YY).getValue();

	public static String dateShortMonthYearPattern = decodeString(decodeChars(""));
	public static String dateShortMonthYearAltPattern = decodeString(decodeChars(""));

	public static final int dayLongMonthId = (DateFormatType.DD_MMMMM).getValue();

	public static String dayLongMonthPattern = decodeString(decodeChars(""));
	public static String dayLongMonthAltPattern = decodeString(decodeChars(""));

	public static final int dayShortMonthId = (DateFormatType.DD_MMM).getValue();

	public static String dayShortMonthPattern = decodeString(decodeChars(""));
	public static String dayShortMonthAltPattern = decodeString(decodeChars(""));

	public static final int weekdayDateTimeId = (DateFormatType.EEE_DD_MM_YY_HH_MM).getValue();

	/**
	 * The weekday forms also swap their leading pair, but use other pieces: 4 then 6 in the main
	 * form, 7 then 3 in the alternative.
	 */
	public static String weekdayDateTimePattern = decodedStrings[4] + separator + decodedStrings[6] + separator + decodedStrings[5];
	public static String weekdayDateTimeAltPattern = decodedStrings[7] + separator + decodedStrings[3] + separator + decodedStrings[5];

	public static final int weekdayDateId = (DateFormatType.EEE_DD_MM_YY).getValue();

	public static String weekdayDatePattern = decodedStrings[4] + separator + decodedStrings[6] + separator + decodedStrings[8];
	public static String weekdayDateAltPattern = decodedStrings[7] + separator + decodedStrings[3] + separator + decodedStrings[8];

	public static final int weekdayDateShortYearId = (DateFormatType.EEE_DD_MMM_YY).getValue();

	public static String weekdayDateShortYearPattern = decodeString(decodeChars(""));
	public static String weekdayDateShortYearAltPattern = decodeString(decodeChars(""));

	public static final int weekdayTimeId = (DateFormatType.EEE_HH_MM).getValue();

	/**
	 * Formats with a single pattern are stored by the static block with that pattern as both main
	 * and alternative, so the order string makes no difference for them.
	 */
	public static String weekdayTimePattern = decodeString(decodeChars(""));

	public static final int dayMonthId = (DateFormatType.DD_MM).getValue();

	public static String dayMonthPattern = decodedStrings[3] + separator + decodedStrings[6];
	public static String dayMonthAltPattern = decodedStrings[6] + separator + decodedStrings[3];

	public static final int dayId = (DateFormatType.DD).getValue();

	public static String dayPattern = decodedStrings[3];

	public static final int timeId = (DateFormatType.HH_MM).getValue();

	public static String timePattern = decodeString(decodeChars(""));

	public static final int weekdayDayShortMonthId = (DateFormatType.EEE_DD_MMM).getValue();

	public static String weekdayDayShortMonthPattern = decodeString(decodeChars(""));
	public static String weekdayDayShortMonthAltPattern = decodeString(decodeChars(""));

	public static final int weekdayDayMonthId = (DateFormatType.EEE_DD_MM).getValue();

	public static String weekdayDayMonthPattern = decodedStrings[4] + separator + decodedStrings[6];
	public static String weekdayDayMonthAltPattern = decodedStrings[7] + separator + decodedStrings[3];

	public static final int weekdayDayId = (DateFormatType.EEE_DD).getValue();

	public static String weekdayDayPattern = decodedStrings[4];

	public static final int fullYearDateId = (DateFormatType.DD_MM_YYYY).getValue();

	public static String fullYearDatePattern = decodedStrings[3] + separator + decodedStrings[6] + separator + decodedStrings[9];
	public static String fullYearDateAltPattern = decodedStrings[6] + separator + decodedStrings[3] + separator + decodedStrings[9];

	public static final int isoDateId = (DateFormatType.YYYY_MM_DD).getValue();

	public static String isoDatePattern = decodedStrings[9] + separator + decodedStrings[6] + separator + decodedStrings[3];

	/**
	 * Entry used by formatDefault; it is the DD_MM_YY entry, which the static block always
	 * registers.
	 */
	private static final int defaultFormatId = dateFormatId;

	/**
	 * Rebuilds each separator-joined pattern from the current separator setting and stores a new
	 * FormatEntry for it. Entries whose patterns contain no separator are left as the static block
	 * made them. The public pattern fields are reassigned too, so code reading them sees the new
	 * separator. For example, after the separator changes from "/" to "-", dayMonthPattern becomes
	 * piece 3, "-", piece 6.
	 */
	static void refreshFormats()
	{
		int counter = RunState.flowCounter;

		separator = ProfileStore.separatorSetting().getString();

		dateTimeFormatPattern = decodedStrings[3] + separator + decodedStrings[6] + separator + decodedStrings[5];
		dateTimeFormatAltPattern = decodedStrings[6] + separator + decodedStrings[3] + separator + decodedStrings[5];

		formatsById.put(dateTimeFormatId, new FormatEntry(dateTimeFormatPattern, dateTimeFormatAltPattern, dateTimeFormatId));

		dateFormatPattern = decodedStrings[3] + separator + decodedStrings[6] + separator + decodedStrings[8];
		dateFormatAltPattern = decodedStrings[6] + separator + decodedStrings[3] + separator + decodedStrings[8];

		formatsById.put(dateFormatId, new FormatEntry(dateFormatPattern, dateFormatAltPattern, dateFormatId));

		weekdayDateTimePattern = decodedStrings[4] + separator + decodedStrings[6] + separator + decodedStrings[5];
		weekdayDateTimeAltPattern = decodedStrings[7] + separator + decodedStrings[3] + separator + decodedStrings[5];

		formatsById.put(weekdayDateTimeId, new FormatEntry(weekdayDateTimePattern, weekdayDateTimeAltPattern, weekdayDateTimeId));

		weekdayDatePattern = decodedStrings[4] + separator + decodedStrings[6] + separator + decodedStrings[8];
		weekdayDateAltPattern = decodedStrings[7] + separator + decodedStrings[3] + separator + decodedStrings[8];

		formatsById.put(weekdayDateId, new FormatEntry(weekdayDatePattern, weekdayDateAltPattern, weekdayDateId));

		dayMonthPattern = decodedStrings[3] + separator + decodedStrings[6];
		dayMonthAltPattern = decodedStrings[6] + separator + decodedStrings[3];

		formatsById.put(dayMonthId, new FormatEntry(dayMonthPattern, dayMonthAltPattern, dayMonthId));

		weekdayDayMonthPattern = decodedStrings[4] + separator + decodedStrings[6];
		weekdayDayMonthAltPattern = decodedStrings[7] + separator + decodedStrings[3];

		formatsById.put(weekdayDayMonthId, new FormatEntry(weekdayDayMonthPattern, weekdayDayMonthAltPattern, weekdayDayMonthId));

		fullYearDatePattern = decodedStrings[3] + separator + decodedStrings[6] + separator + decodedStrings[9];
		fullYearDateAltPattern = decodedStrings[6] + separator + decodedStrings[3] + separator + decodedStrings[9];
		formatsById.put(fullYearDateId, new FormatEntry(fullYearDatePattern, fullYearDateAltPattern, fullYearDateId));
		formatsById.put(isoDateId, new FormatEntry(fullYearDatePattern, fullYearDateAltPattern, fullYearDateId));

		if (Application.flowFlag)
		{
			counter++;
			RunState.flowCounter = counter;
		}
	}

	/**
	 * Java runs static initialisers in textual order, so this block sees every pattern field above
	 * already set. Placed before those fields, it would store null patterns.
	 */
	static
	{
		formatsById.put(dateTimeFormatId, new FormatEntry(dateTimeFormatPattern, dateTimeFormatAltPattern, dateTimeFormatId));
		formatsById.put(dateFormatId, new FormatEntry(dateFormatPattern, dateFormatAltPattern, dateFormatId));
		formatsById.put(dateTimeLongMonthId, new FormatEntry(dateTimeLongMonthPattern, dateTimeLongMonthAltPattern, dateTimeLongMonthId));
		formatsById.put(dateLongMonthId, new FormatEntry(dateLongMonthPattern, dateLongMonthAltPattern, dateLongMonthId));
		formatsById.put(dateShortMonthTimeId, new FormatEntry(dateShortMonthTimePattern, dateShortMonthTimeAltPattern, dateShortMonthTimeId));
		formatsById.put(dateShortMonthYearId, new FormatEntry(dateShortMonthYearPattern, dateShortMonthYearAltPattern, dateShortMonthYearId));
		formatsById.put(dayLongMonthId, new FormatEntry(dayLongMonthPattern, dayLongMonthAltPattern, dayLongMonthId));
		formatsById.put(dayShortMonthId, new FormatEntry(dayShortMonthPattern, dayShortMonthAltPattern, dayShortMonthId));
		formatsById.put(weekdayDateTimeId, new FormatEntry(weekdayDateTimePattern, weekdayDateTimeAltPattern, weekdayDateTimeId));
		formatsById.put(weekdayDateId, new FormatEntry(weekdayDatePattern, weekdayDateAltPattern, weekdayDateId));
		formatsById.put(weekdayDateShortYearId, new FormatEntry(weekdayDateShortYearPattern, weekdayDateShortYearAltPattern, weekdayDateShortYearId));
		formatsById.put(weekdayTimeId, new FormatEntry(weekdayTimePattern, weekdayTimePattern, weekdayTimeId));
		formatsById.put(dayMonthId, new FormatEntry(dayMonthPattern, dayMonthAltPattern, dayMonthId));
		formatsById.put(dayId, new FormatEntry(dayPattern, dayPattern, dayId));
		formatsById.put(timeId, new FormatEntry(timePattern, timePattern, timeId));
		formatsById.put(weekdayDayShortMonthId, new FormatEntry(weekdayDayShortMonthPattern, weekdayDayShortMonthAltPattern, weekdayDayShortMonthId));
		formatsById.put(weekdayDayMonthId, new FormatEntry(weekdayDayMonthPattern, weekdayDayMonthAltPattern, weekdayDayMonthId));
		formatsById.put(weekdayDayId, new FormatEntry(weekdayDayPattern, weekdayDayPattern, weekdayDayId));
		formatsById.put(fullYearDateId, new FormatEntry(fullYearDatePattern, fullYearDateAltPattern, fullYearDateId));
		formatsById.put(isoDateId, new FormatEntry(fullYearDatePattern, fullYearDateAltPattern, fullYearDateId));
	}

	/**
	 * An id with no entry falls back to the main dateFormatPattern rather than null. For example,
	 * formatFor(-1, s) returns dateFormatPattern unless -1 is a registered id.
	 */
	static String formatFor(int formatId, String dateString)
	{
		FormatEntry entry = formatsById.get(formatId);

		if (null != entry)
		{
			return entry.patternFor(dateString);
		}

		// default
		return DateFormats.dateFormatPattern;
	}

	/**
	 * Renders one date with every registered entry, giving a list the user can choose from. It
	 * refreshes first so the separator-joined entries use the current separator. Items follow
	 * formatsById's iteration order. The counter is read from RunState.flowCounter before the
	 * refresh, and it must be zero for any item to be added.
	 */
	static Vector<String> formatAll(Date date, String dateString)
	{
		int counter = RunState.flowCounter;

		refreshFormats();

		Vector<String> results = new Vector<String>();

		for (FormatEntry entry : formatsById.values())
		{
			if (counter != 0)
			{
				return results;
			}

			results.add(formatWith(date, entry, dateString));

			if (counter != 0)
			{
				break;
			}
		}

		return results;
	}

	/**
	 * A new SimpleDateFormat is built for each call; its constructor throws
	 * IllegalArgumentException for an invalid pattern.
	 */
	private static String formatWith(Date date, FormatEntry entry, String dateString)
	{
		SimpleDateFormat sf = new SimpleDateFormat(entry.patternFor(dateString));

		return sf.format(date);
	}

	// returns the id of the format whose pattern equals the configured custom format, or -1
	static int detectDateOrder()
	{
		int counter = RunState.flowCounter;

		// Each entry is tried with three order strings, piece 2 first, then piece 1, then piece 0.
		// The first entry in map iteration order that matches under any of them wins, so when two
		// entries share a pattern the id returned depends on HashMap order.
		String currentFormat = ProfileStore.customFormatSetting().getString();

		for (FormatEntry entry : formatsById.values())
		{
			boolean matches = currentFormat.equals(entry.patternFor(decodedStrings[2]));

			if (counter != 0)
			{
				return matches ? 1 : 0;
			}

			if (matches || currentFormat.equals(entry.patternFor(decodedStrings[1])) || currentFormat.equals(entry.patternFor(decodedStrings[0])))
			{
				return entry.getId();
			}

			if (counter != 0)
			{
				break;
			}
		}

		// not detected
		return -1;
	}

	/**
	 * The lookup cannot miss: the static block registers the default id and refreshFormats only
	 * replaces that entry, never removes it.
	 */
	static String formatDefault(String dateString)
	{
		return formatsById.get(defaultFormatId).patternFor(dateString);
	}

	/**
	 * Uses the stored custom format string directly as the pattern, without going through
	 * formatsById.
	 */
	public static String formatCurrent(java.util.Date date)
	{
		ProfileStore store = ProfileStore.customFormatSetting();

		String format = store.getString();

		return new SimpleDateFormat(format).format(date);
	}

	/**
	 * The stored date order is passed to formatFor, which chooses between the main and alternative
	 * DD_MM_YY patterns.
	 */
	public static String formatDate(java.util.Date date)
	{
		ProfileStore store = ProfileStore.dateOrderSetting();

		String dateString = store.getString();

		return new SimpleDateFormat(formatFor(dateFormatId, dateString)).format(date);
	}

	/**
	 * Uses the DD_MM entry, so the output carries only day and month.
	 */
	public static String formatDateTime(java.util.Date date)
	{
		ProfileStore store = ProfileStore.dateOrderSetting();

		String dateString = store.getString();

		return new SimpleDateFormat(DateFormats.formatFor(DateFormats.dayMonthId, dateString)).format(date);
	}

	/**
	 * Returns a fresh instance on each call; SimpleDateFormat is not thread-safe, so callers never
	 * share one.
	 */
	public static SimpleDateFormat currentFormat()
	{
		ProfileStore store = ProfileStore.dateOrderSetting();

		String dateString = store.getString();

		return new SimpleDateFormat(formatFor(DateFormats.dateFormatId, dateString));
	}

	public static String formatNow(Date date)
	{
		return currentFormat().format(date);
	}

	/**
	 * Piece 1 maps to DMY and piece 0 to MDY. Anything else, piece 2 included, maps to YMD. A null
	 * argument throws NullPointerException.
	 */
	public static DateOrder dateOrderFor(String dateString)
	{
		if (dateString.equals(decodedStrings[1]))
		{
			return DateOrder.DMY;
		}

		if (dateString.equals(decodedStrings[0]))
		{
			return DateOrder.MDY;
		}

		return DateOrder.YMD;
	}

	// strings shorter than two characters get their first character masked
	private static char[] decodeChars(String str)
	{
		char[] chars = str.toCharArray();

		// Strings of two or more characters pass through unchanged. A one-character string has its
		// character XORed with 0x3b before decodeString applies its own key.
		if (chars.length < 2)
		{
			chars[0] ^= 0x3b;
		}

		return chars;
	}

	// unmasks every character with a repeating five-value key
	private static String decodeString(char[] chars)
	{
		// The key is chosen by index modulo 5. Index 7 gives 7 % 5 = 2 and so the third key value,
		// and index 10 wraps back to the first.
		int ctr = 0;

		do
		{
			chars[ctr] ^= (ctr % 5 == 0) ? 110 : ((ctr % 5 == 1) ? 114 : ((ctr % 5 == 2) ? 88 : ((ctr % 5 == 3) ? 10 : 59)));
			ctr++;
		}
		while (ctr < chars.length);

		// intern() makes equal results share one String instance.
		return (new String(chars)).intern();
	}
}
