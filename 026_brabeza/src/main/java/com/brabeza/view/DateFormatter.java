/*
 * Builds a table of SimpleDateFormat patterns, keyed by integer format kinds, and formats dates
 * with them. Each FormatEntry holds a primary pattern and an alternative in which the first two
 * pieces swap places. The static initializer decodes `strings`, reads the separator setting once,
 * joins the separator-dependent patterns from pieces of `strings` and registers one entry per key
 * in `formatsByKey`. `initFormats` later rebuilds only those separator-dependent entries.
 * `getFormat` picks a pattern for an order token and falls back to `patternDdMmYy`, while
 * `findFormatKey` maps the stored pattern setting back to a key.
 */
package com.brabeza.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import com.brabeza.DateFormatKind;
import com.brabeza.DateOrder;

public class DateFormatter {

    /**
     * Shared mutable map that every lookup reads and `initFormats` overwrites in place. Because it
     * is a HashMap, `formatAll` and `findFormatKey` visit entries in no fixed order.
     */
    private static HashMap<Integer, FormatEntry> formatsByKey;
    /**
     * Cached separator that is baked into the joined patterns; those patterns keep the old value
     * until `initFormats` re-reads the setting.
     */
    private static String separator;
    public static final int keyDdMmYyHhMm;
    public static String patternDdMmYyHhMm;
    public static String patternDdMmYyHhMmAlt;
    public static final int keyDdMmYy;
    public static String patternDdMmYy;
    public static String patternDdMmYyAlt;
    public static final int keyDdMmmmmYyyyHhMm;
    public static String patternDdMmmmmYyyyHhMm;
    public static String patternDdMmmmmYyyyHhMmAlt;
    public static final int keyDdMmmmmYyyy;
    public static String patternDdMmmmmYyyy;
    public static String patternDdMmmmmYyyyAlt;
    public static final int keyDdMmmHhMm;
    public static String patternDdMmmHhMm;
    public static String patternDdMmmHhMmAlt;
    public static final int keyDdMmmYy;
    public static String patternDdMmmYy;
    public static String patternDdMmmYyAlt;
    public static final int keyDdMmmmm;
    public static String patternDdMmmmm;
    public static String patternDdMmmmmAlt;
    public static final int keyDdMmm;
    public static String patternDdMmm;
    public static String patternDdMmmAlt;
    public static final int keyEeeDdMmYyHhMm;
    public static String patternEeeDdMmYyHhMm;
    public static String patternEeeDdMmYyHhMmAlt;
    public static final int keyEeeDdMmYy;
    public static String patternEeeDdMmYy;
    public static String patternEeeDdMmYyAlt;
    public static final int keyEeeDdMmmYy;
    public static String patternEeeDdMmmYy;
    public static String patternEeeDdMmmYyAlt;
    public static final int keyEeeHhMm;
    public static String patternEeeHhMm;
    public static final int keyDdMm;
    public static String patternDdMm;
    public static String patternDdMmAlt;
    public static final int keyDd;
    public static String patternDd;
    public static final int keyHhMm;
    public static String patternHhMm;
    public static final int keyEeeDdMmm;
    public static String patternEeeDdMmm;
    public static String patternEeeDdMmmAlt;
    public static final int keyEeeDdMm;
    public static String patternEeeDdMm;
    public static String patternEeeDdMmAlt;
    public static final int keyEeeDd;
    public static String patternEeeDd;
    public static final int keyDdMmYyyy;
    public static String patternDdMmYyyy;
    public static String patternDdMmYyyyAlt;
    public static final int keyYyyyMmDd;
    public static String patternYyyyMmDd;
    /**
     * Key whose entry `getPatternFor` reads; it is always registered in the static initializer, so
     * that lookup finds an entry.
     */
    private static final int defaultKey;
    /**
     * Table of pattern pieces (indices 0 to 6) and order tokens (indices 7 to 9); `findFormatKey`
     * and `parseOrder` compare against the tokens.
     */
    private static final String[] strings;

    static {
        String[] encoded = { "", "", "", "", "", "", "", "", "", "" };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            // Each entry goes through `toChars` before `decode`, so one-character entries get
            // their extra mask removed as well.
            decoded[index] = decode(toChars(encoded[index]));
        }
        strings = decoded;

        formatsByKey = new HashMap<Integer, FormatEntry>();
        // Read before any pattern is built, because the joined patterns below embed it.
        separator = DateSettings.dateSeparator().getValue();

        keyDdMmYyHhMm = DateFormatKind.DD_MM_YY_HH_MM.getValue();
        // Primary puts `strings[0]` first and the Alt puts `strings[6]` first; with separator "/"
        // the primary is `strings[0]` + "/" + `strings[6]` + "/" + `strings[1]`.
        patternDdMmYyHhMm = strings[0] + separator + strings[6] + separator + strings[1];
        patternDdMmYyHhMmAlt = strings[6] + separator + strings[0] + separator + strings[1];
        keyDdMmYy = DateFormatKind.DD_MM_YY.getValue();
        patternDdMmYy = strings[0] + separator + strings[6] + separator + strings[4];
        patternDdMmYyAlt = strings[6] + separator + strings[0] + separator + strings[4];
        keyDdMmmmmYyyyHhMm = DateFormatKind.DD_MMMMM_YYYY_HH_MM.getValue();
        // Patterns decoded whole like this contain no separator, so `initFormats` never rebuilds
        // them.
        patternDdMmmmmYyyyHhMm = decode(toChars(""));
        patternDdMmmmmYyyyHhMmAlt = decode(toChars(""));
        keyDdMmmmmYyyy = DateFormatKind.DD_MMMMM_YYYY.getValue();
        patternDdMmmmmYyyy = decode(toChars(""));
        patternDdMmmmmYyyyAlt = decode(toChars(""));
        keyDdMmmHhMm = DateFormatKind.DD_MMM_HH_MM.getValue();
        patternDdMmmHhMm = decode(toChars(""));
        patternDdMmmHhMmAlt = decode(toChars(""));
        keyDdMmmYy = DateFormatKind.DD_MMM_YY.getValue();
        patternDdMmmYy = decode(toChars(""));
        patternDdMmmYyAlt = decode(toChars(""));
        keyDdMmmmm = DateFormatKind.DD_MMMMM.getValue();
        patternDdMmmmm = decode(toChars(""));
        patternDdMmmmmAlt = decode(toChars(""));
        keyDdMmm = DateFormatKind.DD_MMM.getValue();
        patternDdMmm = decode(toChars(""));
        patternDdMmmAlt = decode(toChars(""));
        keyEeeDdMmYyHhMm = DateFormatKind.EEE_DD_MM_YY_HH_MM.getValue();
        patternEeeDdMmYyHhMm = strings[3] + separator + strings[6] + separator + strings[1];
        patternEeeDdMmYyHhMmAlt = strings[2] + separator + strings[0] + separator + strings[1];
        keyEeeDdMmYy = DateFormatKind.EEE_DD_MM_YY.getValue();
        patternEeeDdMmYy = strings[3] + separator + strings[6] + separator + strings[4];
        patternEeeDdMmYyAlt = strings[2] + separator + strings[0] + separator + strings[4];
        keyEeeDdMmmYy = DateFormatKind.EEE_DD_MMM_YY.getValue();
        patternEeeDdMmmYy = decode(toChars(""));
        patternEeeDdMmmYyAlt = decode(toChars(""));
        keyEeeHhMm = DateFormatKind.EEE_HH_MM.getValue();
        patternEeeHhMm = decode(toChars(""));
        keyDdMm = DateFormatKind.DD_MM.getValue();
        patternDdMm = strings[0] + separator + strings[6];
        patternDdMmAlt = strings[6] + separator + strings[0];
        keyDd = DateFormatKind.DD.getValue();
        patternDd = strings[0];
        keyHhMm = DateFormatKind.HH_MM.getValue();
        patternHhMm = decode(toChars(""));
        keyEeeDdMmm = DateFormatKind.EEE_DD_MMM.getValue();
        patternEeeDdMmm = decode(toChars(""));
        patternEeeDdMmmAlt = decode(toChars(""));
        keyEeeDdMm = DateFormatKind.EEE_DD_MM.getValue();
        patternEeeDdMm = strings[3] + separator + strings[6];
        patternEeeDdMmAlt = strings[2] + separator + strings[0];
        keyEeeDd = DateFormatKind.EEE_DD.getValue();
        patternEeeDd = strings[3];
        keyDdMmYyyy = DateFormatKind.DD_MM_YYYY.getValue();
        patternDdMmYyyy = strings[0] + separator + strings[6] + separator + strings[5];
        patternDdMmYyyyAlt = strings[6] + separator + strings[0] + separator + strings[5];
        keyYyyyMmDd = DateFormatKind.YYYY_MM_DD.getValue();
        patternYyyyMmDd = strings[5] + separator + strings[6] + separator + strings[0];
        // Unknown keys in `getFormat` and every call to `getPatternFor` resolve through the
        // DD_MM_YY entry.
        defaultKey = keyDdMmYy;

        // Each key gets one entry; kinds with a single pattern pass it twice (`keyEeeHhMm`,
        // `keyDd`, `keyHhMm`, `keyEeeDd`), so every order token yields the same pattern for them.
        formatsByKey.put(keyDdMmYyHhMm, new FormatEntry(patternDdMmYyHhMm, patternDdMmYyHhMmAlt, keyDdMmYyHhMm));
        formatsByKey.put(keyDdMmYy, new FormatEntry(patternDdMmYy, patternDdMmYyAlt, keyDdMmYy));
        formatsByKey.put(keyDdMmmmmYyyyHhMm, new FormatEntry(patternDdMmmmmYyyyHhMm, patternDdMmmmmYyyyHhMmAlt, keyDdMmmmmYyyyHhMm));
        formatsByKey.put(keyDdMmmmmYyyy, new FormatEntry(patternDdMmmmmYyyy, patternDdMmmmmYyyyAlt, keyDdMmmmmYyyy));
        formatsByKey.put(keyDdMmmHhMm, new FormatEntry(patternDdMmmHhMm, patternDdMmmHhMmAlt, keyDdMmmHhMm));
        formatsByKey.put(keyDdMmmYy, new FormatEntry(patternDdMmmYy, patternDdMmmYyAlt, keyDdMmmYy));
        formatsByKey.put(keyDdMmmmm, new FormatEntry(patternDdMmmmm, patternDdMmmmmAlt, keyDdMmmmm));
        formatsByKey.put(keyDdMmm, new FormatEntry(patternDdMmm, patternDdMmmAlt, keyDdMmm));
        formatsByKey.put(keyEeeDdMmYyHhMm, new FormatEntry(patternEeeDdMmYyHhMm, patternEeeDdMmYyHhMmAlt, keyEeeDdMmYyHhMm));
        formatsByKey.put(keyEeeDdMmYy, new FormatEntry(patternEeeDdMmYy, patternEeeDdMmYyAlt, keyEeeDdMmYy));
        formatsByKey.put(keyEeeDdMmmYy, new FormatEntry(patternEeeDdMmmYy, patternEeeDdMmmYyAlt, keyEeeDdMmmYy));
        formatsByKey.put(keyEeeHhMm, new FormatEntry(patternEeeHhMm, patternEeeHhMm, keyEeeHhMm));
        formatsByKey.put(keyDdMm, new FormatEntry(patternDdMm, patternDdMmAlt, keyDdMm));
        formatsByKey.put(keyDd, new FormatEntry(patternDd, patternDd, keyDd));
        formatsByKey.put(keyHhMm, new FormatEntry(patternHhMm, patternHhMm, keyHhMm));
        formatsByKey.put(keyEeeDdMmm, new FormatEntry(patternEeeDdMmm, patternEeeDdMmmAlt, keyEeeDdMmm));
        formatsByKey.put(keyEeeDdMm, new FormatEntry(patternEeeDdMm, patternEeeDdMmAlt, keyEeeDdMm));
        formatsByKey.put(keyEeeDd, new FormatEntry(patternEeeDd, patternEeeDd, keyEeeDd));
        formatsByKey.put(keyDdMmYyyy, new FormatEntry(patternDdMmYyyy, patternDdMmYyyyAlt, keyDdMmYyyy));
        formatsByKey.put(keyYyyyMmDd, new FormatEntry(patternDdMmYyyy, patternDdMmYyyyAlt, keyDdMmYyyy));
    }

    // Rebuilds the separator-dependent patterns from the current separator setting.
    static void initFormats() {
        // The flag value is captured before the rebuild; it is flipped at the end only when
        // `AppConfig.showingDialog` is set.
        boolean z = Config.enabled;
        // Re-reads the setting so the rebuilt patterns pick up a changed separator.
        separator = DateSettings.dateSeparator().getValue();

        patternDdMmYyHhMm = strings[0] + separator + strings[6] + separator + strings[1];
        patternDdMmYyHhMmAlt = strings[6] + separator + strings[0] + separator + strings[1];
        // `put` replaces the entry held under the same key, so callers see the new pattern on
        // their next lookup.
        formatsByKey.put(keyDdMmYyHhMm, new FormatEntry(patternDdMmYyHhMm, patternDdMmYyHhMmAlt, keyDdMmYyHhMm));

        patternDdMmYy = strings[0] + separator + strings[6] + separator + strings[4];
        patternDdMmYyAlt = strings[6] + separator + strings[0] + separator + strings[4];
        formatsByKey.put(keyDdMmYy, new FormatEntry(patternDdMmYy, patternDdMmYyAlt, keyDdMmYy));

        patternEeeDdMmYyHhMm = strings[3] + separator + strings[6] + separator + strings[1];
        patternEeeDdMmYyHhMmAlt = strings[2] + separator + strings[0] + separator + strings[1];
        formatsByKey.put(keyEeeDdMmYyHhMm, new FormatEntry(patternEeeDdMmYyHhMm, patternEeeDdMmYyHhMmAlt, keyEeeDdMmYyHhMm));

        patternEeeDdMmYy = strings[3] + separator + strings[6] + separator + strings[4];
        patternEeeDdMmYyAlt = strings[2] + separator + strings[0] + separator + strings[4];
        formatsByKey.put(keyEeeDdMmYy, new FormatEntry(patternEeeDdMmYy, patternEeeDdMmYyAlt, keyEeeDdMmYy));

        patternDdMm = strings[0] + separator + strings[6];
        patternDdMmAlt = strings[6] + separator + strings[0];
        formatsByKey.put(keyDdMm, new FormatEntry(patternDdMm, patternDdMmAlt, keyDdMm));

        patternEeeDdMm = strings[3] + separator + strings[6];
        patternEeeDdMmAlt = strings[2] + separator + strings[0];
        formatsByKey.put(keyEeeDdMm, new FormatEntry(patternEeeDdMm, patternEeeDdMmAlt, keyEeeDdMm));

        patternDdMmYyyy = strings[0] + separator + strings[6] + separator + strings[5];
        patternDdMmYyyyAlt = strings[6] + separator + strings[0] + separator + strings[5];
        formatsByKey.put(keyDdMmYyyy, new FormatEntry(patternDdMmYyyy, patternDdMmYyyyAlt, keyDdMmYyyy));
        formatsByKey.put(keyYyyyMmDd, new FormatEntry(patternDdMmYyyy, patternDdMmYyyyAlt, keyDdMmYyyy));

        if (AppConfig.showingDialog) {
            Config.enabled = !z;
        }
    }

    /**
     * Returns the entry's pattern for `order`. An unregistered key returns the current
     * `patternDdMmYy` field, which reflects the last `initFormats` run.
     */
    static String getFormat(int key, String order) {
        FormatEntry entry = formatsByKey.get(key);
        if (null != entry) {
            return entry.getPattern(order);
        }
        return patternDdMmYy;
    }

    /**
     * Calls `initFormats` first so the output uses the current separator. It then produces one
     * formatted string per entry in map iteration order; when the captured flag is set it returns
     * an empty vector.
     */
    static Vector<String> formatAll(Date date, String order) {
        boolean z = Config.enabled;
        initFormats();
        Vector<String> result = new Vector<String>();
        for (FormatEntry entry : formatsByKey.values()) {
            if (z) {
                return result;
            }
            result.add(formatWith(date, entry, order));
            if (z) {
                break;
            }
        }
        return result;
    }

    /**
     * Builds a fresh SimpleDateFormat on each call, using the default locale, so no formatter
     * instance is shared between calls; an invalid pattern throws IllegalArgumentException.
     */
    private static String formatWith(Date date, FormatEntry entry, String order) {
        SimpleDateFormat df = new SimpleDateFormat(entry.getPattern(order));
        return df.format(date);
    }

    /**
     * For each entry, the stored pattern setting is tested against its patterns for tokens 9, 8
     * and 7 in that order, and the first entry that matches wins. The result is -1 when nothing
     * matches. Patterns are not rebuilt here, so the separator from the last build applies.
     */
    static int findFormatKey() {
        boolean z = Config.enabled;
        String pattern = DateSettings.datePattern().getValue();
        for (FormatEntry entry : formatsByKey.values()) {
            boolean patternMatch = pattern.equals(entry.getPattern(strings[9]));
            // With the captured flag set, only the first visited entry is checked, and the result
            // is 1 or 0 rather than a key.
            if (z) {
                return patternMatch ? 1 : 0;
            }
            if (patternMatch) {
                return entry.getKey();
            }
            if (pattern.equals(entry.getPattern(strings[8]))) {
                return entry.getKey();
            }
            if (pattern.equals(entry.getPattern(strings[7]))) {
                return entry.getKey();
            }
            if (z) {
                break;
            }
        }
        return -1;
    }

    /**
     * The default entry is registered in the static initializer, so `get` does not return null
     * here.
     */
    static String getPatternFor(String order) {
        return formatsByKey.get(defaultKey).getPattern(order);
    }

    public static String formatDefault(Date date) {
        String order = "";
        // Uses the stored pattern setting directly and bypasses the table and the order setting.
        String pattern = DateSettings.datePattern().getValue();
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        return df.format(date);
    }

    public static String formatDate(Date date) {
        // The current order setting selects between the primary and alternative DD_MM_YY patterns.
        String order = DateSettings.dateOrder().getValue();
        SimpleDateFormat df = new SimpleDateFormat(getFormat(keyDdMmYy, order));
        return df.format(date);
    }

    public static String formatShortDate(Date date) {
        String order = DateSettings.dateOrder().getValue();
        // Same order handling as `formatDate`, but with the two-piece DD_MM pattern.
        SimpleDateFormat df = new SimpleDateFormat(getFormat(keyDdMm, order));
        return df.format(date);
    }

    /**
     * Returns a new instance on each call, so callers can change or use it without affecting
     * others.
     */
    public static SimpleDateFormat getDateFormat() {
        String order = DateSettings.dateOrder().getValue();
        return new SimpleDateFormat(getFormat(keyDdMmYy, order));
    }

    public static String formatWithDefault(Date date) {
        return getDateFormat().format(date);
    }

    /**
     * Token 8 gives DMY and token 7 gives MDY. Any other token, including token 9, gives YMD.
     */
    public static DateOrder parseOrder(String token) {
        if (token.equals(strings[8])) {
            return DateOrder.DMY;
        }
        if (token.equals(strings[7])) {
            return DateOrder.MDY;
        }
        return DateOrder.YMD;
    }

    // Single-character values carry an extra XOR mask on their only character.
    private static char[] toChars(String s) {
        // Arrays of two or more chars are returned as they are. A single char is XORed with 0x52
        // here and then with 13 by `decode`.
        char[] chars = s.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 0x52;
        return chars;
    }

    /**
     * XORs each char in place with a key that cycles by position mod 5 through 13, 93, 28, 15 and
     * 82; for example, position 7 gives 7 % 5 = 2, so the key is 28. The result is interned.
     */
    private static String decode(char[] chars) {
        int position = 0;
        do {
            int keyIndex = position % 5;
            chars[position] = (char) (chars[position] ^ (keyIndex == 0 ? 13 : keyIndex == 1 ? 93
                    : keyIndex == 2 ? 28 : keyIndex == 3 ? 15 : 82));
            position++;
        } while (position < chars.length);
        return new String(chars).intern();
    }
}
