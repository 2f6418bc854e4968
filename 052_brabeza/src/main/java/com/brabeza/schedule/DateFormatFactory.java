/*
 * Builds and caches SimpleDateFormat pattern strings for each DateSetting key, then formats dates
 * with them according to settings read from SettingsRegistry. Each key maps to a DateFormatEntry
 * holding two pattern variants, and the order string handed to the entry's patternFor chooses
 * between them. Numeric patterns are assembled from PATTERN_STRINGS pieces joined by the
 * configured separator; registerFormats rebuilds those after the separator setting changes, and
 * formatAll calls it before every run. The public formatting helpers read the order or format
 * setting on each call, so they follow setting changes without keeping formatters around.
 */
package com.brabeza.schedule;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import com.brabeza.DateInputMode;
import com.brabeza.DateSetting;

public class DateFormatFactory {
    /**
     * Indices 0 to 6 are the pieces that the numeric patterns below join with dateSeparator, while
     * 7, 8 and 9 are passed as order strings and compared in currentOrderIndex and parseDateOrder.
     */
    private static final String[] PATTERN_STRINGS = new String[] {
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
    };

    /**
     * Keyed by DateSetting values; each put replaces any earlier entry for its key, which is how
     * registerFormats swaps entries in place. Iteration follows HashMap order, not insertion
     * order, and formatAll and currentOrderIndex inherit that order.
     */
    private static HashMap<Integer, DateFormatEntry> formats = new HashMap<Integer, DateFormatEntry>();
    /**
     * Read once during static initialization, before the field initializers below use it; later
     * changes to the setting are only picked up when registerFormats reads it again.
     */
    private static String dateSeparator = SettingsRegistry.separatorSetting().getText();

    public static final int DD_MM_YY_HH_MM_KEY = DateSetting.DD_MM_YY_HH_MM.getValue();
    /**
     * Example: with a separator of "/", this is PATTERN_STRINGS[4] + "/" + PATTERN_STRINGS[2] +
     * "/" + PATTERN_STRINGS[5], and the _2 variant swaps the first two pieces.
     */
    public static String DD_MM_YY_HH_MM_PATTERN_1 = PATTERN_STRINGS[4] + dateSeparator +
            PATTERN_STRINGS[2] + dateSeparator + PATTERN_STRINGS[5];
    public static String DD_MM_YY_HH_MM_PATTERN_2 = PATTERN_STRINGS[2] + dateSeparator +
            PATTERN_STRINGS[4] + dateSeparator + PATTERN_STRINGS[5];

    public static final int DD_MM_YY_KEY = DateSetting.DD_MM_YY.getValue();
    public static String DD_MM_YY_PATTERN_1 = PATTERN_STRINGS[4] + dateSeparator +
            PATTERN_STRINGS[2] + dateSeparator + PATTERN_STRINGS[1];
    public static String DD_MM_YY_PATTERN_2 = PATTERN_STRINGS[2] + dateSeparator +
            PATTERN_STRINGS[4] + dateSeparator + PATTERN_STRINGS[1];

    public static final int DD_MMMMM_YYYY_HH_MM_KEY = DateSetting.DD_MMMMM_YYYY_HH_MM.getValue();
    /**
     * Patterns taken whole from a single literal do not include dateSeparator, so registerFormats
     * leaves them exactly as set here.
     */
    public static String DD_MMMMM_YYYY_HH_MM_PATTERN_1 = decodeChars(prepareChars(""));
    public static String DD_MMMMM_YYYY_HH_MM_PATTERN_2 = decodeChars(prepareChars(""));

    public static final int DD_MMMMM_YYYY_KEY = DateSetting.DD_MMMMM_YYYY.getValue();
    public static String DD_MMMMM_YYYY_PATTERN_1 = decodeChars(prepareChars(""));
    public static String DD_MMMMM_YYYY_PATTERN_2 = decodeChars(prepareChars(""));

    public static final int DD_MMM_HH_MM_KEY = DateSetting.DD_MMM_HH_MM.getValue();
    public static String DD_MMM_HH_MM_PATTERN_1 = decodeChars(prepareChars(""));
    public static String DD_MMM_HH_MM_PATTERN_2 = decodeChars(prepareChars(""));

    public static final int DD_MMM_YY_KEY = DateSetting.DD_MMM_YY.getValue();
    public static String DD_MMM_YY_PATTERN_1 = decodeChars(prepareChars(""));
    public static String DD_MMM_YY_PATTERN_2 = decodeChars(prepareChars(""));

    public static final int DD_MMMMM_KEY = DateSetting.DD_MMMMM.getValue();
    public static String DD_MMMMM_PATTERN_1 = decodeChars(prepareChars(""));
    public static String DD_MMMMM_PATTERN_2 = decodeChars(prepareChars(""));

    public static final int DD_MMM_KEY = DateSetting.DD_MMM.getValue();
    public static String DD_MMM_PATTERN_1 = decodeChars(prepareChars(""));
    public static String DD_MMM_PATTERN_2 = decodeChars(prepareChars(""));

    public static final int EEE_DD_MM_YY_HH_MM_KEY = DateSetting.EEE_DD_MM_YY_HH_MM.getValue();
    public static String EEE_DD_MM_YY_HH_MM_PATTERN_1 = PATTERN_STRINGS[6] + dateSeparator +
            PATTERN_STRINGS[2] + dateSeparator + PATTERN_STRINGS[5];
    public static String EEE_DD_MM_YY_HH_MM_PATTERN_2 = PATTERN_STRINGS[3] + dateSeparator +
            PATTERN_STRINGS[4] + dateSeparator + PATTERN_STRINGS[5];

    public static final int EEE_DD_MM_YY_KEY = DateSetting.EEE_DD_MM_YY.getValue();
    public static String EEE_DD_MM_YY_PATTERN_1 = PATTERN_STRINGS[6] + dateSeparator +
            PATTERN_STRINGS[2] + dateSeparator + PATTERN_STRINGS[1];
    public static String EEE_DD_MM_YY_PATTERN_2 = PATTERN_STRINGS[3] + dateSeparator +
            PATTERN_STRINGS[4] + dateSeparator + PATTERN_STRINGS[1];

    public static final int EEE_DD_MMM_YY_KEY = DateSetting.EEE_DD_MMM_YY.getValue();
    public static String EEE_DD_MMM_YY_PATTERN_1 = decodeChars(prepareChars(""));
    public static String EEE_DD_MMM_YY_PATTERN_2 = decodeChars(prepareChars(""));

    public static final int EEE_HH_MM_KEY = DateSetting.EEE_HH_MM.getValue();
    /**
     * Only one variant exists, so the static block passes it as both patterns of its entry, as it
     * also does for DD, HH_MM and EEE_DD.
     */
    public static String EEE_HH_MM_PATTERN = decodeChars(prepareChars(""));

    public static final int DD_MM_KEY = DateSetting.DD_MM.getValue();
    public static String DD_MM_PATTERN_1 = PATTERN_STRINGS[4] + dateSeparator +
            PATTERN_STRINGS[2];
    public static String DD_MM_PATTERN_2 = PATTERN_STRINGS[2] + dateSeparator +
            PATTERN_STRINGS[4];

    public static final int DD_KEY = DateSetting.DD.getValue();
    public static String DD_PATTERN = PATTERN_STRINGS[4];

    public static final int HH_MM_KEY = DateSetting.HH_MM.getValue();
    public static String HH_MM_PATTERN = decodeChars(prepareChars(""));

    public static final int EEE_DD_MMM_KEY = DateSetting.EEE_DD_MMM.getValue();
    public static String EEE_DD_MMM_PATTERN_1 = decodeChars(prepareChars(""));
    public static String EEE_DD_MMM_PATTERN_2 = decodeChars(prepareChars(""));

    public static final int EEE_DD_MM_KEY = DateSetting.EEE_DD_MM.getValue();
    public static String EEE_DD_MM_PATTERN_1 = PATTERN_STRINGS[6] + dateSeparator +
            PATTERN_STRINGS[2];
    public static String EEE_DD_MM_PATTERN_2 = PATTERN_STRINGS[3] + dateSeparator +
            PATTERN_STRINGS[4];

    public static final int EEE_DD_KEY = DateSetting.EEE_DD.getValue();
    public static String EEE_DD_PATTERN = PATTERN_STRINGS[6];

    public static final int DD_MM_YYYY_KEY = DateSetting.DD_MM_YYYY.getValue();
    public static String DD_MM_YYYY_PATTERN_1 = PATTERN_STRINGS[4] + dateSeparator +
            PATTERN_STRINGS[2] + dateSeparator + PATTERN_STRINGS[0];
    public static String DD_MM_YYYY_PATTERN_2 = PATTERN_STRINGS[2] + dateSeparator +
            PATTERN_STRINGS[4] + dateSeparator + PATTERN_STRINGS[0];

    public static final int YYYY_MM_DD_KEY = DateSetting.YYYY_MM_DD.getValue();
    public static String YYYY_MM_DD_PATTERN = PATTERN_STRINGS[0] + dateSeparator +
            PATTERN_STRINGS[2] + dateSeparator + PATTERN_STRINGS[4];
    
    /**
     * getDefaultPattern looks this key up without a fallback, so it must remain among the keys the
     * static block registers, or that method gets a null entry and throws NullPointerException.
     */
    private static final int DEFAULT_KEY = DD_MM_YY_KEY;

    static {
        // Relies on every pattern field above already holding its value, which holds because
        // static initializers run in textual order.
        formats.put(DD_MM_YY_HH_MM_KEY, new DateFormatEntry(DD_MM_YY_HH_MM_PATTERN_1,
                DD_MM_YY_HH_MM_PATTERN_2, DD_MM_YY_HH_MM_KEY));
        formats.put(DD_MM_YY_KEY, new DateFormatEntry(DD_MM_YY_PATTERN_1,
                DD_MM_YY_PATTERN_2, DD_MM_YY_KEY));
        formats.put(DD_MMMMM_YYYY_HH_MM_KEY, new DateFormatEntry(DD_MMMMM_YYYY_HH_MM_PATTERN_1,
                DD_MMMMM_YYYY_HH_MM_PATTERN_2, DD_MMMMM_YYYY_HH_MM_KEY));
        formats.put(DD_MMMMM_YYYY_KEY, new DateFormatEntry(DD_MMMMM_YYYY_PATTERN_1,
                DD_MMMMM_YYYY_PATTERN_2, DD_MMMMM_YYYY_KEY));
        formats.put(DD_MMM_HH_MM_KEY, new DateFormatEntry(DD_MMM_HH_MM_PATTERN_1,
                DD_MMM_HH_MM_PATTERN_2, DD_MMM_HH_MM_KEY));
        formats.put(DD_MMM_YY_KEY, new DateFormatEntry(DD_MMM_YY_PATTERN_1,
                DD_MMM_YY_PATTERN_2, DD_MMM_YY_KEY));
        formats.put(DD_MMMMM_KEY, new DateFormatEntry(DD_MMMMM_PATTERN_1,
                DD_MMMMM_PATTERN_2, DD_MMMMM_KEY));
        formats.put(DD_MMM_KEY, new DateFormatEntry(DD_MMM_PATTERN_1,
                DD_MMM_PATTERN_2, DD_MMM_KEY));
        formats.put(EEE_DD_MM_YY_HH_MM_KEY, new DateFormatEntry(EEE_DD_MM_YY_HH_MM_PATTERN_1,
                EEE_DD_MM_YY_HH_MM_PATTERN_2, EEE_DD_MM_YY_HH_MM_KEY));
        formats.put(EEE_DD_MM_YY_KEY, new DateFormatEntry(EEE_DD_MM_YY_PATTERN_1,
                EEE_DD_MM_YY_PATTERN_2, EEE_DD_MM_YY_KEY));
        formats.put(EEE_DD_MMM_YY_KEY, new DateFormatEntry(EEE_DD_MMM_YY_PATTERN_1,
                EEE_DD_MMM_YY_PATTERN_2, EEE_DD_MMM_YY_KEY));
        formats.put(EEE_HH_MM_KEY, new DateFormatEntry(EEE_HH_MM_PATTERN,
                EEE_HH_MM_PATTERN, EEE_HH_MM_KEY));
        formats.put(DD_MM_KEY, new DateFormatEntry(DD_MM_PATTERN_1,
                DD_MM_PATTERN_2, DD_MM_KEY));
        formats.put(DD_KEY, new DateFormatEntry(DD_PATTERN,
                DD_PATTERN, DD_KEY));
        formats.put(HH_MM_KEY, new DateFormatEntry(HH_MM_PATTERN,
                HH_MM_PATTERN, HH_MM_KEY));
        formats.put(EEE_DD_MMM_KEY, new DateFormatEntry(EEE_DD_MMM_PATTERN_1,
                EEE_DD_MMM_PATTERN_2, EEE_DD_MMM_KEY));
        formats.put(EEE_DD_MM_KEY, new DateFormatEntry(EEE_DD_MM_PATTERN_1,
                EEE_DD_MM_PATTERN_2, EEE_DD_MM_KEY));
        formats.put(EEE_DD_KEY, new DateFormatEntry(EEE_DD_PATTERN,
                EEE_DD_PATTERN, EEE_DD_KEY));
        formats.put(DD_MM_YYYY_KEY, new DateFormatEntry(DD_MM_YYYY_PATTERN_1,
                DD_MM_YYYY_PATTERN_2, DD_MM_YYYY_KEY));
        formats.put(YYYY_MM_DD_KEY, new DateFormatEntry(DD_MM_YYYY_PATTERN_1,
                DD_MM_YYYY_PATTERN_2, DD_MM_YYYY_KEY));
    }

    /**
     * Re-reads the separator and rebuilds only the separator-dependent numeric patterns, replacing
     * their entries in formats; entries built from single literals keep their class-load values.
     */
    static void registerFormats() {
        // Must come first, because every concatenation below reads this field.
        dateSeparator = SettingsRegistry.separatorSetting().getText();

        DD_MM_YY_HH_MM_PATTERN_1 = PATTERN_STRINGS[4] + dateSeparator +
            PATTERN_STRINGS[2] + dateSeparator + PATTERN_STRINGS[5];
        DD_MM_YY_HH_MM_PATTERN_2 = PATTERN_STRINGS[2] + dateSeparator +
            PATTERN_STRINGS[4] + dateSeparator + PATTERN_STRINGS[5];
        // A new DateFormatEntry replaces the old one under the same key; anyone still holding the
        // old entry keeps the old patterns.
        formats.put(DD_MM_YY_HH_MM_KEY, new DateFormatEntry(DD_MM_YY_HH_MM_PATTERN_1,
                DD_MM_YY_HH_MM_PATTERN_2, DD_MM_YY_HH_MM_KEY));
        DD_MM_YY_PATTERN_1 = PATTERN_STRINGS[4] + dateSeparator +
            PATTERN_STRINGS[2] + dateSeparator + PATTERN_STRINGS[1];
        DD_MM_YY_PATTERN_2 = PATTERN_STRINGS[2] + dateSeparator +
            PATTERN_STRINGS[4] + dateSeparator + PATTERN_STRINGS[1];
        formats.put(DD_MM_YY_KEY, new DateFormatEntry(DD_MM_YY_PATTERN_1,
                DD_MM_YY_PATTERN_2, DD_MM_YY_KEY));
        EEE_DD_MM_YY_HH_MM_PATTERN_1 = PATTERN_STRINGS[6] + dateSeparator +
            PATTERN_STRINGS[2] + dateSeparator + PATTERN_STRINGS[5];
        EEE_DD_MM_YY_HH_MM_PATTERN_2 = PATTERN_STRINGS[3] + dateSeparator +
            PATTERN_STRINGS[4] + dateSeparator + PATTERN_STRINGS[5];
        formats.put(EEE_DD_MM_YY_HH_MM_KEY, new DateFormatEntry(EEE_DD_MM_YY_HH_MM_PATTERN_1,
                EEE_DD_MM_YY_HH_MM_PATTERN_2, EEE_DD_MM_YY_HH_MM_KEY));
        EEE_DD_MM_YY_PATTERN_1 = PATTERN_STRINGS[6] + dateSeparator +
            PATTERN_STRINGS[2] + dateSeparator + PATTERN_STRINGS[1];
        EEE_DD_MM_YY_PATTERN_2 = PATTERN_STRINGS[3] + dateSeparator +
            PATTERN_STRINGS[4] + dateSeparator + PATTERN_STRINGS[1];
        formats.put(EEE_DD_MM_YY_KEY, new DateFormatEntry(EEE_DD_MM_YY_PATTERN_1,
                EEE_DD_MM_YY_PATTERN_2, EEE_DD_MM_YY_KEY));
        DD_MM_PATTERN_1 = PATTERN_STRINGS[4] + dateSeparator + PATTERN_STRINGS[2];
        DD_MM_PATTERN_2 = PATTERN_STRINGS[2] + dateSeparator + PATTERN_STRINGS[4];
        formats.put(DD_MM_KEY, new DateFormatEntry(DD_MM_PATTERN_1,
                DD_MM_PATTERN_2, DD_MM_KEY));
        EEE_DD_MM_PATTERN_1 = PATTERN_STRINGS[6] + dateSeparator + PATTERN_STRINGS[2];
        EEE_DD_MM_PATTERN_2 = PATTERN_STRINGS[3] + dateSeparator + PATTERN_STRINGS[4];
        formats.put(EEE_DD_MM_KEY, new DateFormatEntry(EEE_DD_MM_PATTERN_1,
                EEE_DD_MM_PATTERN_2, EEE_DD_MM_KEY));
        DD_MM_YYYY_PATTERN_1 = PATTERN_STRINGS[4] + dateSeparator + PATTERN_STRINGS[2] +
            dateSeparator + PATTERN_STRINGS[0];
        DD_MM_YYYY_PATTERN_2 = PATTERN_STRINGS[2] + dateSeparator + PATTERN_STRINGS[4] +
            dateSeparator + PATTERN_STRINGS[0];
        formats.put(DD_MM_YYYY_KEY, new DateFormatEntry(DD_MM_YYYY_PATTERN_1,
                DD_MM_YYYY_PATTERN_2, DD_MM_YYYY_KEY));
        formats.put(YYYY_MM_DD_KEY, new DateFormatEntry(DD_MM_YYYY_PATTERN_1,
                DD_MM_YYYY_PATTERN_2, DD_MM_YYYY_KEY));
    }

    /**
     * Returns the registered entry's pattern for the given order; a key with no entry falls back
     * to DD_MM_YY_PATTERN_1, whatever order was passed.
     */
    static String getPattern(int formatKey, String order) {
        DateFormatEntry entry = formats.get(formatKey);
        if (null != entry) return entry.patternFor(order);
        else return DD_MM_YY_PATTERN_1;
    }

    /**
     * Produces one formatted string per registered entry, in HashMap iteration order, so positions
     * in the result do not correspond to keys. With the 20 puts in the static block, the result
     * has 20 elements, or fewer if any DateSetting values coincide.
     */
    static Vector<String> formatAll(Date date,String order) {
        // Called first so that every numeric pattern uses the separator currently in the settings.
        registerFormats();
        Vector<String> result = new Vector<String>();
        Iterator<DateFormatEntry> i = formats.values().iterator();
        while (i.hasNext()) {
            DateFormatEntry de = i.next();
            result.add(formatWith(date, de, order));
        }
        return result;
    }

    private static String formatWith(Date date, DateFormatEntry entry, String order) {
        // A new formatter is created on each call, so no SimpleDateFormat state is shared between
        // callers; an invalid pattern makes this constructor throw IllegalArgumentException.
        SimpleDateFormat format = new SimpleDateFormat(entry.patternFor(order));
        return format.format(date);
    }

    /**
     * Finds the registered entry whose pattern, under any of the three order strings
     * PATTERN_STRINGS[7] to [9], equals the current format setting, and returns that entry's key
     * rather than a position. Returns -1 when nothing matches; if several entries match, the one
     * HashMap iterates first wins.
     */
    static int currentOrderIndex() {
        // Compared as a whole string, so the setting must match a pattern exactly, separator
        // included.
        String order = SettingsRegistry.formatSetting().getText();
        Iterator<DateFormatEntry> i = formats.values().iterator();
        while (i.hasNext()) {
            DateFormatEntry de = i.next();
            if ((order.equals(de.patternFor(PATTERN_STRINGS[9])))
                    || order.equals(de.patternFor(PATTERN_STRINGS[8]))
                    || order.equals(de.patternFor(PATTERN_STRINGS[7]))) {
                return de.getKey();
            }
        }
        return -1;
    }

    /**
     * Unlike getPattern, this has no fallback and depends on DEFAULT_KEY having an entry in
     * formats.
     */
    static String getDefaultPattern(String order) {
        DateFormatEntry entry = formats.get(DEFAULT_KEY);
        return entry.patternFor(order);
    }

    /**
     * Uses the format setting text itself as the pattern, bypassing formats entirely; an invalid
     * pattern throws IllegalArgumentException.
     */
    public static String formatDate(Date date) {
        String s = "";
        String dateFormat = SettingsRegistry.formatSetting().getText();
        s = new SimpleDateFormat(dateFormat).format(date);
        return s;
    }

    /**
     * The order setting selects between the two DD_MM_YY variants; the separator in them is
     * whatever class load or the last registerFormats call set.
     */
    public static String formatWithPreference(Date date) {
        String pref = SettingsRegistry.orderSetting().getText();
        return new SimpleDateFormat(DateFormatFactory.getPattern(DD_MM_YY_KEY, pref)).format(date);
    }

    /**
     * Same lookup as formatWithPreference, but for the DD_MM entry, so no year appears in the
     * output.
     */
    public static String formatShortDate(Date date) {
        String pref = SettingsRegistry.orderSetting().getText();
        return new SimpleDateFormat(DateFormatFactory.getPattern(DD_MM_KEY, pref)).format(date);
    }

    /**
     * Builds a new formatter on every call, so callers may keep one; it reflects the order setting
     * as of creation only.
     */
    public static SimpleDateFormat createFormatter() {
        String pref = SettingsRegistry.orderSetting().getText();
        return new SimpleDateFormat(DateFormatFactory.getPattern(DD_MM_YY_KEY, pref));
    }

    /**
     * Gives the same result as formatWithPreference, reached through createFormatter.
     */
    public static String formatCurrent(Date date) {
        return createFormatter().format(date);
    }

    /**
     * PATTERN_STRINGS[8] maps to DMY and [7] to MDY; anything else, including [9] or an unrelated
     * string, falls back to YMD. A null pattern throws NullPointerException.
     */
    public static DateInputMode parseDateOrder(String pattern) {
        if (pattern.equals(PATTERN_STRINGS[8])) return DateInputMode.DMY;
        else if (pattern.equals(PATTERN_STRINGS[7])) return DateInputMode.MDY;
        else return DateInputMode.YMD;
    }

    // First step of unmasking an embedded literal: single-character literals get an extra mask.
    private static char[] prepareChars(String s) {
        char[] chars = s.toCharArray();
        // Empty arrays and arrays of two or more characters pass through unchanged, so only a
        // one-character literal gets the extra mask below.
        if (chars.length >= 2 || chars.length == 0) {
            return chars;
        }
        // 0x53 is 83, the mask decodeChars applies at positions 4, 9, 14 and so on. A
        // one-character array therefore gets 83 here and then 38 at position 0.
        chars[0] ^= 0x53;
        return chars;
    }

    // Second step of unmasking an embedded literal: XOR with a repeating five-value key.
    private static String decodeChars(char[] chars) {
        int index = 0;
        // The length check keeps the do-while from touching index 0 of an empty array.
        if (chars.length > 0) do {
            int mask;
            // The position selects the mask cyclically: for example, index 7 gives 7 % 5 = 2 and
            // mask 76, and index 4 gives mask 83.
            switch (index % 5) {
                case 0:
                    mask = 38;
                    break;
                case 1:
                    mask = 116;
                    break;
                case 2:
                    mask = 76;
                    break;
                case 3:
                    mask = 59;
                    break;
                default:
                    mask = 83;
                    break;
            }
            // Overwrites the caller's array in place, so that array no longer holds its input
            // afterwards.
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        } while (index < chars.length);
        // intern returns the pooled canonical instance, so equal results share one String object.
        return new String(chars).intern();
    }
}
