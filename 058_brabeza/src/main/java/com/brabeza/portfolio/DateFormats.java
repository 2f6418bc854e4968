/*
 * Holds the table of date-format patterns keyed by integer format keys, each key mapped to a
 * FormatSpec that carries a day-first pattern, a month-first pattern and a key. Patterns are built
 * when the class loads, either by joining stored parts with the separator from AppSettings or as
 * fixed strings, and the static block registers them in the shared map. refreshFormats rebuilds
 * the separator-based entries from the current setting, and formatAll calls it before formatting.
 * Lookups pick a pattern through FormatSpec.patternFor, and detectFormatKey maps the system
 * pattern back to a key. The remaining helpers build SimpleDateFormat instances for common cases.
 */
package com.brabeza.portfolio;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import com.brabeza.DateFormatKey;
import com.brabeza.DateOrder;

public class DateFormats {

	/**
	 * Key to FormatSpec table shared by every method here; the static block fills it and
	 * refreshFormats replaces some entries in place. Being a HashMap, iterating it does not follow
	 * key order.
	 */
	private static HashMap<Integer, FormatSpec> formats = new HashMap<Integer, FormatSpec>();
	// Pattern parts, decoded when the class is loaded
	private static final String[] encodedStrings = new String[] {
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
	 * Looks up the spec for the key and lets FormatSpec.patternFor choose between its two patterns
	 * using defaultValue.
	 */
	public static String loadPattern(int formatIndex, String defaultValue) {
		FormatSpec val = formats.get(formatIndex);
		if (null != val) {
			return val.patternFor(defaultValue);
		}
		// An unknown key falls back to the current dayFirstDate pattern, whatever defaultValue is.
		return dayFirstDate;
	}

	/**
	 * Formats the given date with every known format.
	 */
	public static Vector<String> formatAll(Date now, String defaultText) {
		boolean flag = ControlState.flag;
		// Rebuilds the separator-based patterns first, so a separator changed in the settings
		// since class load shows up in the output.
		refreshFormats();
		Vector<String> result = new Vector<String>();
		// Results come in the map's iteration order, one string per registered key.
		for (FormatSpec val : formats.values()) {
			if (flag) {
				return result;
			}
			result.add(formatWith(now, val, defaultText));
		}

		return result;
	}

	private static String formatWith(Date now, FormatSpec val, String defaultText) {
		// A new SimpleDateFormat for each call, so no formatter instance is shared between calls.
		SimpleDateFormat format = new SimpleDateFormat(val.patternFor(defaultText));
		return format.format(now);
	}

	/**
	 * This method uses reversive lookup into hashmap to transform given date pattern into key.
	 * @return the matching key, or -1 if none matches
	 */
	public static int detectFormatKey() {
		boolean flag = ControlState.flag;
		// The system pattern is compared as a literal string against the stored patterns, so the
		// separator in it must match the one the specs were built with.
		String pattern = AppSettings.datePattern().getValue();
		boolean found;

		// Three order values tried against each spec: part 9, then the DMY value, then the MDY
		// value.
		String vals[] = {encodedStrings[9], encodedStrings[7], encodedStrings[8]};

		for (FormatSpec val : formats.values()) {
			found = pattern.equals(val.patternFor(vals[0]));
			if (flag) {
				return found ? 1 : 0;
			}
			// A spec matches when the system pattern equals its pattern under any of the three
			// values; the first match in map iteration order decides the returned key.
			if (found || pattern.equals(val.patternFor(vals[1])) || pattern.equals(val.patternFor(vals[2]))) {
				return val.getKey();
			}
		}

		// No registered pattern equals the system pattern under any of the three values.
		return -1;
	}
	/**
	 * Read once at class load; refreshFormats rereads it. It must stay above the pattern fields
	 * below because static fields initialise in textual order.
	 */
	private static String separator = AppSettings.dateSeparator().getValue();

	public static final int keyDdMmYyHhMm = DateFormatKey.DD_MM_YY_HH_MM.getValue();
	/**
	 * Joined as day part, separator, month part, separator, time part; with separator "." this is
	 * part 4, ".", part 6, ".", part 3. The month-first variant swaps parts 4 and 6.
	 */
	public static String dayFirstDateTime = encodedStrings[4] + separator + encodedStrings[6] + separator + encodedStrings[3];
	public static String monthFirstDateTime = encodedStrings[6] + separator + encodedStrings[4] + separator + encodedStrings[3];
	public static final int keyDdMmYy = DateFormatKey.DD_MM_YY.getValue();
	public static String dayFirstDate = encodedStrings[4] + separator + encodedStrings[6] + separator + encodedStrings[1];
	public static String monthFirstDate = encodedStrings[6] + separator + encodedStrings[4] + separator + encodedStrings[1];
	public static final int keyDdMmmmmYyyyHhMm = DateFormatKey.DD_MMMMM_YYYY_HH_MM.getValue();
	/**
	 * Fixed at class load without the separator, so refreshFormats leaves this pattern and the
	 * other decoded-only patterns unchanged.
	 */
	public static String longDayFirstDateTime = decodeString(decodeChars(""));
	public static String longMonthFirstDateTime = decodeString(decodeChars(""));
	public static final int keyDdMmmmmYyyy = DateFormatKey.DD_MMMMM_YYYY.getValue();
	public static String longDayFirstDate = decodeString(decodeChars(""));
	public static String longMonthFirstDate = decodeString(decodeChars(""));
	public static final int keyDdMmmHhMm = DateFormatKey.DD_MMM_HH_MM.getValue();
	public static String shortMonthDayFirstTime = decodeString(decodeChars(""));
	public static String shortMonthFirstTime = decodeString(decodeChars(""));
	public static final int keyDdMmmYy = DateFormatKey.DD_MMM_YY.getValue();
	public static String shortMonthDayFirstDate = decodeString(decodeChars(""));
	public static String shortMonthFirstDate = decodeString(decodeChars(""));
	public static final int keyDdMmmmm = DateFormatKey.DD_MMMMM.getValue();
	public static String longDayFirstMonth = decodeString(decodeChars(""));
	public static String longMonthFirstMonth = decodeString(decodeChars(""));
	public static final int keyDdMmm = DateFormatKey.DD_MMM.getValue();
	public static String shortDayFirstMonth = decodeString(decodeChars(""));
	public static String shortMonthFirstMonth = decodeString(decodeChars(""));
	public static final int keyEeeDdMmYyHhMm = DateFormatKey.EEE_DD_MM_YY_HH_MM.getValue();
	public static String weekdayDayFirstDateTime = encodedStrings[5] + separator + encodedStrings[6] + separator + encodedStrings[3];
	public static String weekdayMonthFirstDateTime = encodedStrings[2] + separator + encodedStrings[4] + separator + encodedStrings[3];
	public static final int keyEeeDdMmYy = DateFormatKey.EEE_DD_MM_YY.getValue();
	public static String weekdayDayFirstDate = encodedStrings[5] + separator + encodedStrings[6] + separator + encodedStrings[1];
	public static String weekdayMonthFirstDate = encodedStrings[2] + separator + encodedStrings[4] + separator + encodedStrings[1];
	public static final int keyEeeDdMmmYy = DateFormatKey.EEE_DD_MMM_YY.getValue();
	public static String weekdayDayFirstShortDate = decodeString(decodeChars(""));
	public static String weekdayMonthFirstShortDate = decodeString(decodeChars(""));
	public static final int keyEeeHhMm = DateFormatKey.EEE_HH_MM.getValue();
	public static String weekdayTime = decodeString(decodeChars(""));
	public static final int keyDdMm = DateFormatKey.DD_MM.getValue();
	/**
	 * The day-month pair without a year, also rebuilt by refreshFormats.
	 */
	public static String dayFirstDayMonth = encodedStrings[4] + separator + encodedStrings[6];
	public static String monthFirstDayMonth = encodedStrings[6] + separator + encodedStrings[4];
	public static final int keyDd = DateFormatKey.DD.getValue();
	public static String dayOfMonth = encodedStrings[4];
	public static final int keyHhMm = DateFormatKey.HH_MM.getValue();
	public static String timeHhMm = decodeString(decodeChars(""));
	public static final int keyEeeDdMmm = DateFormatKey.EEE_DD_MMM.getValue();
	public static String weekdayDayFirstShortMonth = decodeString(decodeChars(""));
	public static String weekdayMonthFirstShortMonth = decodeString(decodeChars(""));
	public static final int keyEeeDdMm = DateFormatKey.EEE_DD_MM.getValue();
	public static String weekdayDayFirstDayMonth = encodedStrings[5] + separator + encodedStrings[6];
	public static String weekdayMonthFirstDayMonth = encodedStrings[2] + separator + encodedStrings[4];
	public static final int keyEeeDd = DateFormatKey.EEE_DD.getValue();
	public static String weekdayDay = encodedStrings[5];
	public static final int keyDdMmYyyy = DateFormatKey.DD_MM_YYYY.getValue();
	public static String dayFirstFullDate = encodedStrings[4] + separator + encodedStrings[6] + separator + encodedStrings[0];
	public static String monthFirstFullDate = encodedStrings[6] + separator + encodedStrings[4] + separator + encodedStrings[0];
	public static final int keyYyyyMmDd = DateFormatKey.YYYY_MM_DD.getValue();
	public static String isoDatePattern = encodedStrings[0] + separator + encodedStrings[6] + separator + encodedStrings[4];

	/**
	 * keyDdMmYy is registered in the static block and again by refreshFormats, so a lookup with
	 * this key always finds an entry.
	 */
	private static final int defaultKey = keyDdMmYy;
	/**
	 * Maps integer format keys to their patterns.
	 */
	static {
		// Each entry is built as (day-first pattern, month-first pattern, key) and put under that
		// key.
		formats.put(keyDdMmYyHhMm, new FormatSpec(dayFirstDateTime, monthFirstDateTime, keyDdMmYyHhMm));
		formats.put(keyDdMmYy, new FormatSpec(dayFirstDate, monthFirstDate, keyDdMmYy));
		formats.put(keyDdMmmmmYyyyHhMm, new FormatSpec(longDayFirstDateTime, longMonthFirstDateTime, keyDdMmmmmYyyyHhMm));
		formats.put(keyDdMmmmmYyyy, new FormatSpec(longDayFirstDate, longMonthFirstDate, keyDdMmmmmYyyy));
		formats.put(keyDdMmmHhMm, new FormatSpec(shortMonthDayFirstTime, shortMonthFirstTime, keyDdMmmHhMm));
		formats.put(keyDdMmmYy, new FormatSpec(shortMonthDayFirstDate, shortMonthFirstDate, keyDdMmmYy));
		formats.put(keyDdMmmmm, new FormatSpec(longDayFirstMonth, longMonthFirstMonth, keyDdMmmmm));
		formats.put(keyDdMmm, new FormatSpec(shortDayFirstMonth, shortMonthFirstMonth, keyDdMmm));
		formats.put(keyEeeDdMmYyHhMm, new FormatSpec(weekdayDayFirstDateTime, weekdayMonthFirstDateTime, keyEeeDdMmYyHhMm));
		formats.put(keyEeeDdMmYy, new FormatSpec(weekdayDayFirstDate, weekdayMonthFirstDate, keyEeeDdMmYy));
		formats.put(keyEeeDdMmmYy, new FormatSpec(weekdayDayFirstShortDate, weekdayMonthFirstShortDate, keyEeeDdMmmYy));
		// Patterns with no day/month order variant pass the same string in both slots, so
		// patternFor returns it for either order.
		formats.put(keyEeeHhMm, new FormatSpec(weekdayTime, weekdayTime, keyEeeHhMm));
		formats.put(keyDdMm, new FormatSpec(dayFirstDayMonth, monthFirstDayMonth, keyDdMm));
		formats.put(keyDd, new FormatSpec(dayOfMonth, dayOfMonth, keyDd));
		formats.put(keyHhMm, new FormatSpec(timeHhMm, timeHhMm, keyHhMm));
		formats.put(keyEeeDdMmm, new FormatSpec(weekdayDayFirstShortMonth, weekdayMonthFirstShortMonth, keyEeeDdMmm));
		formats.put(keyEeeDdMm, new FormatSpec(weekdayDayFirstDayMonth, weekdayMonthFirstDayMonth, keyEeeDdMm));
		formats.put(keyEeeDd, new FormatSpec(weekdayDay, weekdayDay, keyEeeDd));
		formats.put(keyDdMmYyyy, new FormatSpec(dayFirstFullDate, monthFirstFullDate, keyDdMmYyyy));
		formats.put(keyYyyyMmDd, new FormatSpec(dayFirstFullDate, monthFirstFullDate, keyDdMmYyyy));
	}

	/**
	 * Rebuilds the separator-based formats from the current separator setting
	 */
	static void refreshFormats() {
		boolean flag = ControlState.flag;
        // The separator is reread on every call, and the patterns below are joined again with it.
        separator = AppSettings.dateSeparator().getValue();

		dayFirstDateTime = encodedStrings[4] + separator + encodedStrings[6] + separator + encodedStrings[3];
		monthFirstDateTime = encodedStrings[6] + separator + encodedStrings[4] + separator + encodedStrings[3];
		// put replaces the earlier spec for the key, so later lookups see only the rebuilt
		// patterns.
		formats.put(keyDdMmYyHhMm, new FormatSpec(dayFirstDateTime, monthFirstDateTime, keyDdMmYyHhMm));

		dayFirstDate = encodedStrings[4] + separator + encodedStrings[6] + separator + encodedStrings[1];
		monthFirstDate = encodedStrings[6] + separator + encodedStrings[4] + separator + encodedStrings[1];
		formats.put(keyDdMmYy, new FormatSpec(dayFirstDate, monthFirstDate, keyDdMmYy));

		weekdayDayFirstDateTime = encodedStrings[5] + separator + encodedStrings[6] + separator + encodedStrings[3];
		weekdayMonthFirstDateTime = encodedStrings[2] + separator + encodedStrings[4] + separator + encodedStrings[3];
		formats.put(keyEeeDdMmYyHhMm, new FormatSpec(weekdayDayFirstDateTime, weekdayMonthFirstDateTime, keyEeeDdMmYyHhMm));

		weekdayDayFirstDate = encodedStrings[5] + separator + encodedStrings[6] + separator + encodedStrings[1];
		weekdayMonthFirstDate = encodedStrings[2] + separator + encodedStrings[4] + separator + encodedStrings[1];
		formats.put(keyEeeDdMmYy, new FormatSpec(weekdayDayFirstDate, weekdayMonthFirstDate, keyEeeDdMmYy));

		dayFirstDayMonth = encodedStrings[4] + separator + encodedStrings[6];
		monthFirstDayMonth = encodedStrings[6] + separator + encodedStrings[4];
		formats.put(keyDdMm, new FormatSpec(dayFirstDayMonth, monthFirstDayMonth, keyDdMm));

		weekdayDayFirstDayMonth = encodedStrings[5] + separator + encodedStrings[6];
		weekdayMonthFirstDayMonth = encodedStrings[2] + separator + encodedStrings[4];
		formats.put(keyEeeDdMm, new FormatSpec(weekdayDayFirstDayMonth, weekdayMonthFirstDayMonth, keyEeeDdMm));

		dayFirstFullDate = encodedStrings[4] + separator + encodedStrings[6] + separator + encodedStrings[0];
		monthFirstFullDate = encodedStrings[6] + separator + encodedStrings[4] + separator + encodedStrings[0];
		formats.put(keyDdMmYyyy, new FormatSpec(dayFirstFullDate, monthFirstFullDate, keyDdMmYyyy));
		formats.put(keyYyyyMmDd, new FormatSpec(dayFirstFullDate, monthFirstFullDate, keyDdMmYyyy));
		// toggles the shared control flag while the frame's counter is set
		if (SPVFrame.stateCounter != 0) {
			ControlState.flag = !flag;
		}
}

	/*
	 * Returns the pattern of the default date format for the given order
	 */
	public static String defaultPattern(String defaultValue) {
		// The entry always exists (see defaultKey), so val is not null here.
		FormatSpec val = formats.get(defaultKey);
		return val.patternFor(defaultValue);
	}

	/*
	 * Utility methods to work with dates
	 */

	public static String formatBySystemPattern(Date date) {
		String pattern = "";
		// Uses the user's pattern directly; SimpleDateFormat throws IllegalArgumentException if it
		// is not a valid pattern.
		pattern = AppSettings.datePattern().getValue();
		SimpleDateFormat f = new SimpleDateFormat(pattern);
		return f.format(date);
	}

	public static String formatShortDate(Date date) {
		// Picks the short-date pattern by the current date order setting; a new formatter is built
		// on each call.
		return new SimpleDateFormat(loadPattern(keyDdMmYy, AppSettings.dateOrder().getValue())).format(date);
	}

	public static String formatDayMonth(Date date) {
		return new SimpleDateFormat(loadPattern(keyDdMm, AppSettings.dateOrder().getValue())).format(date);
	}

	public static SimpleDateFormat shortDateFormat() {
		// Returns a fresh instance each time, so the caller owns it and may change it freely.
		return new SimpleDateFormat(loadPattern(keyDdMmYy, AppSettings.dateOrder().getValue()));
	}

	public static String formatWithShortFormat(Date date) {
		SimpleDateFormat format = shortDateFormat();
        return format.format(date);
	}

	public static DateOrder parseDateOrder(String pattern) {
		// A null pattern throws NullPointerException here; any string other than parts 7 and 8
		// gives YMD.
		if (pattern.equals(encodedStrings[7])) {
			return DateOrder.DMY;
		} else if (pattern.equals(encodedStrings[8])){
			return DateOrder.MDY;
		} else {
			return DateOrder.YMD;
		}
	}
	private static char[] decodeChars(java.lang.String encodedString)
	{
		char[] chars = encodedString.toCharArray();
		// Only a one-character input has its char XORed with 'h' here; empty and longer inputs are
		// returned unchanged for decodeString.
		if ( (chars.length < 2) && (chars.length != 0) )
			chars[0] ^= 'h';
		return chars;
	}
	private static String decodeString(char[] decodedChars)
	{
		char[] result = decodedChars;
		for (int i = 0, charsCount = decodedChars.length; i < charsCount; i++) {
			char r;
			// Each char is XORed in place with a key char chosen by its position modulo 5; index
			// 7, for example, uses '$'. The array passed in is changed.
			switch (i % 5) {
				case 1: r = '\\'; break;
				case 2: r = '$'; break;
				case 3: r = 'z'; break;
				case 0: r = 'j'; break;
				default:
					r = 'h'; 
			}
			decodedChars[i] = (char)(decodedChars[i] ^ r);
		}
		// Interned, so equal results share one String instance.
		return (new String(result)).intern();
	}
}
