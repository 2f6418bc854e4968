/*
 * Keeps a table of date format patterns, keyed by the values of the DatePattern constants, and
 * formats dates with them. Each DateFormatEntry holds two orderings of one format plus its id, and
 * patternFor is asked for a pattern with an order string. The static block decodes the pattern
 * pieces into decodedStrings, joins the numeric patterns with the user's separator setting and
 * fills formatsById; refreshPatterns later rebuilds just the separator-joined entries from the
 * current setting. Callers format through getPattern with the date order setting, through
 * formatAll for every entry, or with the user's own pattern, which findSelectedIndex maps back to
 * an id.
 */
package com.brabeza.ui;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

public class DateFormats2 {
    /**
     * Format entries by id, filled in the static block; refreshPatterns replaces the
     * separator-joined ones. A HashMap, so iterating it in formatAll and findSelectedIndex follows
     * no defined order.
     */
    private static HashMap<Integer, DateFormatEntry> formatsById;
    /**
     * Date separator last read from Initializer.separatorSetting(), placed between numeric pattern
     * pieces.
     */
    private static String separator;
    /**
     * Each id is the getValue() of the matching DatePattern constant, assigned once in the static
     * block.
     */
    public static final int ID_DAY;
    public static final int ID_DAY_MONTH;
    public static final int ID_TIME;
    public static final int ID_DAY_MONTH_TIME;
    public static final int ID_DATE_TIME;
    public static final int ID_DATE_SHORT;
    public static final int ID_DATE_LONG;
    public static final int ID_DATE_LONG_TIME;
    public static final int ID_DATE_MEDIUM;
    public static final int ID_DAY_MONTH_LONG;
    public static final int ID_DAY_MONTH_MEDIUM;
    public static final int ID_WEEKDAY_DATE;
    public static final int ID_WEEKDAY_DATE_TIME;
    public static final int ID_WEEKDAY_DATE_MEDIUM;
    public static final int ID_WEEKDAY_TIME;
    public static final int ID_WEEKDAY_DAY;
    public static final int ID_WEEKDAY_DAY_MONTH;
    public static final int ID_WEEKDAY_DAY_MONTH_NUM;
    public static final int ID_DATE_FULL_YEAR;
    public static final int ID_ISO_DATE;
    /**
     * The id formatDefault looks up; set to ID_DATE_SHORT.
     */
    private static final int ID_DEFAULT;
    /**
     * These pattern strings are public and mutable; refreshPatterns reassigns the separator-joined
     * ones, so a value read earlier may be stale after a separator change.
     */
    public static String patternDMYTime;
    public static String patternYMDTime;
    public static String patternDMYLongTime;
    public static String patternDay;
    public static String patternDayMonthTime;
    public static String patternDMYLongDayTime;
    public static String patternMediumDateTime;
    public static String patternMediumMonthTime;
    public static String patternLongMonthTime;
    public static String patternWeekdayLongTime;
    public static String patternWeekdayMDY;
    public static String patternMonthDay;
    public static String patternWeekdayMDYShort;
    public static String patternWeekdayMonthDayNum;
    public static String patternTime;
    public static String patternISODate;
    public static String patternDMYLong;
    public static String patternDMY;
    public static String patternYMD;
    public static String patternMediumDate;
    public static String patternWeekdayDMYShort;
    public static String patternWeekdayDMY;
    public static String patternDayMonthYear;
    public static String patternMediumMonth;
    public static String patternLongMonth;
    public static String patternWeekdayLong;
    public static String patternDMYLongDay;
    public static String patternDayMonth;
    public static String patternWeekdayDayMonth;
    public static String patternWeekdayDayMonthAlt;
    public static String patternWeekdayDayMonthNum;
    public static String patternWeekdayDay;
    public static String patternTimeShort;
    public static String patternFullYearDMY;
    public static String patternFullYearMDY;
    /**
     * Decoded pattern pieces, indexes 0 to 9: entries 0 to 2 serve as order arguments to
     * patternFor (1 and 2 are also matched by parseOrder), and 3 to 9 are joined into patterns.
     */
    private static final String[] decodedStrings;

    static void refreshPatterns() {
        // The counter is read first; the increment below writes the raised value back to
        // ModeFlags.flowCounter.
        int counter = ModeFlags.flowCounter;
        // Re-reads the separator, then rebuilds every entry whose patterns are joined with it;
        // entries decoded whole keep what the static block made.
        separator = Initializer.separatorSetting().value();
        // For example, with a separator of "." this becomes decodedStrings[8] + "." +
        // decodedStrings[3] + "." + decodedStrings[5], and patternYMDTime swaps the first two
        // pieces.
        patternDMYTime = decodedStrings[8] + separator + decodedStrings[3] + separator + decodedStrings[5];
        patternYMDTime = decodedStrings[3] + separator + decodedStrings[8] + separator + decodedStrings[5];
        formatsById.put(ID_DATE_TIME, new DateFormatEntry(patternDMYTime, patternYMDTime, ID_DATE_TIME));
        patternDMY = decodedStrings[8] + separator + decodedStrings[3] + separator + decodedStrings[7];
        patternYMD = decodedStrings[3] + separator + decodedStrings[8] + separator + decodedStrings[7];
        formatsById.put(ID_DATE_SHORT, new DateFormatEntry(patternDMY, patternYMD, ID_DATE_SHORT));
        patternWeekdayDMY = decodedStrings[9] + separator + decodedStrings[3] + separator + decodedStrings[5];
        patternWeekdayMDY = decodedStrings[6] + separator + decodedStrings[8] + separator + decodedStrings[5];
        formatsById.put(ID_WEEKDAY_DATE_TIME, new DateFormatEntry(patternWeekdayDMY, patternWeekdayMDY, ID_WEEKDAY_DATE_TIME));
        patternWeekdayDMYShort = decodedStrings[9] + separator + decodedStrings[3] + separator + decodedStrings[7];
        patternWeekdayMDYShort = decodedStrings[6] + separator + decodedStrings[8] + separator + decodedStrings[7];
        formatsById.put(ID_WEEKDAY_DATE, new DateFormatEntry(patternWeekdayDMYShort, patternWeekdayMDYShort, ID_WEEKDAY_DATE));
        patternDayMonth = decodedStrings[8] + separator + decodedStrings[3];
        patternMonthDay = decodedStrings[3] + separator + decodedStrings[8];
        formatsById.put(ID_DAY_MONTH, new DateFormatEntry(patternDayMonth, patternMonthDay, ID_DAY_MONTH));
        patternWeekdayDayMonthNum = decodedStrings[9] + separator + decodedStrings[3];
        patternWeekdayMonthDayNum = decodedStrings[6] + separator + decodedStrings[8];
        formatsById.put(ID_WEEKDAY_DAY_MONTH_NUM, new DateFormatEntry(patternWeekdayDayMonthNum, patternWeekdayMonthDayNum, ID_WEEKDAY_DAY_MONTH_NUM));
        patternFullYearDMY = decodedStrings[8] + separator + decodedStrings[3] + separator + decodedStrings[4];
        patternFullYearMDY = decodedStrings[3] + separator + decodedStrings[8] + separator + decodedStrings[4];
        formatsById.put(ID_DATE_FULL_YEAR, new DateFormatEntry(patternFullYearDMY, patternFullYearMDY, ID_DATE_FULL_YEAR));
        formatsById.put(ID_ISO_DATE, new DateFormatEntry(patternFullYearDMY, patternFullYearMDY, ID_DATE_FULL_YEAR));
        // When MainWindow.dialogCount is non-zero, ModeFlags.flowCounter goes up by one, which
        // makes later calls of formatAll and findSelectedIndex take their early returns while it
        // stays non-zero.
        if (MainWindow.dialogCount != 0) {
            counter++;
            ModeFlags.flowCounter = counter;
        }
    }

    static String getPattern(int idx, String localPattern) {
        // An id with no entry falls back to patternDMY, the first ordering of the ID_DATE_SHORT
        // entry.
        DateFormatEntry entry = formatsById.get(idx);
        if (null != entry) {
            return entry.patternFor(localPattern);
        }
        return patternDMY;
    }

    static Vector<String> formatAll(Date date, String pattern) {
        // counter is read before refreshPatterns runs, so an increment made by this very refresh
        // does not affect this call.
        int counter = ModeFlags.flowCounter;
        // Refreshing first makes the separator-joined entries reflect the current separator
        // setting before they are used.
        DateFormats2.refreshPatterns();
        Vector<String> patterns = new Vector<String>();
        for (DateFormatEntry entry : formatsById.values()) {
            // With a non-zero counter the first pass returns before adding anything, so the result
            // is empty; otherwise one formatted string per entry is added, in the map's iteration
            // order.
            if (counter != 0) {
                return patterns;
            }
            patterns.add(DateFormats2.formatWith(date, entry, pattern));
            if (counter != 0) {
                break;
            }
        }
        return patterns;
    }

    private static String formatWith(Date date, DateFormatEntry entry, String localPattern) {
        // A new SimpleDateFormat on each call, in the default locale, so no format object is
        // shared between calls.
        return new SimpleDateFormat(entry.patternFor(localPattern)).format(date);
    }

    static int findSelectedIndex() {
        int counter = ModeFlags.flowCounter;
        // The user's chosen format pattern, compared with each entry's orderings below.
        String userPattern = Initializer.dateFormatSetting().value();
        for (DateFormatEntry entry : formatsById.values()) {
            // The decodedStrings[0] ordering is tested first because the early return below
            // depends on it alone.
            boolean matches = userPattern.equals(entry.patternFor(decodedStrings[0]));
            if (counter != 0) {
                // With a non-zero counter only the first entry in iteration order is tested, and
                // the method returns 1 or 0, not an id.
                return matches ? 1 : 0;
            }
            // A match under any of the three order arguments returns that entry's id; with no
            // match in any entry the result is -1.
            if (matches
                    || userPattern.equals(entry.patternFor(decodedStrings[1]))
                    || userPattern.equals(entry.patternFor(decodedStrings[2]))) {
                return entry.getId();
            }
            if (counter != 0) {
                break;
            }
        }
        return -1;
    }

    static String formatDefault(String localPattern) {
        // ID_DEFAULT is always put by the static block, so the lookup finds an entry; the cast
        // boxes the int key.
        return formatsById.get((Object)ID_DEFAULT).patternFor(localPattern);
    }

    public static String formatUserPattern(Date date) {
        String localPattern = "";
        // The user's pattern is used as is; SimpleDateFormat throws IllegalArgumentException if it
        // is not a valid pattern.
        String userPattern = Initializer.dateFormatSetting().value();
        return new SimpleDateFormat(userPattern).format(date);
    }

    public static String formatHeaderDate(Date date) {
        // The date order setting is passed to patternFor to pick the ordering; the separator is
        // the one from the static block or the last refreshPatterns call, not read anew here.
        String localPattern = Initializer.dateOrderSetting().value();
        return new SimpleDateFormat(DateFormats2.getPattern(ID_DATE_SHORT, localPattern)).format(date);
    }

    public static String formatDayMonth(Date date) {
        String localPattern = Initializer.dateOrderSetting().value();
        return new SimpleDateFormat(DateFormats2.getPattern(ID_DAY_MONTH, localPattern)).format(date);
    }

    /**
     * Returns a fresh SimpleDateFormat each time, so callers may keep or change it without
     * affecting others.
     */
    public static SimpleDateFormat getDefaultFormat() {
        String localPattern = Initializer.dateOrderSetting().value();
        return new SimpleDateFormat(DateFormats2.getPattern(ID_DATE_SHORT, localPattern));
    }

    public static String formatDefaultDate(Date date) {
        SimpleDateFormat format = DateFormats2.getDefaultFormat();
        return format.format(date);
    }

    public static com.brabeza.DateOrder parseOrder(String pattern) {
        // Exact, case-sensitive matches: decodedStrings[1] gives DMY, decodedStrings[2] gives MDY,
        // and every other string, decodedStrings[0] included, gives YMD; a null pattern throws
        // NullPointerException.
        if (pattern.equals(decodedStrings[1])) return com.brabeza.DateOrder.DMY;
        if (pattern.equals(decodedStrings[2])) return com.brabeza.DateOrder.MDY;
        return com.brabeza.DateOrder.YMD;
    }

    // first decoding step: a single-character string gets its character flipped
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x59;
        }
        return chars;
    }

    // second decoding step: XOR with a five-value key cycle
    private static String decodeChars(char[] chars) {
        // Each character is XORed with a key picked by its index modulo 5, for example index 6
        // gives 6 % 5 = 1 and key 16; applying the same keys again restores the input, and
        // interning lets equal results share one instance.
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 88;
                    break;
                case 1:
                    key = 16;
                    break;
                case 2:
                    key = 32;
                    break;
                case 3:
                    key = 34;
                    break;
                default:
                    key = 89;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    static {
        // Order matters here: decodedStrings must be filled before any pattern is joined from it,
        // and separator read before the joins.
        decodedStrings = new String[10];
        decodedStrings[0] = decodeChars(toChars(""));
        decodedStrings[1] = decodeChars(toChars(""));
        decodedStrings[2] = decodeChars(toChars(""));
        decodedStrings[3] = decodeChars(toChars(""));
        decodedStrings[4] = decodeChars(toChars(""));
        decodedStrings[5] = decodeChars(toChars(""));
        decodedStrings[6] = decodeChars(toChars(""));
        decodedStrings[7] = decodeChars(toChars(""));
        decodedStrings[8] = decodeChars(toChars(""));
        decodedStrings[9] = decodeChars(toChars(""));
        // The map is created after all pieces are decoded, and every entry is put at the end, once
        // all patterns exist.
        formatsById = new HashMap<>();
        separator = Initializer.separatorSetting().value();
        // Each id is taken from its DatePattern constant just before the patterns of that format
        // are built.
        ID_DATE_TIME = com.brabeza.DatePattern.DD_MM_YY_HH_MM.getValue();
        patternDMYTime = decodedStrings[8] + separator + decodedStrings[3] + separator + decodedStrings[5];
        patternYMDTime = decodedStrings[3] + separator + decodedStrings[8] + separator + decodedStrings[5];
        ID_DATE_SHORT = com.brabeza.DatePattern.DD_MM_YY.getValue();
        patternDMY = decodedStrings[8] + separator + decodedStrings[3] + separator + decodedStrings[7];
        patternYMD = decodedStrings[3] + separator + decodedStrings[8] + separator + decodedStrings[7];
        ID_DATE_LONG_TIME = com.brabeza.DatePattern.DD_MMMMM_YYYY_HH_MM.getValue();
        // Patterns decoded whole like this contain no separator and are not rebuilt by
        // refreshPatterns.
        patternDMYLong = decodeChars(toChars(""));
        patternDMYLongTime = decodeChars(toChars(""));
        ID_DATE_LONG = com.brabeza.DatePattern.DD_MMMMM_YYYY.getValue();
        patternDMYLongDay = decodeChars(toChars(""));
        patternDMYLongDayTime = decodeChars(toChars(""));
        ID_DAY_MONTH_TIME = com.brabeza.DatePattern.DD_MMM_HH_MM.getValue();
        patternDayMonthTime = decodeChars(toChars(""));
        patternDayMonthYear = decodeChars(toChars(""));
        ID_DATE_MEDIUM = com.brabeza.DatePattern.DD_MMM_YY.getValue();
        patternMediumDate = decodeChars(toChars(""));
        patternMediumDateTime = decodeChars(toChars(""));
        ID_DAY_MONTH_LONG = com.brabeza.DatePattern.DD_MMMMM.getValue();
        patternLongMonth = decodeChars(toChars(""));
        patternLongMonthTime = decodeChars(toChars(""));
        ID_DAY_MONTH_MEDIUM = com.brabeza.DatePattern.DD_MMM.getValue();
        patternMediumMonth = decodeChars(toChars(""));
        patternMediumMonthTime = decodeChars(toChars(""));
        ID_WEEKDAY_DATE_TIME = com.brabeza.DatePattern.EEE_DD_MM_YY_HH_MM.getValue();
        patternWeekdayDMY = decodedStrings[9] + separator + decodedStrings[3] + separator + decodedStrings[5];
        patternWeekdayMDY = decodedStrings[6] + separator + decodedStrings[8] + separator + decodedStrings[5];
        ID_WEEKDAY_DATE = com.brabeza.DatePattern.EEE_DD_MM_YY.getValue();
        patternWeekdayDMYShort = decodedStrings[9] + separator + decodedStrings[3] + separator + decodedStrings[7];
        patternWeekdayMDYShort = decodedStrings[6] + separator + decodedStrings[8] + separator + decodedStrings[7];
        ID_WEEKDAY_DATE_MEDIUM = com.brabeza.DatePattern.EEE_DD_MMM_YY.getValue();
        patternWeekdayLong = decodeChars(toChars(""));
        patternWeekdayLongTime = decodeChars(toChars(""));
        ID_WEEKDAY_TIME = com.brabeza.DatePattern.EEE_HH_MM.getValue();
        patternTime = decodeChars(toChars(""));
        ID_DAY_MONTH = com.brabeza.DatePattern.DD_MM.getValue();
        patternDayMonth = decodedStrings[8] + separator + decodedStrings[3];
        patternMonthDay = decodedStrings[3] + separator + decodedStrings[8];
        ID_DAY = com.brabeza.DatePattern.DD.getValue();
        patternDay = decodedStrings[8];
        ID_TIME = com.brabeza.DatePattern.HH_MM.getValue();
        patternTimeShort = decodeChars(toChars(""));
        ID_WEEKDAY_DAY_MONTH = com.brabeza.DatePattern.EEE_DD_MMM.getValue();
        patternWeekdayDayMonth = decodeChars(toChars(""));
        patternWeekdayDayMonthAlt = decodeChars(toChars(""));
        ID_WEEKDAY_DAY_MONTH_NUM = com.brabeza.DatePattern.EEE_DD_MM.getValue();
        patternWeekdayDayMonthNum = decodedStrings[9] + separator + decodedStrings[3];
        patternWeekdayMonthDayNum = decodedStrings[6] + separator + decodedStrings[8];
        ID_WEEKDAY_DAY = com.brabeza.DatePattern.EEE_DD.getValue();
        patternWeekdayDay = decodedStrings[9];
        ID_DATE_FULL_YEAR = com.brabeza.DatePattern.DD_MM_YYYY.getValue();
        patternFullYearDMY = decodedStrings[8] + separator + decodedStrings[3] + separator + decodedStrings[4];
        patternFullYearMDY = decodedStrings[3] + separator + decodedStrings[8] + separator + decodedStrings[4];
        ID_ISO_DATE = com.brabeza.DatePattern.YYYY_MM_DD.getValue();
        patternISODate = decodedStrings[4] + separator + decodedStrings[3] + separator + decodedStrings[8];
        // The default is the short date id, the same entry whose first ordering getPattern falls
        // back to.
        ID_DEFAULT = ID_DATE_SHORT;
        // If two DatePattern constants share a value, the later put replaces the earlier entry for
        // that id.
        formatsById.put(ID_DATE_TIME, new DateFormatEntry(patternDMYTime, patternYMDTime, ID_DATE_TIME));
        formatsById.put(ID_DATE_SHORT, new DateFormatEntry(patternDMY, patternYMD, ID_DATE_SHORT));
        formatsById.put(ID_DATE_LONG_TIME, new DateFormatEntry(patternDMYLong, patternDMYLongTime, ID_DATE_LONG_TIME));
        formatsById.put(ID_DATE_LONG, new DateFormatEntry(patternDMYLongDay, patternDMYLongDayTime, ID_DATE_LONG));
        formatsById.put(ID_DAY_MONTH_TIME, new DateFormatEntry(patternDayMonthTime, patternDayMonthYear, ID_DAY_MONTH_TIME));
        formatsById.put(ID_DATE_MEDIUM, new DateFormatEntry(patternMediumDate, patternMediumDateTime, ID_DATE_MEDIUM));
        formatsById.put(ID_DAY_MONTH_LONG, new DateFormatEntry(patternLongMonth, patternLongMonthTime, ID_DAY_MONTH_LONG));
        formatsById.put(ID_DAY_MONTH_MEDIUM, new DateFormatEntry(patternMediumMonth, patternMediumMonthTime, ID_DAY_MONTH_MEDIUM));
        formatsById.put(ID_WEEKDAY_DATE_TIME, new DateFormatEntry(patternWeekdayDMY, patternWeekdayMDY, ID_WEEKDAY_DATE_TIME));
        formatsById.put(ID_WEEKDAY_DATE, new DateFormatEntry(patternWeekdayDMYShort, patternWeekdayMDYShort, ID_WEEKDAY_DATE));
        formatsById.put(ID_WEEKDAY_DATE_MEDIUM, new DateFormatEntry(patternWeekdayLong, patternWeekdayLongTime, ID_WEEKDAY_DATE_MEDIUM));
        formatsById.put(ID_WEEKDAY_TIME, new DateFormatEntry(patternTime, patternTime, ID_WEEKDAY_TIME));
        formatsById.put(ID_DAY_MONTH, new DateFormatEntry(patternDayMonth, patternMonthDay, ID_DAY_MONTH));
        formatsById.put(ID_DAY, new DateFormatEntry(patternDay, patternDay, ID_DAY));
        formatsById.put(ID_TIME, new DateFormatEntry(patternTimeShort, patternTimeShort, ID_TIME));
        formatsById.put(ID_WEEKDAY_DAY_MONTH, new DateFormatEntry(patternWeekdayDayMonth, patternWeekdayDayMonthAlt, ID_WEEKDAY_DAY_MONTH));
        formatsById.put(ID_WEEKDAY_DAY_MONTH_NUM, new DateFormatEntry(patternWeekdayDayMonthNum, patternWeekdayMonthDayNum, ID_WEEKDAY_DAY_MONTH_NUM));
        formatsById.put(ID_WEEKDAY_DAY, new DateFormatEntry(patternWeekdayDay, patternWeekdayDay, ID_WEEKDAY_DAY));
        formatsById.put(ID_DATE_FULL_YEAR, new DateFormatEntry(patternFullYearDMY, patternFullYearMDY, ID_DATE_FULL_YEAR));
        formatsById.put(ID_ISO_DATE, new DateFormatEntry(patternFullYearDMY, patternFullYearMDY, ID_DATE_FULL_YEAR));
    }
}
