/*
 * Keeps a static table of date patterns, keyed by DateFormatId values, and formats dates with them
 * through SimpleDateFormat. Each entry is a DatePattern holding a main and an alternative pattern
 * string, which is resolved with a separator when it is used. Many of the strings are built from
 * pieces in keywords, joined by the value DateSettings.getInstance().getValue() returns.
 * refreshPatterns rebuilds those joined strings, so they follow the current setting, and
 * formatAllPatterns calls it before formatting. The pattern fields, the separator and the map are
 * shared static state, and every method reads them or replaces them.
 */
package com.brabeza.ui;

import com.brabeza.DateFormatId;
import com.brabeza.DateOrder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

public class DateFormats {
    /**
     * Pieces the joined patterns are built from: indexes 3 to 9 are concatenated into pattern
     * strings, and indexes 0 to 2 serve as separators and date-order names in findMatchingId and
     * parseDateOrder.
     */
    private static final String[] keywords = {decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars(""))};
    /**
     * One DatePattern per format id; a later put for the same id replaces the earlier entry, which
     * is how refreshPatterns updates it.
     */
    private static HashMap<Integer, DatePattern> patterns = new HashMap<Integer, DatePattern>();
    /**
     * Read once when the class loads; getInstance first initializes the preferences if they have
     * no model yet.
     */
    private static String separator = DateSettings.getInstance().getValue();
    public static final int ddMmYyHhMmKey = DateFormatId.DD_MM_YY_HH_MM.getValue();
    /**
     * Joined patterns put keyword 5 first and the alternative swaps it with keyword 6: ddMmYy is
     * k5+sep+k6+sep+k4, and its alternative is k6+sep+k5+sep+k4.
     */
    public static String ddMmYyHhMmPattern = keywords[5] + separator + keywords[6] + separator + keywords[9];
    public static String ddMmYyHhMmAltPattern = keywords[6] + separator + keywords[5] + separator + keywords[9];
    public static final int ddMmYyKey = DateFormatId.DD_MM_YY.getValue();
    public static String ddMmYyPattern = keywords[5] + separator + keywords[6] + separator + keywords[4];
    public static String ddMmYyAltPattern = keywords[6] + separator + keywords[5] + separator + keywords[4];

    public static final int ddMMMMMYyyyHhMmKey = DateFormatId.DD_MMMMM_YYYY_HH_MM.getValue();
    /**
     * These strings do not use the separator, and refreshPatterns leaves both them and their map
     * entries as they were built.
     */
    public static String ddMMMMMYyyyHhMmPattern = decodeChars(prepareChars(""));
    public static String ddMMMMMYyyyHhMmAltPattern = decodeChars(prepareChars(""));

    public static final int ddMMMMMYyyyKey = DateFormatId.DD_MMMMM_YYYY.getValue();
    public static String ddMMMMMYyyyPattern = decodeChars(prepareChars(""));
    public static String ddMMMMMYyyyAltPattern = decodeChars(prepareChars(""));

    public static final int ddMmmHhMmKey = DateFormatId.DD_MMM_HH_MM.getValue();
    public static String ddMmmHhMmPattern = decodeChars(prepareChars(""));
    public static String ddMmmHhMmAltPattern = decodeChars(prepareChars(""));

    public static final int ddMmmYyKey = DateFormatId.DD_MMM_YY.getValue();
    public static String ddMmmYyPattern = decodeChars(prepareChars(""));
    public static String ddMmmYyAltPattern = decodeChars(prepareChars(""));

    public static final int ddMMMMMKey = DateFormatId.DD_MMMMM.getValue();
    public static String ddMMMMMPattern = decodeChars(prepareChars(""));
    public static String ddMMMMMAltPattern = decodeChars(prepareChars(""));

    public static final int ddMmmKey = DateFormatId.DD_MMM.getValue();
    public static String ddMmmPattern = decodeChars(prepareChars(""));
    public static String ddMmmAltPattern = decodeChars(prepareChars(""));

    public static final int eeeDdMmYyHhMmKey = DateFormatId.EEE_DD_MM_YY_HH_MM.getValue();
    /**
     * Weekday forms use keyword 8 before keyword 6 in the main pattern, and keyword 7 before
     * keyword 5 in the alternative.
     */
    public static String eeeDdMmYyHhMmPattern = keywords[8] + separator + keywords[6] + separator + keywords[9];
    public static String eeeDdMmYyHhMmAltPattern = keywords[7] + separator + keywords[5] + separator + keywords[9];

    public static final int eeeDdMmYyKey = DateFormatId.EEE_DD_MM_YY.getValue();
    public static String eeeDdMmYyPattern = keywords[8] + separator + keywords[6] + separator + keywords[4];
    public static String eeeDdMmYyAltPattern = keywords[7] + separator + keywords[5] + separator + keywords[4];

    public static final int eeeDdMmmYyKey = DateFormatId.EEE_DD_MMM_YY.getValue();
    public static String eeeDdMmmYyPattern = decodeChars(prepareChars(""));
    public static String eeeDdMmmYyAltPattern = decodeChars(prepareChars(""));

    public static final int eeeHhMmKey = DateFormatId.EEE_HH_MM.getValue();
    public static String eeeHhMmPattern = decodeChars(prepareChars(""));

    public static final int ddMmKey = DateFormatId.DD_MM.getValue();
    public static String ddMmPattern = keywords[5] + separator + keywords[6];
    public static String ddMmAltPattern = keywords[6] + separator + keywords[5];

    public static final int ddKey = DateFormatId.DD.getValue();
    public static String ddPattern = keywords[5];

    public static final int hhMmKey = DateFormatId.HH_MM.getValue();
    public static String hhMmPattern = decodeChars(prepareChars(""));

    public static final int eeeDdMmmKey = DateFormatId.EEE_DD_MMM.getValue();
    public static String eeeDdMmmPattern = decodeChars(prepareChars(""));
    public static String eeeDdMmmAltPattern = decodeChars(prepareChars(""));

    public static final int eeeDdMmKey = DateFormatId.EEE_DD_MM.getValue();
    public static String eeeDdMmPattern = keywords[8] + separator + keywords[6];
    public static String eeeDdMmAltPattern = keywords[7] + separator + keywords[5];

    public static final int eeeDdKey = DateFormatId.EEE_DD.getValue();
    public static String eeeDdPattern = keywords[8];

    public static final int ddMmYyyyKey = DateFormatId.DD_MM_YYYY.getValue();
    public static String ddMmYyyyPattern = keywords[5] + separator + keywords[6] + separator + keywords[3];
    public static String ddMmYyyyAltPattern = keywords[6] + separator + keywords[5] + separator + keywords[3];

    public static final int yyyyMmDdKey = DateFormatId.YYYY_MM_DD.getValue();
    public static String yyyyMmDdPattern = keywords[3] + separator + keywords[6] + separator + keywords[5];

    /**
     * The entry that defaultPattern resolves and the form the short-date helpers use.
     */
    private static final int defaultKey = ddMmYyKey;

    static {
        // The static block runs after the field initializers above it in source order, so every
        // pattern string is already set when these entries are created.
        patterns.put(ddMmYyHhMmKey, new DatePattern(ddMmYyHhMmPattern, ddMmYyHhMmAltPattern, ddMmYyHhMmKey));
        patterns.put(ddMmYyKey, new DatePattern(ddMmYyPattern, ddMmYyAltPattern, ddMmYyKey));

        patterns.put(ddMMMMMYyyyHhMmKey, new DatePattern(ddMMMMMYyyyHhMmPattern, ddMMMMMYyyyHhMmAltPattern, ddMMMMMYyyyHhMmKey));
        patterns.put(ddMMMMMYyyyKey, new DatePattern(ddMMMMMYyyyPattern, ddMMMMMYyyyAltPattern, ddMMMMMYyyyKey));

        patterns.put(ddMmmHhMmKey, new DatePattern(ddMmmHhMmPattern, ddMmmHhMmAltPattern, ddMmmHhMmKey));
        patterns.put(ddMmmYyKey, new DatePattern(ddMmmYyPattern, ddMmmYyAltPattern, ddMmmYyKey));

        patterns.put(ddMMMMMKey, new DatePattern(ddMMMMMPattern, ddMMMMMAltPattern, ddMMMMMKey));
        patterns.put(ddMmmKey, new DatePattern(ddMmmPattern, ddMmmAltPattern, ddMmmKey));

        patterns.put(eeeDdMmYyHhMmKey, new DatePattern(eeeDdMmYyHhMmPattern, eeeDdMmYyHhMmAltPattern, eeeDdMmYyHhMmKey));
        patterns.put(eeeDdMmYyKey, new DatePattern(eeeDdMmYyPattern, eeeDdMmYyAltPattern, eeeDdMmYyKey));
        patterns.put(eeeDdMmmYyKey, new DatePattern(eeeDdMmmYyPattern, eeeDdMmmYyAltPattern, eeeDdMmmYyKey));

        // Formats with a single form pass the same string as both main and alternative, so
        // resolving one gives the same result whatever the separator choice.
        patterns.put(eeeHhMmKey, new DatePattern(eeeHhMmPattern, eeeHhMmPattern, eeeHhMmKey));

        patterns.put(ddMmKey, new DatePattern(ddMmPattern, ddMmAltPattern, ddMmKey));
        patterns.put(ddKey, new DatePattern(ddPattern, ddPattern, ddKey));
        patterns.put(hhMmKey, new DatePattern(hhMmPattern, hhMmPattern, hhMmKey));

        patterns.put(eeeDdMmmKey, new DatePattern(eeeDdMmmPattern, eeeDdMmmAltPattern, eeeDdMmmKey));
        patterns.put(eeeDdMmKey, new DatePattern(eeeDdMmPattern, eeeDdMmAltPattern, eeeDdMmKey));
        patterns.put(eeeDdKey, new DatePattern(eeeDdPattern, eeeDdPattern, eeeDdKey));

        patterns.put(ddMmYyyyKey, new DatePattern(ddMmYyyyPattern, ddMmYyyyAltPattern, ddMmYyyyKey));
        patterns.put(yyyyMmDdKey, new DatePattern(ddMmYyyyPattern, ddMmYyyyAltPattern, ddMmYyyyKey));
    }

    /**
     * Re-reads the separator, then rebuilds each separator-joined field and its map entry, so the
     * public strings and the table stay in agreement; the entries built from fixed strings keep
     * their class-load values.
     */
    static void refreshPatterns() {
        boolean obj = BuildFlags.enabled;
        separator = DateSettings.getInstance().getValue();

        ddMmYyHhMmPattern = keywords[5] + separator + keywords[6] + separator + keywords[9];
        ddMmYyHhMmAltPattern = keywords[6] + separator + keywords[5] + separator + keywords[9];
        patterns.put(ddMmYyHhMmKey, new DatePattern(ddMmYyHhMmPattern, ddMmYyHhMmAltPattern, ddMmYyHhMmKey));
        ddMmYyPattern = keywords[5] + separator + keywords[6] + separator + keywords[4];
        ddMmYyAltPattern = keywords[6] + separator + keywords[5] + separator + keywords[4];
        patterns.put(ddMmYyKey, new DatePattern(ddMmYyPattern, ddMmYyAltPattern, ddMmYyKey));

        eeeDdMmYyHhMmPattern = keywords[8] + separator + keywords[6] + separator + keywords[9];
        eeeDdMmYyHhMmAltPattern = keywords[7] + separator + keywords[5] + separator + keywords[9];
        patterns.put(eeeDdMmYyHhMmKey, new DatePattern(eeeDdMmYyHhMmPattern, eeeDdMmYyHhMmAltPattern, eeeDdMmYyHhMmKey));
        eeeDdMmYyPattern = keywords[8] + separator + keywords[6] + separator + keywords[4];
        eeeDdMmYyAltPattern = keywords[7] + separator + keywords[5] + separator + keywords[4];
        patterns.put(eeeDdMmYyKey, new DatePattern(eeeDdMmYyPattern, eeeDdMmYyAltPattern, eeeDdMmYyKey));

        ddMmPattern = keywords[5] + separator + keywords[6];
        ddMmAltPattern = keywords[6] + separator + keywords[5];
        patterns.put(ddMmKey, new DatePattern(ddMmPattern, ddMmAltPattern, ddMmKey));

        eeeDdMmPattern = keywords[8] + separator + keywords[6];
        eeeDdMmAltPattern = keywords[7] + separator + keywords[5];
        patterns.put(eeeDdMmKey, new DatePattern(eeeDdMmPattern, eeeDdMmAltPattern, eeeDdMmKey));

        ddMmYyyyPattern = keywords[5] + separator + keywords[6] + separator + keywords[3];
        ddMmYyyyAltPattern = keywords[6] + separator + keywords[5] + separator + keywords[3];
        patterns.put(ddMmYyyyKey, new DatePattern(ddMmYyyyPattern, ddMmYyyyAltPattern, ddMmYyyyKey));
        patterns.put(yyyyMmDdKey, new DatePattern(ddMmYyyyPattern, ddMmYyyyAltPattern, ddMmYyyyKey));

        if (SPVFrame.updateCount != 0) {
            BuildFlags.enabled = !obj;
        }
    }

    /**
     * An unknown id falls back to the current ddMmYyPattern field as it stands, without resolving
     * it with the given separator; for example, an id of -1 returns that field's value unchanged.
     */
    static String patternFor(int dateFormatId, String separator) {
        DatePattern pattern = patterns.get(dateFormatId);
        return null == pattern ? ddMmYyPattern : pattern.resolve(separator);
    }

    /**
     * Entries are visited in HashMap order, not in id order, so callers must not rely on the
     * position of a format in the result; the Vector holds at most one string per entry.
     */
    static Vector<String> formatAllPatterns(Date date, String separator) {
        boolean obj = BuildFlags.enabled;
        refreshPatterns();
        Vector<String> formatted = new Vector<String>();
        for (DatePattern pattern : patterns.values()) {
            if (obj) {
                return formatted;
            }
            formatted.add(formatWith(date, pattern, separator));
            if (obj) {
                break;
            }
        }
        return formatted;
    }

    private static String formatWith(Date date, DatePattern pattern, String separator) {
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // threads.
        return new SimpleDateFormat(pattern.resolve(separator)).format(date);
    }

    /**
     * Resolves each entry with the three separator keywords (2, then 1, then 0) and compares the
     * result to the local format setting; the first entry that matches supplies its id, and -1
     * means none matched. When several entries match, the id returned depends on HashMap iteration
     * order.
     */
    static int findMatchingId() {
        boolean obj = BuildFlags.enabled;
        int result = -1;
        String localeFormat = DateSettings.getLocal().getValue();
        for (DatePattern pattern : patterns.values()) {
            boolean comparison = localeFormat.equals(pattern.resolve(keywords[2]));
            if (obj) {
                return (comparison ? 1 : 0);
            }
            if (comparison || localeFormat.equals(pattern.resolve(keywords[1])) ||
                    localeFormat.equals(pattern.resolve(keywords[0]))) {
                result = pattern.getValue();
                break;
            }
            if (obj) {
                break;
            }
        }
        return result;
    }

    static String defaultPattern(String separator) {
        // Relies on the static block having put the ddMmYy entry, so the lookup is not null here.
        return patterns.get(defaultKey).resolve(separator);
    }

    public static String formatWithLocalPattern(Date date) {
        String defaultFormated = "";
        // The setting string is used directly as a SimpleDateFormat pattern, and the constructor
        // throws IllegalArgumentException if it is not a valid pattern.
        String pattern = DateSettings.getLocal().getValue();
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String formatShortDate(Date date) {
        // Uses the short-date separator with the ddMmYy entry; formatDayMonth does the same with
        // the ddMm entry.
        String separator = DateSettings.getShort().getValue();
        return new SimpleDateFormat(patternFor(ddMmYyKey, separator)).format(date);
    }

    public static String formatDayMonth(Date date) {
        String separator = DateSettings.getShort().getValue();
        return new SimpleDateFormat(patternFor(ddMmKey, separator)).format(date);
    }

    /**
     * Returns a fresh formatter on each call, so the caller owns it and may change it without
     * affecting other callers.
     */
    public static SimpleDateFormat defaultDateFormat() {
        String separator = DateSettings.getShort().getValue();
        return new SimpleDateFormat(patternFor(ddMmYyKey, separator));
    }

    public static String formatWithDefault(Date date) {
        return defaultDateFormat().format(date);
    }

    public static DateOrder parseDateOrder(String order) {
        // keywords[1] gives DMY and keywords[0] gives MDY; any other string gives YMD, and a null
        // order throws NullPointerException.
        return order.equals(keywords[1]) ? DateOrder.DMY : order.equals(keywords[0]) ? DateOrder.MDY : DateOrder.YMD;
    }

    // Masks the first character of a one-character constant before decoding.
    private static char[] prepareChars(String s) {
        // toCharArray returns a new array, so the masking below changes only that copy; a
        // one-character input has its single char XORed with a fixed mask before decodeChars runs.
        char[] value = s.toCharArray();
        if (value.length < 2) {
            value[0] ^= 0xD;
        }
        return value;
    }

    // Decodes an obfuscated string constant with a repeating five-value key.
    private static String decodeChars(char[] array) {
        // Each char is XORed in place with one of five fixed values chosen by its index mod 5, so
        // indexes 0, 5 and 10 share the first value and index 7 uses the third; the result is
        // interned, so equal strings share one instance.
        for (int n = 0; n < array.length; n++) {
            int key;
            switch (n % 5) {
                case 0:
                    key = 42;
                    break;
                case 1:
                    key = 100;
                    break;
                case 2:
                    key = 41;
                    break;
                case 3:
                    key = 108;
                    break;
                default:
                    key = 13;
                    break;
            }
            array[n] = (char) (array[n] ^ key);
        }
        return new String(array).intern();
    }
}
