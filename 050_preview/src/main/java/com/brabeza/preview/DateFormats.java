/*
 * Builds SimpleDateFormat patterns by joining ten pattern parts with a separator read from
 * AppSettings, then registers them in formatsByKey under DateFormatType values. Each entry is a
 * TextEntry holding two variants plus the key. Static fields initialize in textual order, so
 * patternParts and separator must precede every pattern built from them, and the static block
 * fills the map after all patterns exist. refreshFormats rereads the separator and rebuilds the
 * patterns and entries that include it, and formatAll calls it before formatting. Each formatting
 * method creates a new SimpleDateFormat from either the stored date pattern setting or a map
 * entry.
 */
package com.brabeza.preview;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import com.brabeza.DateFormatType;
import com.brabeza.DateOrder;

/**
 * Date formats keyed by format type, each in a day-first and a month-first variant.
 */
public class DateFormats {

    // PATTERN PARTS
    private static final String encodedPart0 = "";
    private static final String encodedPart1 = "";
    private static final String encodedPart2 = "";
    private static final String encodedPart3 = "";
    private static final String encodedPart4 = "";
    private static final String encodedPart5 = "";
    private static final String encodedPart6 = "";
    private static final String encodedPart7 = "";
    private static final String encodedPart8 = "";
    private static final String encodedPart9 = "";

    /**
     * Each part passes through decodeChars and then decodeString at class load. Indexes 0 to 2
     * serve as textFor arguments and order masks, and indexes 3 to 9 serve as pattern pieces.
     */
    private static final String[] patternParts = {
            decodeString(decodeChars(encodedPart0)),
            decodeString(decodeChars(encodedPart1)),
            decodeString(decodeChars(encodedPart2)),
            decodeString(decodeChars(encodedPart3)),
            decodeString(decodeChars(encodedPart4)),
            decodeString(decodeChars(encodedPart5)),
            decodeString(decodeChars(encodedPart6)),
            decodeString(decodeChars(encodedPart7)),
            decodeString(decodeChars(encodedPart8)),
            decodeString(decodeChars(encodedPart9))
    };

    /**
     * Only put is ever called on this map, so every key registered in the static block stays
     * present, which getDefaultPattern relies on.
     */
    private static HashMap<Integer, TextEntry> formatsByKey = new HashMap<Integer, TextEntry>();
    /**
     * Read once at class load; later changes to the setting reach the patterns only through
     * refreshFormats.
     */
    private static String separator = AppSettings.getSeparatorSetting().getValue();

    // FULL FORMATS WITH TIME
    public static final int DD_MM_YY_HH_MM = DateFormatType.DD_MM_YY_HH_MM.getValue();
    /**
     * Day-first places part 6 before part 5 and month-first reverses them. With "/" as the
     * separator, the day-first text is part 6, "/", part 5, "/", part 9.
     */
    public static String DD_MM_YY_HH_MM_DAY_FIRST = patternParts[6] + separator + patternParts[5] + separator + patternParts[9];
    public static String DD_MM_YY_HH_MM_MONTH_FIRST = patternParts[5] + separator + patternParts[6] + separator + patternParts[9];

    // FULL COMPLETE FORMATS
    public static final int DD_MM_YY = DateFormatType.DD_MM_YY.getValue();
    public static String DD_MM_YY_DAY_FIRST = patternParts[6] + separator + patternParts[5] + separator + patternParts[3];
    public static String DD_MM_YY_MONTH_FIRST = patternParts[5] + separator + patternParts[6] + separator + patternParts[3];

    // LONG FORMATS WITH TIME
    public static final int DD_MMMMM_YYYY_HH_MM = DateFormatType.DD_MMMMM_YYYY_HH_MM.getValue();
    /**
     * Patterns built from literals do not contain the separator, so refreshFormats leaves them as
     * they were built at class load.
     */
    public static String DD_MMMMM_YYYY_HH_MM_DAY_FIRST = decodeString(decodeChars(""));
    public static String DD_MMMMM_YYYY_HH_MM_MONTH_FIRST = decodeString(decodeChars(""));

    // LONG FORMATS
    public static final int DD_MMMMM_YYYY = DateFormatType.DD_MMMMM_YYYY.getValue();
    public static String DD_MMMMM_YYYY_DAY_FIRST = decodeString(decodeChars(""));
    public static String DD_MMMMM_YYYY_MONTH_FIRST = decodeString(decodeChars(""));

    public static final int DD_MMM_HH_MM = DateFormatType.DD_MMM_HH_MM.getValue();
    public static String DD_MMM_HH_MM_DAY_FIRST = decodeString(decodeChars(""));
    public static String DD_MMM_HH_MM_MONTH_FIRST = decodeString(decodeChars(""));

    public static final int DD_MMM_YY = DateFormatType.DD_MMM_YY.getValue();
    public static String DD_MMM_YY_DAY_FIRST = decodeString(decodeChars(""));
    public static String DD_MMM_YY_MONTH_FIRST = decodeString(decodeChars(""));

    public static final int DD_MMMMM = DateFormatType.DD_MMMMM.getValue();
    public static String DD_MMMMM_DAY_FIRST = decodeString(decodeChars(""));
    public static String DD_MMMMM_MONTH_FIRST = decodeString(decodeChars(""));

    public static final int DD_MMM = DateFormatType.DD_MMM.getValue();
    public static String DD_MMM_DAY_FIRST = decodeString(decodeChars(""));
    public static String DD_MMM_MONTH_FIRST = decodeString(decodeChars(""));

    // FULL FORMATS WITH TIME AND DAY OF WEEK
    public static final int EEE_DD_MM_YY_HH_MM = DateFormatType.EEE_DD_MM_YY_HH_MM.getValue();
    /**
     * Weekday variants differ in their leading part: day-first starts with part 4 followed by part
     * 5, and month-first starts with part 8 followed by part 6.
     */
    public static String EEE_DD_MM_YY_HH_MM_DAY_FIRST = patternParts[4] + separator + patternParts[5] + separator + patternParts[9];
    public static String EEE_DD_MM_YY_HH_MM_MONTH_FIRST = patternParts[8] + separator + patternParts[6] + separator + patternParts[9];

    // FULL COMPLETE FORMATS WITH DAY OF WEEK
    public static final int EEE_DD_MM_YY = DateFormatType.EEE_DD_MM_YY.getValue();
    public static String EEE_DD_MM_YY_DAY_FIRST = patternParts[4] + separator + patternParts[5] + separator + patternParts[3];
    public static String EEE_DD_MM_YY_MONTH_FIRST = patternParts[8] + separator + patternParts[6] + separator + patternParts[3];

    // TEXTUAL MONTHS WITH DAY OF WEEK
    public static final int EEE_DD_MMM_YY = DateFormatType.EEE_DD_MMM_YY.getValue();
    public static String EEE_DD_MMM_YY_DAY_FIRST = decodeString(decodeChars(""));
    public static String EEE_DD_MMM_YY_MONTH_FIRST = decodeString(decodeChars(""));

    public static final int EEE_HH_MM = DateFormatType.EEE_HH_MM.getValue();
    public static String EEE_HH_MM_PATTERN = decodeString(decodeChars(""));

    public static final int DD_MM = DateFormatType.DD_MM.getValue();
    public static String DD_MM_DAY_FIRST = patternParts[6] + separator + patternParts[5];
    public static String DD_MM_MONTH_FIRST = patternParts[5] + separator + patternParts[6];

    public static final int DD = DateFormatType.DD.getValue();
    public static String DD_PATTERN = patternParts[6];

    public static final int HH_MM = DateFormatType.HH_MM.getValue();
    public static String HH_MM_PATTERN = decodeString(decodeChars(""));

    public static final int EEE_DD_MMM = DateFormatType.EEE_DD_MMM.getValue();
    public static String EEE_DD_MMM_DAY_FIRST = decodeString(decodeChars(""));
    public static String EEE_DD_MMM_MONTH_FIRST = decodeString(decodeChars(""));

    public static final int EEE_DD_MM = DateFormatType.EEE_DD_MM.getValue();
    public static String EEE_DD_MM_DAY_FIRST = patternParts[4] + separator + patternParts[5];
    public static String EEE_DD_MM_MONTH_FIRST = patternParts[8] + separator + patternParts[6];

    public static final int EEE_DD = DateFormatType.EEE_DD.getValue();
    public static String EEE_DD_PATTERN = patternParts[4];

    public static final int DD_MM_YYYY = DateFormatType.DD_MM_YYYY.getValue();
    public static String DD_MM_YYYY_DAY_FIRST = patternParts[6] + separator + patternParts[5] + separator + patternParts[7];
    public static String DD_MM_YYYY_MONTH_FIRST = patternParts[5] + separator + patternParts[6] + separator + patternParts[7];

    public static final int YYYY_MM_DD = DateFormatType.YYYY_MM_DD.getValue();
    public static String YYYY_MM_DD_PATTERN = patternParts[7] + separator + patternParts[5] + separator + patternParts[6];

    // DEFAULT FORMAT KEY
    private static final int defaultKey = DD_MM_YY;

    static {
        // Runs after every pattern field above, so each entry captures strings built with the
        // load-time separator; the third argument is the key itself.
        formatsByKey.put(DD_MM_YY_HH_MM, new TextEntry(DD_MM_YY_HH_MM_DAY_FIRST, DD_MM_YY_HH_MM_MONTH_FIRST, DD_MM_YY_HH_MM));
        formatsByKey.put(DD_MM_YY, new TextEntry(DD_MM_YY_DAY_FIRST, DD_MM_YY_MONTH_FIRST, DD_MM_YY));
        formatsByKey.put(DD_MMMMM_YYYY_HH_MM, new TextEntry(DD_MMMMM_YYYY_HH_MM_DAY_FIRST, DD_MMMMM_YYYY_HH_MM_MONTH_FIRST, DD_MMMMM_YYYY_HH_MM));
        formatsByKey.put(DD_MMMMM_YYYY, new TextEntry(DD_MMMMM_YYYY_DAY_FIRST, DD_MMMMM_YYYY_MONTH_FIRST, DD_MMMMM_YYYY));
        formatsByKey.put(DD_MMM_HH_MM, new TextEntry(DD_MMM_HH_MM_DAY_FIRST, DD_MMM_HH_MM_MONTH_FIRST, DD_MMM_HH_MM));
        formatsByKey.put(DD_MMM_YY, new TextEntry(DD_MMM_YY_DAY_FIRST, DD_MMM_YY_MONTH_FIRST, DD_MMM_YY));
        formatsByKey.put(DD_MMMMM, new TextEntry(DD_MMMMM_DAY_FIRST, DD_MMMMM_MONTH_FIRST, DD_MMMMM));
        formatsByKey.put(DD_MMM, new TextEntry(DD_MMM_DAY_FIRST, DD_MMM_MONTH_FIRST, DD_MMM));
        formatsByKey.put(EEE_DD_MM_YY_HH_MM, new TextEntry(EEE_DD_MM_YY_HH_MM_DAY_FIRST, EEE_DD_MM_YY_HH_MM_MONTH_FIRST, EEE_DD_MM_YY_HH_MM));
        formatsByKey.put(EEE_DD_MM_YY, new TextEntry(EEE_DD_MM_YY_DAY_FIRST, EEE_DD_MM_YY_MONTH_FIRST, EEE_DD_MM_YY));
        formatsByKey.put(EEE_DD_MMM_YY, new TextEntry(EEE_DD_MMM_YY_DAY_FIRST, EEE_DD_MMM_YY_MONTH_FIRST, EEE_DD_MMM_YY));
        // Entries that have only one pattern pass it as both variants.
        formatsByKey.put(EEE_HH_MM, new TextEntry(EEE_HH_MM_PATTERN, EEE_HH_MM_PATTERN, EEE_HH_MM));
        formatsByKey.put(DD_MM, new TextEntry(DD_MM_DAY_FIRST, DD_MM_MONTH_FIRST, DD_MM));
        formatsByKey.put(DD, new TextEntry(DD_PATTERN, DD_PATTERN, DD));
        formatsByKey.put(HH_MM, new TextEntry(HH_MM_PATTERN, HH_MM_PATTERN, HH_MM));
        formatsByKey.put(EEE_DD_MMM, new TextEntry(EEE_DD_MMM_DAY_FIRST, EEE_DD_MMM_MONTH_FIRST, EEE_DD_MMM));
        formatsByKey.put(EEE_DD_MM, new TextEntry(EEE_DD_MM_DAY_FIRST, EEE_DD_MM_MONTH_FIRST, EEE_DD_MM));
        formatsByKey.put(EEE_DD, new TextEntry(EEE_DD_PATTERN, EEE_DD_PATTERN, EEE_DD));
        formatsByKey.put(DD_MM_YYYY, new TextEntry(DD_MM_YYYY_DAY_FIRST, DD_MM_YYYY_MONTH_FIRST, DD_MM_YYYY));
        formatsByKey.put(YYYY_MM_DD, new TextEntry(DD_MM_YYYY_DAY_FIRST, DD_MM_YYYY_MONTH_FIRST, DD_MM_YYYY));
    }

    /**
     * Must run before patterns are read whenever the separator setting may have changed; formatAll
     * does this on each call.
     */
    static void refreshFormats() {
        // The separator is reread before rebuilding. Each put replaces the old entry under the
        // same key, so the map never holds a stale entry next to a fresh one.
        separator = AppSettings.getSeparatorSetting().getValue();

        // FULL FORMATS WITH TIME
        DD_MM_YY_HH_MM_DAY_FIRST = patternParts[6] + separator + patternParts[5] + separator + patternParts[9];
        DD_MM_YY_HH_MM_MONTH_FIRST = patternParts[5] + separator + patternParts[6] + separator + patternParts[9];
        formatsByKey.put(DD_MM_YY_HH_MM, new TextEntry(DD_MM_YY_HH_MM_DAY_FIRST, DD_MM_YY_HH_MM_MONTH_FIRST, DD_MM_YY_HH_MM));

        // FULL FORMATS
        DD_MM_YY_DAY_FIRST = patternParts[6] + separator + patternParts[5] + separator + patternParts[3];
        DD_MM_YY_MONTH_FIRST = patternParts[5] + separator + patternParts[6] + separator + patternParts[3];
        formatsByKey.put(DD_MM_YY, new TextEntry(DD_MM_YY_DAY_FIRST, DD_MM_YY_MONTH_FIRST, DD_MM_YY));

        // FULL FORMATS WITH TIME AND WEEKDAY
        EEE_DD_MM_YY_HH_MM_DAY_FIRST = patternParts[4] + separator + patternParts[5] + separator + patternParts[9];
        EEE_DD_MM_YY_HH_MM_MONTH_FIRST = patternParts[8] + separator + patternParts[6] + separator + patternParts[9];
        formatsByKey.put(EEE_DD_MM_YY_HH_MM, new TextEntry(EEE_DD_MM_YY_HH_MM_DAY_FIRST, EEE_DD_MM_YY_HH_MM_MONTH_FIRST, EEE_DD_MM_YY_HH_MM));

        // FULL FORMATS WITH WEEKDAY
        EEE_DD_MM_YY_DAY_FIRST = patternParts[4] + separator + patternParts[5] + separator + patternParts[3];
        EEE_DD_MM_YY_MONTH_FIRST = patternParts[8] + separator + patternParts[6] + separator + patternParts[3];
        formatsByKey.put(EEE_DD_MM_YY, new TextEntry(EEE_DD_MM_YY_DAY_FIRST, EEE_DD_MM_YY_MONTH_FIRST, EEE_DD_MM_YY));

        // DAY AND MONTH FORMATS
        DD_MM_DAY_FIRST = patternParts[6] + separator + patternParts[5];
        DD_MM_MONTH_FIRST = patternParts[5] + separator + patternParts[6];
        formatsByKey.put(DD_MM, new TextEntry(DD_MM_DAY_FIRST, DD_MM_MONTH_FIRST, DD_MM));

        EEE_DD_MM_DAY_FIRST = patternParts[4] + separator + patternParts[5];
        EEE_DD_MM_MONTH_FIRST = patternParts[8] + separator + patternParts[6];
        formatsByKey.put(EEE_DD_MM, new TextEntry(EEE_DD_MM_DAY_FIRST, EEE_DD_MM_MONTH_FIRST, EEE_DD_MM));

        DD_MM_YYYY_DAY_FIRST = patternParts[6] + separator + patternParts[5] + separator + patternParts[7];
        DD_MM_YYYY_MONTH_FIRST = patternParts[5] + separator + patternParts[6] + separator + patternParts[7];
        formatsByKey.put(DD_MM_YYYY, new TextEntry(DD_MM_YYYY_DAY_FIRST, DD_MM_YYYY_MONTH_FIRST, DD_MM_YYYY));
        formatsByKey.put(YYYY_MM_DD, new TextEntry(DD_MM_YYYY_DAY_FIRST, DD_MM_YYYY_MONTH_FIRST, DD_MM_YYYY));
    }

    static String getPattern(int key, String separator) {
        TextEntry entry = formatsByKey.get(key);
        // An unknown key falls back to the DD_MM_YY day-first field directly, without going
        // through textFor, so the separator argument is ignored in that case.
        return (null != entry) ? entry.textFor(separator) : DD_MM_YY_DAY_FIRST;
    }

    /**
     * Use given format to build date representations in all available formats.
     *
     * @param days is some day in year.
     * @return the date formatted with every known format.
     */
    static Vector<String> formatAll(Date days, String separator) {
        // Rebuilds the separator-based patterns first, so the output reflects the current setting.
        refreshFormats();
        Vector<String> all = new Vector<String>();
        // HashMap iteration order is unspecified, so the vector's order follows neither key order
        // nor registration order.
        for (final TextEntry entry : formatsByKey.values()) {
            all.add(formatWith(days, entry, separator));
        }
        return all;
    }

    private static String formatWith(Date days, TextEntry entry, String separator) {
        String f1 = entry.textFor(separator);
        // A pattern that SimpleDateFormat cannot parse makes this constructor throw
        // IllegalArgumentException.
        SimpleDateFormat format = new SimpleDateFormat(f1);
        return format.format(days);
    }

    /**
     * @return the key of currently selected date format (representation), or -1 if it is not present in the HashMap.
     */
    static int getSelectedKey() {
        String pattern = AppSettings.getDatePatternSetting().getValue();
        // Each entry is tried with three textFor arguments (parts 0, 2 and 1), and the first match
        // in HashMap iteration order wins. If two entries produce the same text, the result
        // depends on that order.
        for (TextEntry entry : formatsByKey.values()) {
            boolean found = pattern.equals(entry.textFor(patternParts[0]));
            if (found || pattern.equals(entry.textFor(patternParts[2])) || pattern.equals(entry.textFor(patternParts[1]))) {
                return entry.getCount();
            }
        }
        return -1;
    }

    static String getDefaultPattern(String separator) {
        // Never null here: DD_MM_YY is put in the static block and again by refreshFormats, and
        // nothing removes it.
        return formatsByKey.get(defaultKey).textFor(separator);
    }

    /**
     * Format the date with the date pattern from the settings.
     *
     * @param date date to format.
     * @return formatted date in string.
     */
    public static String formatByLocale(Date date) {
        String pattern = "";
        // The stored pattern is used as it is; an invalid pattern makes the SimpleDateFormat
        // constructor throw IllegalArgumentException.
        pattern = AppSettings.getDatePatternSetting().getValue();
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    /**
     * Format the date with the short date format in the order chosen in the settings.
     *
     * @param date date to format.
     * @return formatted date in string.
     */
    public static String formatShortDate(Date date) {
        // The date order setting's value is what getPattern receives as its textFor argument.
        String separator = AppSettings.getDateOrderSetting().getValue();
        SimpleDateFormat format = new SimpleDateFormat(getPattern(DD_MM_YY, separator));
        return format.format(date);
    }

    public static String formatDayMonth(Date date) {
        String separator = AppSettings.getDateOrderSetting().getValue();
        SimpleDateFormat format = new SimpleDateFormat(getPattern(DD_MM, separator));
        return format.format(date);
    }

    public static SimpleDateFormat getShortDateFormat() {
        String separator = AppSettings.getDateOrderSetting().getValue();
        // A new instance is made on each call because SimpleDateFormat holds mutable state and
        // must not be shared across threads.
        return new SimpleDateFormat(getPattern(DD_MM_YY, separator));
    }

    public static String formatDate(Date date) {
        return getShortDateFormat().format(date);
    }

    public static DateOrder getDateOrder(String mask) {
        // Only exact matches with part 2 or part 1 select DMY or MDY; every other mask yields YMD,
        // and a null mask throws NullPointerException.
        if (mask.equals(patternParts[2])) {
            return DateOrder.DMY;
        }
        if (mask.equals(patternParts[1])) {
            return DateOrder.MDY;
        }
        return DateOrder.YMD;
    }

    private static char[] decodeChars(String input) {
        char[] chars = input.toCharArray();
        // The loop body always returns on its first pass. Arrays of length 0, or of length 2 or
        // more, come back unchanged; only a one-character array has that character XORed with 29.
        do {
            char[] result = chars;
            if (result.length >= 2) return chars;
            if (result.length == 0) return chars;

            result[0] ^= 29;
            return result;
        } while (true);
    }

    private static String decodeString(char[] chars0) {
        // Each character is XORed with a key picked by its index modulo 5; for example, index 6
        // gives 6 % 5 = 1 and uses 118. The array is changed in place, and interning makes equal
        // results share one String instance.
        for (int i = 0, alen = chars0.length; i < alen; i++) {
            switch (i % 5) {
                case 0: {
                    chars0[i] ^= 77;
                    break;
                }
                case 1: {
                    chars0[i] ^= 118;
                    break;
                }
                case 2: {
                    chars0[i] ^= 96;
                    break;
                }
                case 3: {
                    chars0[i] ^= 50;
                    break;
                }
                default: {
                    chars0[i] ^= 29;
                    break;
                }
            }
        }

        return new String(chars0).intern();
    }
}
