/*
 * Keeps a table of date patterns keyed by DatePattern values, each entry holding a day-first and a
 * month-first variant, and formats dates with them through SimpleDateFormat. The patterns are
 * built at class load from pieces joined by the date separator setting. refreshPatterns rebuilds
 * the separator-dependent ones, and formatAllPatterns calls it before formatting. Lookups go
 * through patternFor, which falls back to the ddMmYy day-first pattern, while currentFormatKey
 * maps the user's pattern setting back to a key. The static BuildFlags.counter, which
 * refreshPatterns may raise, changes what formatAllPatterns and currentFormatKey return.
 */
package com.brabeza.spv;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;
import com.brabeza.DateOrder;
import com.brabeza.DatePattern;

public class DateFormats {

    /**
     * Pattern pieces that the composed fields below join with the separator. Indices 3 to 9 serve
     * as pattern parts, while 0, 1 and 2 are passed as separators in currentFormatKey and compared
     * against in dateOrderFor.
     */
    private static final String[] encodedPatterns = {decodeString(toXoredChars("")), decodeString(toXoredChars("")), decodeString(toXoredChars("")),
            decodeString(toXoredChars("")), decodeString(toXoredChars("")), decodeString(toXoredChars("")), decodeString(toXoredChars("")),
            decodeString(toXoredChars("")), decodeString(toXoredChars("")), decodeString(toXoredChars(""))};

    /**
     * Filled by the static block, with some entries replaced by refreshPatterns. HashMap iteration
     * order is unspecified, so formatAllPatterns and currentFormatKey visit the entries in no
     * fixed order.
     */
    private static HashMap<Integer, PatternEntry> formatsByKey = new HashMap<>();
    /**
     * Read once at class load. Later changes to the setting reach only the composed patterns that
     * refreshPatterns rebuilds.
     */
    private static String separator = Settings.dateSeparator().stringValue();
    public static final int ddMmYyHhMmKey = DatePattern.DD_MM_YY_HH_MM.getValue();
    /**
     * Day-first and month-first variants swap pieces 8 and 5 around the separator, and the same
     * swap recurs in the other composed fields.
     */
    public static String ddMmYyHhMmDmy = encodedPatterns[8] + separator + encodedPatterns[5] + separator + encodedPatterns[7];
    public static String ddMmYyHhMmMdy = encodedPatterns[5] + separator + encodedPatterns[8] + separator + encodedPatterns[7];
    public static final int ddMmYyKey = DatePattern.DD_MM_YY.getValue();
    public static String ddMmYyDmy = encodedPatterns[8] + separator + encodedPatterns[5] + separator + encodedPatterns[6];
    public static String ddMmYyMdy = encodedPatterns[5] + separator + encodedPatterns[8] + separator + encodedPatterns[6];
    public static final int ddMmmmmYyyyHhMmKey = DatePattern.DD_MMMMM_YYYY_HH_MM.getValue();
    /**
     * Fields decoded whole, rather than composed from pieces, do not use the separator, so
     * refreshPatterns leaves them as they are.
     */
    public static String ddMmmmmYyyyHhMmDmy = decodeString(toXoredChars(""));
    public static String ddMmmmmYyyyHhMmMdy = decodeString(toXoredChars(""));
    public static final int ddMmmmmYyyyKey = DatePattern.DD_MMMMM_YYYY.getValue();
    public static String ddMmmmmYyyyDmy = decodeString(toXoredChars(""));
    public static String ddMmmmmYyyyMdy = decodeString(toXoredChars(""));
    public static final int ddMmmHhMmKey = DatePattern.DD_MMM_HH_MM.getValue();
    public static String ddMmmHhMmDmy = decodeString(toXoredChars(""));
    public static String ddMmmHhMmMdy = decodeString(toXoredChars(""));
    public static final int ddMmmYyKey = DatePattern.DD_MMM_YY.getValue();
    public static String ddMmmYyDmy = decodeString(toXoredChars(""));
    public static String ddMmmYyMdy = decodeString(toXoredChars(""));
    public static final int ddMmmmmKey = DatePattern.DD_MMMMM.getValue();
    public static String ddMmmmmDmy = decodeString(toXoredChars(""));
    public static String ddMmmmmMdy = decodeString(toXoredChars(""));
    public static final int ddMmmKey = DatePattern.DD_MMM.getValue();
    public static String ddMmmDmy = decodeString(toXoredChars(""));
    public static String ddMmmMdy = decodeString(toXoredChars(""));
    public static final int eeeDdMmYyHhMmKey = DatePattern.EEE_DD_MM_YY_HH_MM.getValue();
    /**
     * Weekday variants differ in their first piece as well: piece 3 for day-first and piece 4 for
     * month-first, followed by 5 and 8 in swapped order.
     */
    public static String eeeDdMmYyDmy = encodedPatterns[3] + separator + encodedPatterns[5] + separator + encodedPatterns[7];
    public static String eeeDdMmYyMdy = encodedPatterns[4] + separator + encodedPatterns[8] + separator + encodedPatterns[7];
    public static final int eeeDdMmYyKey = DatePattern.EEE_DD_MM_YY.getValue();
    public static String eeeDdMmYyDmyShort = encodedPatterns[3] + separator + encodedPatterns[5] + separator + encodedPatterns[6];
    public static String eeeDdMmYyMdyShort = encodedPatterns[4] + separator + encodedPatterns[8] + separator + encodedPatterns[6];
    public static final int eeeDdMmmYyKey = DatePattern.EEE_DD_MMM_YY.getValue();
    public static String eeeDdMmmYyDmy = decodeString(toXoredChars(""));
    public static String eeeDdMmmYyMdy = decodeString(toXoredChars(""));
    public static final int eeeHhMmKey = DatePattern.EEE_HH_MM.getValue();
    /**
     * One pattern serves both orders, and the static block stores it as both variants of its
     * entry.
     */
    public static String eeeHhMmPattern = decodeString(toXoredChars(""));
    public static final int ddMmKey = DatePattern.DD_MM.getValue();
    public static String ddMmDmy = encodedPatterns[8] + separator + encodedPatterns[5];
    public static String ddMmMdy = encodedPatterns[5] + separator + encodedPatterns[8];
    public static final int ddKey = DatePattern.DD.getValue();
    public static String ddPattern = encodedPatterns[8];
    public static final int hhMmKey = DatePattern.HH_MM.getValue();
    public static String hhMmPattern = decodeString(toXoredChars(""));
    public static final int eeeDdMmmKey = DatePattern.EEE_DD_MMM.getValue();
    public static String eeeDdMmmDmy = decodeString(toXoredChars(""));
    public static String eeeDdMmmMdy = decodeString(toXoredChars(""));
    public static final int eeeDdMmKey = DatePattern.EEE_DD_MM.getValue();
    public static String eeeDdMmDmy = encodedPatterns[3] + separator + encodedPatterns[5];
    public static String eeeDdMmMdy = encodedPatterns[4] + separator + encodedPatterns[8];
    public static final int eeeDdKey = DatePattern.EEE_DD.getValue();
    public static String eeePattern = encodedPatterns[3];

    /**
     * These variants end with piece 9 where the ddMmYy forms end with piece 6.
     */
    public static final int ddMmYyyyKey = DatePattern.DD_MM_YYYY.getValue();
    public static String ddMmYyyyDmy = encodedPatterns[8] + separator + encodedPatterns[5] + separator + encodedPatterns[9];
    public static String ddMmYyyyMdy = encodedPatterns[5] + separator + encodedPatterns[8] + separator + encodedPatterns[9];
    public static final int yyyyMmDdKey = DatePattern.YYYY_MM_DD.getValue();
    public static String yyyyMmDdDmy = encodedPatterns[9] + separator + encodedPatterns[5] + separator + encodedPatterns[8];


    /**
     * Used by defaultPattern. The static block always adds an entry under this key, so that lookup
     * finds one.
     */
    private static final int defaultKey = ddMmYyKey;


    static {
        // Each entry also stores its own key, which lets currentFormatKey return it after a
        // pattern match.
        formatsByKey.put(ddMmYyHhMmKey, new PatternEntry(ddMmYyHhMmDmy, ddMmYyHhMmMdy, ddMmYyHhMmKey));
        formatsByKey.put(ddMmYyKey, new PatternEntry(ddMmYyDmy, ddMmYyMdy, ddMmYyKey));
        formatsByKey.put(ddMmmmmYyyyHhMmKey, new PatternEntry(ddMmmmmYyyyHhMmDmy, ddMmmmmYyyyHhMmMdy, ddMmmmmYyyyHhMmKey));
        formatsByKey.put(ddMmmmmYyyyKey, new PatternEntry(ddMmmmmYyyyDmy, ddMmmmmYyyyMdy, ddMmmmmYyyyKey));
        formatsByKey.put(ddMmmHhMmKey, new PatternEntry(ddMmmHhMmDmy, ddMmmHhMmMdy, ddMmmHhMmKey));
        formatsByKey.put(ddMmmYyKey, new PatternEntry(ddMmmYyDmy, ddMmmYyMdy, ddMmmYyKey));
        formatsByKey.put(ddMmmmmKey, new PatternEntry(ddMmmmmDmy, ddMmmmmMdy, ddMmmmmKey));
        formatsByKey.put(ddMmmKey, new PatternEntry(ddMmmDmy, ddMmmMdy, ddMmmKey));
        formatsByKey.put(eeeDdMmYyHhMmKey, new PatternEntry(eeeDdMmYyDmy, eeeDdMmYyMdy, eeeDdMmYyHhMmKey));
        formatsByKey.put(eeeDdMmYyKey, new PatternEntry(eeeDdMmYyDmyShort, eeeDdMmYyMdyShort, eeeDdMmYyKey));
        formatsByKey.put(eeeDdMmmYyKey, new PatternEntry(eeeDdMmmYyDmy, eeeDdMmmYyMdy, eeeDdMmmYyKey));
        formatsByKey.put(eeeHhMmKey, new PatternEntry(eeeHhMmPattern, eeeHhMmPattern, eeeHhMmKey));
        formatsByKey.put(ddMmKey, new PatternEntry(ddMmDmy, ddMmMdy, ddMmKey));
        formatsByKey.put(ddKey, new PatternEntry(ddPattern, ddPattern, ddKey));
        formatsByKey.put(hhMmKey, new PatternEntry(hhMmPattern, hhMmPattern, hhMmKey));
        formatsByKey.put(eeeDdMmmKey, new PatternEntry(eeeDdMmmDmy, eeeDdMmmMdy, eeeDdMmmKey));
        formatsByKey.put(eeeDdMmKey, new PatternEntry(eeeDdMmDmy, eeeDdMmMdy, eeeDdMmKey));
        formatsByKey.put(eeeDdKey, new PatternEntry(eeePattern, eeePattern, eeeDdKey));
        formatsByKey.put(ddMmYyyyKey, new PatternEntry(ddMmYyyyDmy, ddMmYyyyMdy, ddMmYyyyKey));
        formatsByKey.put(yyyyMmDdKey, new PatternEntry(ddMmYyyyDmy, ddMmYyyyMdy, ddMmYyyyKey));
    }

    /**
     * Re-reads the separator and rebuilds only the composed fields and their map entries. The
     * counter is read before the rebuild and is written back, one higher, only when
     * SPVFrame.countingEnabled is set.
     */
    static void refreshPatterns() {
        int counter = BuildFlags.counter;
        separator = Settings.dateSeparator().stringValue();
        ddMmYyHhMmDmy = encodedPatterns[8] + separator + encodedPatterns[5] + separator + encodedPatterns[7];
        ddMmYyHhMmMdy = encodedPatterns[5] + separator + encodedPatterns[8] + separator + encodedPatterns[7];
        formatsByKey.put(ddMmYyHhMmKey, new PatternEntry(ddMmYyHhMmDmy, ddMmYyHhMmMdy, ddMmYyHhMmKey));
        ddMmYyDmy = encodedPatterns[8] + separator + encodedPatterns[5] + separator + encodedPatterns[6];
        ddMmYyMdy = encodedPatterns[5] + separator + encodedPatterns[8] + separator + encodedPatterns[6];
        formatsByKey.put(ddMmYyKey, new PatternEntry(ddMmYyDmy, ddMmYyMdy, ddMmYyKey));
        eeeDdMmYyDmy = encodedPatterns[3] + separator + encodedPatterns[5] + separator + encodedPatterns[7];
        eeeDdMmYyMdy = encodedPatterns[4] + separator + encodedPatterns[8] + separator + encodedPatterns[7];
        formatsByKey.put(eeeDdMmYyHhMmKey, new PatternEntry(eeeDdMmYyDmy, eeeDdMmYyMdy, eeeDdMmYyHhMmKey));
        eeeDdMmYyDmyShort = encodedPatterns[3] + separator + encodedPatterns[5] + separator + encodedPatterns[6];
        eeeDdMmYyMdyShort = encodedPatterns[4] + separator + encodedPatterns[8] + separator + encodedPatterns[6];
        formatsByKey.put(eeeDdMmYyKey, new PatternEntry(eeeDdMmYyDmyShort, eeeDdMmYyMdyShort, eeeDdMmYyKey));
        ddMmDmy = encodedPatterns[8] + separator + encodedPatterns[5];
        ddMmMdy = encodedPatterns[5] + separator + encodedPatterns[8];
        formatsByKey.put(ddMmKey, new PatternEntry(ddMmDmy, ddMmMdy, ddMmKey));
        eeeDdMmDmy = encodedPatterns[3] + separator + encodedPatterns[5];
        eeeDdMmMdy = encodedPatterns[4] + separator + encodedPatterns[8];
        formatsByKey.put(eeeDdMmKey, new PatternEntry(eeeDdMmDmy, eeeDdMmMdy, eeeDdMmKey));
        ddMmYyyyDmy = encodedPatterns[8] + separator + encodedPatterns[5] + separator + encodedPatterns[9];
        ddMmYyyyMdy = encodedPatterns[5] + separator + encodedPatterns[8] + separator + encodedPatterns[9];
        formatsByKey.put(ddMmYyyyKey, new PatternEntry(ddMmYyyyDmy, ddMmYyyyMdy, ddMmYyyyKey));
        formatsByKey.put(yyyyMmDdKey, new PatternEntry(ddMmYyyyDmy, ddMmYyyyMdy, ddMmYyyyKey));
        if (SPVFrame.countingEnabled) {
            counter++;
            BuildFlags.counter = counter;
        }
    }

    /**
     * An unknown key ignores the separator argument and returns ddMmYyDmy as last built.
     */
    static String patternFor(int key, String separator) {
        PatternEntry entry = formatsByKey.get(key);
        if (null != entry) return entry.getPattern(separator);
        else return ddMmYyDmy;
    }

    /**
     * The counter is sampled before refreshPatterns runs, so a raise made by that refresh does not
     * affect this call. When the sampled value is nonzero, the loop returns at its first step with
     * an empty vector. Otherwise each map entry adds one formatted string, in HashMap order, for
     * example 20 strings for 20 entries.
     */
    static Vector<String> formatAllPatterns(Date date, String separator) {
        int counter = BuildFlags.counter;
        refreshPatterns();
        Vector<String> list = new Vector<>();
        for (PatternEntry entry : formatsByKey.values()) {
            if (counter != 0) {
                return list;
            }
            list.add(formatWithPattern(date, entry, separator));
        }
        return list;
    }

    /**
     * A new SimpleDateFormat is built per call, so no formatter instance is shared between
     * callers.
     */
    private static String formatWithPattern(Date date, PatternEntry entry, String separator) {
        return new SimpleDateFormat(entry.getPattern(separator)).format(date);
    }

    /**
     * Tests the user's pattern setting against each entry's pattern for the separators
     * encodedPatterns[0], [1] and [2], and returns the first matching entry's key, or -1 when none
     * matches. When the counter is nonzero, the first entry visited decides instead: 1 if it
     * matches with encodedPatterns[0], else 0.
     */
    static int currentFormatKey() {
        int counter = BuildFlags.counter;
        String current = Settings.datePattern().stringValue();
        for (PatternEntry entry : formatsByKey.values()) {
            // Computed before the counter test because that test's early return reports this
            // result.
            boolean matches = current.equals(entry.getPattern(encodedPatterns[0]));
            if (counter != 0) {
                return matches ? 1 : 0;
            }
            if (matches) {
                return entry.getKey();
            }
            if (current.equals(entry.getPattern(encodedPatterns[1]))) {
                return entry.getKey();
            }
            if (current.equals(entry.getPattern(encodedPatterns[2]))) {
                return entry.getKey();
            }
        }
        return -1;
    }

    /**
     * Relies on the default key's entry being present, which the static block and refreshPatterns
     * both ensure.
     */
    static String defaultPattern(String separator) {
        PatternEntry entry = formatsByKey.get(defaultKey);
        return entry.getPattern(separator);
    }

    /**
     * The setting is passed to SimpleDateFormat unchanged, so a malformed pattern makes the
     * constructor throw IllegalArgumentException.
     */
    public static String formatWithUserPattern(Date date) {
        String pattern = "";
        pattern = Settings.datePattern().stringValue();
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    /**
     * Uses the ddMmYyKey entry, the same one defaultDateFormat and formatWithDefault use.
     */
    public static String formatDdMmYy(Date date) {
        String separator = Settings.dateOrder().stringValue();
        return new SimpleDateFormat(patternFor(ddMmYyKey, separator)).format(date);
    }

    /**
     * Formats with the ddMmKey entry, whose patterns have two pieces.
     */
    public static String formatDdMmm(Date date) {
        String separator = Settings.dateOrder().stringValue();
        return new SimpleDateFormat(patternFor(ddMmKey, separator)).format(date);
    }

    /**
     * Returns a new formatter on each call, so a caller can change or keep it without affecting
     * others.
     */
    public static SimpleDateFormat defaultDateFormat() {
        String separator = Settings.dateOrder().stringValue();
        return new SimpleDateFormat(patternFor(ddMmYyKey, separator));
    }

    public static String formatWithDefault(Date date) {
        return defaultDateFormat().format(date);
    }

    /**
     * The whole pattern must equal encodedPatterns[1] or [2]. Any other string, including one that
     * merely contains them, gives YMD. A null pattern throws NullPointerException.
     */
    public static DateOrder dateOrderFor(String pattern) {
        if (pattern.equals(encodedPatterns[1])) {
            return DateOrder.DMY;
        } else if (pattern.equals(encodedPatterns[2])) {
            return DateOrder.MDY;
        }
        return DateOrder.YMD;
    }

    /**
     * Arrays of two or more chars are returned as given, while a one-char array has its char XORed
     * with 'C'.
     */
    private static char[] toXoredChars(String encoded) {
        char[] chars = encoded.toCharArray();
        int size;
        do {
            size = chars.length;
            if (size >= 2) {
                return chars;
            }
        } while (size == 0);
        chars[0] ^= 'C';
        return chars;
    }

    // Reverses the position-dependent XOR applied to the embedded strings
    private static String decodeString(char[] chars) {
        // The key cycles every five chars by index mod 5; for example, index 7 uses the key for 7
        // % 5 = 2. The result is interned, so equal decoded strings share one instance.
        int i = 0;
        int size = chars.length;
        // Skips the bounds check before the first char, so a one-char array is decoded before the
        // loop can end.
        boolean fl = size > 1;
        while (true) {
            if (fl) {
                if (size <= i) {
                    return new String(chars).intern();
                }
                fl = false;
            }
            char c = chars[i];
            char _p;
            switch (i % 5) {
                case 0:
                    _p = 'P'; // 0x50
                    break;
                case 1:
                    _p = 'O'; // 0x4F
                    break;
                case 2:
                    _p = 5;
                    break;
                case 3:
                    _p = 1;
                    break;
                default:
                    _p = 'C'; // 0x43
            }
            chars[i] = (char) (c ^ _p);
            i++;
            fl = true;
        }
    }

}
