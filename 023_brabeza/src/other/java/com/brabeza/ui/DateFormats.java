/*
 * Maps DateConfig codes to DateFormatEntry objects and formats dates with them. Each entry holds a
 * day-first pattern and a month-first pattern. At class load, a pattern is either assembled from
 * patternParts joined by the separator preference, or decoded from a literal when it has no
 * separator. Callers look patterns up by code through formatPattern. The helpers formatDateShort,
 * formatDayMonth and currentFormat read the pattern preference on each call and build a new
 * SimpleDateFormat. The public pattern fields and the map keep the separator read at load time, so
 * refreshFormats must run after that preference changes; formatAllPatterns calls it itself.
 */
package com.brabeza.ui;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import com.brabeza.DateConfig;
import com.brabeza.DateOrder;

public class DateFormats {

    /**
     * Pieces picked by index: [2] to [8] are joined by separator into the composite patterns
     * below, while [0], [1] and [9] are only passed to DateFormatEntry.pattern or compared in
     * detectDateOrderCode and orderFromName.
     */
    private static final String[] patternParts = {
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars("")),
            xorString(xorChars(""))
    };
    /**
     * Code to entry. The static block fills it and refreshFormats overwrites some keys, and a
     * later put with the same code replaces the earlier entry. Iteration follows HashMap order,
     * not code order.
     */
    private static HashMap<Integer, DateFormatEntry> formatsByCode = new HashMap<Integer, DateFormatEntry>();
    /**
     * Read once when the class loads; patterns built from it keep this value until refreshFormats
     * reads the preference again.
     */
    private static String separator = Preferences.separator().getValue();

    public static final int dmyHourMinuteCode = DateConfig.DD_MM_YY_HH_MM.getValue();
    /**
     * With separator S this is patternParts[4] + S + patternParts[3] + S + patternParts[8]; the
     * month-first twin swaps the first two parts.
     */
    public static String dmyHourMinuteFormat = patternParts[4] + separator + patternParts[3] + separator + patternParts[8];
    public static String mdyHourMinuteFormat = patternParts[3] + separator + patternParts[4] + separator + patternParts[8];
    public static final int dmyCode = DateConfig.DD_MM_YY.getValue();

    public static String dmyFormat = patternParts[4] + separator + patternParts[3] + separator + patternParts[7];
    public static String mdyFormat = patternParts[3] + separator + patternParts[4] + separator + patternParts[7];
    public static final int dayMonthLongYearHourMinuteCode = DateConfig.DD_MMMMM_YYYY_HH_MM.getValue();
    /**
     * Patterns without a separator come from decoded literals, so refreshFormats leaves them
     * unchanged.
     */
    public static String dayMonthLongYearHourMinuteDmyFormat = xorString(xorChars(""));
    public static String dayMonthLongYearHourMinuteMdyFormat = xorString(xorChars(""));
    public static final int dayMonthLongYearCode = DateConfig.DD_MMMMM_YYYY.getValue();
    public static String dayMonthLongYearDmyFormat = xorString(xorChars(""));
    public static String dayMonthLongYearMdyFormat = xorString(xorChars(""));
    public static final int dayMonthShortHourMinuteCode = DateConfig.DD_MMM_HH_MM.getValue();
    public static String dayMonthShortHourMinuteDmyFormat = xorString(xorChars(""));
    public static String dayMonthShortHourMinuteMdyFormat = xorString(xorChars(""));
    public static final int dayMonthShortYearCode = DateConfig.DD_MMM_YY.getValue();
    public static String dayMonthShortYearDmyFormat = xorString(xorChars(""));
    public static String dayMonthShortYearMdyFormat = xorString(xorChars(""));
    public static final int dayMonthLongCode = DateConfig.DD_MMMMM.getValue();
    public static String dayMonthLongDmyFormat = xorString(xorChars(""));
    public static String dayMonthLongMdyFormat = xorString(xorChars(""));
    public static final int dayMonthShortCode = DateConfig.DD_MMM.getValue();
    public static String dayMonthShortDmyFormat = xorString(xorChars(""));
    public static String dayMonthShortMdyFormat = xorString(xorChars(""));
    public static final int weekdayDayMonthYearHourMinuteCode = DateConfig.EEE_DD_MM_YY_HH_MM.getValue();
    public static String weekdayDayMonthYearHourMinuteDmyFormat = patternParts[5] + separator + patternParts[3] + separator + patternParts[8];
    /**
     * Besides swapping [3] and [4], the month-first weekday variants start with patternParts[2]
     * where the day-first ones use [5].
     */
    public static String weekdayDayMonthYearHourMinuteMdyFormat = patternParts[2] + separator + patternParts[4] + separator + patternParts[8];
    public static final int weekdayDayMonthYearCode = DateConfig.EEE_DD_MM_YY.getValue();
    public static String weekdayDayMonthYearDmyFormat = patternParts[5] + separator + patternParts[3] + separator + patternParts[7];
    public static String weekdayDayMonthYearMdyFormat = patternParts[2] + separator + patternParts[4] + separator + patternParts[7];
    public static final int weekdayDayMonthShortYearCode = DateConfig.EEE_DD_MMM_YY.getValue();
    public static String weekdayDayMonthShortYearDmyFormat = xorString(xorChars(""));
    public static String weekdayDayMonthShortYearMdyFormat = xorString(xorChars(""));
    public static final int weekdayHourMinuteCode = DateConfig.EEE_HH_MM.getValue();
    public static String weekdayHourMinuteFormat = xorString(xorChars(""));
    public static final int dayMonthCode = DateConfig.DD_MM.getValue();
    public static String dayMonthDmyFormat = patternParts[4] + separator + patternParts[3];
    public static String dayMonthMdyFormat = patternParts[3] + separator + patternParts[4];
    public static final int dayCode = DateConfig.DD.getValue();
    public static String dayFormat = patternParts[4];
    public static final int hourMinuteCode = DateConfig.HH_MM.getValue();
    public static String hourMinuteFormat = xorString(xorChars(""));
    public static final int weekdayDayMonthShortCode = DateConfig.EEE_DD_MMM.getValue();
    public static String weekdayDayMonthShortDmyFormat = xorString(xorChars(""));
    public static String weekdayDayMonthShortMdyFormat = xorString(xorChars(""));
    public static final int weekdayDayMonthCode = DateConfig.EEE_DD_MM.getValue();
    public static String weekdayDayMonthDmyFormat = patternParts[5] + separator + patternParts[3];
    public static String weekdayDayMonthMdyFormat = patternParts[2] + separator + patternParts[4];
    public static final int weekdayDayCode = DateConfig.EEE_DD.getValue();
    public static String weekdayDayFormat = patternParts[5];
    public static final int dayMonthYearCode = DateConfig.DD_MM_YYYY.getValue();
    public static String dayMonthYearDmyFormat = patternParts[4] + separator + patternParts[3] + separator + patternParts[6];
    public static String dayMonthYearMdyFormat = patternParts[3] + separator + patternParts[4] + separator + patternParts[6];
    public static final int isoDateCode = DateConfig.YYYY_MM_DD.getValue();
    public static String isoDateFormat = patternParts[6] + separator + patternParts[3] + separator + patternParts[4];
    private static final int defaultCode = dmyCode;

    static {

        // Registers one entry per code with its day-first pattern, month-first pattern and code.
        // The weekday-hour, day, hour-minute and weekday-day entries pass the same pattern in both
        // positions.
        formatsByCode.put(dmyHourMinuteCode, new DateFormatEntry(dmyHourMinuteFormat,
                mdyHourMinuteFormat, dmyHourMinuteCode));

        formatsByCode.put(dmyCode, new DateFormatEntry(dmyFormat, mdyFormat, dmyCode));

        formatsByCode.put(dayMonthLongYearHourMinuteCode, new DateFormatEntry(dayMonthLongYearHourMinuteDmyFormat,
                dayMonthLongYearHourMinuteMdyFormat,
                dayMonthLongYearHourMinuteCode));

        formatsByCode.put(dayMonthLongYearCode, new DateFormatEntry(dayMonthLongYearDmyFormat, dayMonthLongYearMdyFormat, dayMonthLongYearCode));

        formatsByCode.put(dayMonthShortHourMinuteCode, new DateFormatEntry(dayMonthShortHourMinuteDmyFormat,
                dayMonthShortHourMinuteMdyFormat,
                dayMonthShortHourMinuteCode));

        formatsByCode.put(dayMonthShortYearCode, new DateFormatEntry(dayMonthShortYearDmyFormat, dayMonthShortYearMdyFormat, dayMonthShortYearCode));

        formatsByCode.put(dayMonthLongCode, new DateFormatEntry(dayMonthLongDmyFormat, dayMonthLongMdyFormat, dayMonthLongCode));

        formatsByCode.put(dayMonthShortCode, new DateFormatEntry(dayMonthShortDmyFormat, dayMonthShortMdyFormat, dayMonthShortCode));

        formatsByCode.put(weekdayDayMonthYearHourMinuteCode, new DateFormatEntry(weekdayDayMonthYearHourMinuteDmyFormat,
                weekdayDayMonthYearHourMinuteMdyFormat,
                weekdayDayMonthYearHourMinuteCode));

        formatsByCode.put(weekdayDayMonthYearCode, new DateFormatEntry(weekdayDayMonthYearDmyFormat,
                weekdayDayMonthYearMdyFormat, weekdayDayMonthYearCode));

        formatsByCode.put(weekdayDayMonthShortYearCode, new DateFormatEntry(weekdayDayMonthShortYearDmyFormat,
                weekdayDayMonthShortYearMdyFormat,
                weekdayDayMonthShortYearCode));

        formatsByCode.put(weekdayHourMinuteCode, new DateFormatEntry(weekdayHourMinuteFormat, weekdayHourMinuteFormat, weekdayHourMinuteCode));

        formatsByCode.put(dayMonthCode, new DateFormatEntry(dayMonthDmyFormat, dayMonthMdyFormat, dayMonthCode));

        formatsByCode.put(dayCode, new DateFormatEntry(dayFormat, dayFormat, dayCode));

        formatsByCode.put(hourMinuteCode, new DateFormatEntry(hourMinuteFormat, hourMinuteFormat, hourMinuteCode));

        formatsByCode.put(weekdayDayMonthShortCode, new DateFormatEntry(weekdayDayMonthShortDmyFormat,
                weekdayDayMonthShortMdyFormat,
                weekdayDayMonthShortCode));

        formatsByCode.put(weekdayDayMonthCode, new DateFormatEntry(weekdayDayMonthDmyFormat, weekdayDayMonthMdyFormat, weekdayDayMonthCode));

        formatsByCode.put(weekdayDayCode, new DateFormatEntry(weekdayDayFormat, weekdayDayFormat, weekdayDayCode));

        formatsByCode.put(dayMonthYearCode, new DateFormatEntry(dayMonthYearDmyFormat, dayMonthYearMdyFormat, dayMonthYearCode));

        formatsByCode.put(isoDateCode, new DateFormatEntry(dayMonthYearDmyFormat, dayMonthYearMdyFormat, dayMonthYearCode));
    }

    /**
     * Re-reads the separator preference, rebuilds every separator-joined pattern field and
     * replaces the map entries built from them; entries from decoded literals stay as they are.
     * Code that copied an older pattern string keeps the old separator.
     */
    static void refreshFormats() {

        boolean toggled = DataSource.toggled;
        separator = Preferences.separator().getValue();

        dmyHourMinuteFormat = patternParts[4] + separator + patternParts[3] + separator + patternParts[8];
        mdyHourMinuteFormat = patternParts[3] + separator + patternParts[4] + separator + patternParts[8];


        formatsByCode.put(dmyHourMinuteCode, new DateFormatEntry(dmyHourMinuteFormat, mdyHourMinuteFormat, dmyHourMinuteCode));

        dmyFormat = patternParts[4] + separator + patternParts[3] + separator + patternParts[7];
        mdyFormat = patternParts[3] + separator + patternParts[4] + separator + patternParts[7];


        formatsByCode.put(dmyCode, new DateFormatEntry(dmyFormat, mdyFormat, dmyCode));

        weekdayDayMonthYearHourMinuteDmyFormat = patternParts[5] + separator + patternParts[3] + separator + patternParts[8];
        weekdayDayMonthYearHourMinuteMdyFormat = patternParts[2] + separator + patternParts[4] + separator + patternParts[8];


        formatsByCode.put(weekdayDayMonthYearHourMinuteCode, new DateFormatEntry(weekdayDayMonthYearHourMinuteDmyFormat,
                weekdayDayMonthYearHourMinuteMdyFormat,
                weekdayDayMonthYearHourMinuteCode));

        weekdayDayMonthYearDmyFormat = patternParts[5] + separator + patternParts[3] + separator + patternParts[7];
        weekdayDayMonthYearMdyFormat = patternParts[2] + separator + patternParts[4] + separator + patternParts[7];

        formatsByCode.put(weekdayDayMonthYearCode, new DateFormatEntry(weekdayDayMonthYearDmyFormat,
                weekdayDayMonthYearMdyFormat,
                weekdayDayMonthYearCode));

        dayMonthDmyFormat = patternParts[4] + separator + patternParts[3];
        dayMonthMdyFormat = patternParts[3] + separator + patternParts[4];

        formatsByCode.put(dayMonthCode, new DateFormatEntry(dayMonthDmyFormat, dayMonthMdyFormat, dayMonthCode));

        weekdayDayMonthDmyFormat = patternParts[5] + separator + patternParts[3];
        weekdayDayMonthMdyFormat = patternParts[2] + separator + patternParts[4];

        formatsByCode.put(weekdayDayMonthCode, new DateFormatEntry(weekdayDayMonthDmyFormat,
                weekdayDayMonthMdyFormat,
                weekdayDayMonthCode));

        dayMonthYearDmyFormat = patternParts[4] + separator + patternParts[3] + separator + patternParts[6];
        dayMonthYearMdyFormat = patternParts[3] + separator + patternParts[4] + separator + patternParts[6];
        formatsByCode.put(dayMonthYearCode, new DateFormatEntry(dayMonthYearDmyFormat, dayMonthYearMdyFormat, dayMonthYearCode));
        formatsByCode.put(isoDateCode, new DateFormatEntry(dayMonthYearDmyFormat, dayMonthYearMdyFormat, dayMonthYearCode));

        if (App.counter != 0)
            DataSource.toggled = !toggled;
    }

    /**
     * Asks the entry for code for its pattern under the given format string. A code with no entry
     * falls back to the current dmyFormat field instead of returning null.
     */
    static String formatPattern(int code, String format) {

        DateFormatEntry entry = formatsByCode.get(code);
        return null != entry ?
                entry.pattern(format) : dmyFormat;
    }

    /**
     * Formats one date with every registered entry after refreshFormats has made the separator
     * current. The result holds one string per entry, in HashMap order.
     */
    static Vector<String> formatAllPatterns(Date date, String pattern) {

        boolean toggled = DataSource.toggled;
        refreshFormats();
        Vector<String> formats = new Vector<String>();
        for (DateFormatEntry e : formatsByCode.values()) {

            if (toggled) return formats;
            formats.add(formatWith(date, e, pattern));
            if (toggled) break;
        }
        return formats;
    }

    /**
     * Builds a new SimpleDateFormat on each call from the entry's pattern for the given format
     * string.
     */
    private static String formatWith(Date date, DateFormatEntry f, String pattern) {

        SimpleDateFormat format = new SimpleDateFormat(f.pattern(pattern));
        return format.format(date);
    }

    /**
     * Finds the entry the date-order preference came from. It compares the preference with each
     * entry's pattern under patternParts[9], [0] and [1], returns the code of the first entry that
     * matches, and returns -1 if none does. When two entries produce the same string, the one met
     * first in HashMap order wins. The isoDateCode and dayMonthYearCode entries both carry
     * dayMonthYearCode, so that code comes back for either.
     */
    static int detectDateOrderCode() {

        boolean toggled = DataSource.toggled;
        String pattern = Preferences.dateOrder().getValue();
        for (DateFormatEntry e : formatsByCode.values()) {

            String s = e.pattern(DateFormats.patternParts[9]);
            boolean matches = pattern.equals(s);
            if (toggled) return (matches ? 1 : 0);
            if (matches
                    || pattern.equals(e.pattern(DateFormats.patternParts[0]))
                    || pattern.equals(e.pattern(DateFormats.patternParts[1]))) {

                return e.getCode();
            }
            if (toggled) break;
        }
        return -1;
    }

    /**
     * Both the static block and refreshFormats put the dmyCode entry, so this lookup finds an
     * entry.
     */
    static String defaultPattern(String format) {

        return formatsByCode.get(defaultCode).pattern(format);
    }

    /**
     * Uses the date-order preference value itself as the pattern, the same value
     * detectDateOrderCode matches against entry patterns.
     */
    public static String formatDate(Date date) {

        String format = "";
        format = Preferences.dateOrder().getValue();
        SimpleDateFormat sim = new SimpleDateFormat(format);

        return sim.format(date);
    }

    /**
     * Uses the dmyCode entry's pattern under the pattern preference, read fresh on each call so a
     * changed preference applies at once.
     */
    public static String formatDateShort(Date date) {

        String pattern = Preferences.pattern().getValue();
        SimpleDateFormat format = new SimpleDateFormat(formatPattern(DateFormats.dmyCode, pattern));
        return format.format(date);
    }

    /**
     * Same as formatDateShort but uses the dayMonthCode entry, whose patterns join two parts
     * instead of three.
     */
    public static String formatDayMonth(Date date) {

        String pattern = Preferences.pattern().getValue();
        SimpleDateFormat format = new SimpleDateFormat(formatPattern(DateFormats.dayMonthCode, pattern));
        return format.format(date);
    }

    /**
     * Returns a new instance on each call, because SimpleDateFormat holds mutable state and is not
     * safe to share between threads.
     */
    public static SimpleDateFormat currentFormat() {

        String pattern = Preferences.pattern().getValue();
        return new SimpleDateFormat(formatPattern(DateFormats.dmyCode, pattern));
    }

    /**
     * Gives the same text as formatDateShort: both use the dmyCode entry under the pattern
     * preference.
     */
    public static String formatCurrent(Date date) {

        return currentFormat().format(date);
    }

    /**
     * Compares the name with patternParts[0] and [1]; any other name maps to YMD, and a null name
     * throws NullPointerException.
     */
    public static DateOrder orderFromName(String name) {

        if (name.equals(patternParts[0])) return DateOrder.DMY;
        if (name.equals(patternParts[1])) return DateOrder.MDY;
        return DateOrder.YMD;
    }

    // First stage of the string decoding: a single-character literal has its character flipped.
    private static char[] xorChars(final String s) {

        final char[] chars = s.toCharArray();
        // Only a one-character array is changed, its character XORed with 0x68; empty and longer
        // literals pass through unchanged.
        if (chars.length < 2 && chars.length != 0) {
            chars[0] = (char) (chars[0] ^ 0x68);
        }
        return chars;
    }

    // Second stage of the string decoding: XOR with a five-value rotating key.
    private static String xorString(final char[] input) {

        // Each character is XORed in place with a key chosen by its index modulo 5: 41, 2, 39 and
        // 23 for remainders 0 to 3, and the default 104 for remainder 4. For example, index 7 (7 %
        // 5 = 2) uses 39.
        for (int i = 0, count1 = input.length; i < count1; i++) {

            int key = 104;
            switch (i % 5) {
                case 0:
                    key = 41;
                    break;
                case 1:
                    key = 2;
                    break;
                case 2:
                    key = 39;
                    break;
                case 3:
                    key = 23;
                    break;
            }
            input[i] = (char) (input[i] ^ key);
        }
        // intern returns the pooled copy, so equal results are the same object.
        return new String(input)
                .intern();
    }
}
