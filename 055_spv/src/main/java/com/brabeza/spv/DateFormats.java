/*
 * Keeps a static map from DateStyle ids to DateFormatEntry pattern pairs and answers pattern
 * lookups, date formatting and reverse lookups from it. The static block reads a separator
 * setting, joins table pieces with it to form the numeric patterns, sets the remaining patterns as
 * fixed strings, and registers one entry per id. refreshPatterns later rebuilds only the patterns
 * that use the separator, so a changed separator setting takes effect. formatAll refreshes and
 * then formats one date with every entry, currentFormatId maps a stored pattern setting back to an
 * id, and the public helpers format using patterns chosen by a stored locale setting.
 */
package com.brabeza.spv;

import com.brabeza.DateOrder;
import com.brabeza.DateStyle;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

public class DateFormats {

    /**
     * Keyed by the DateStyle values below; refreshPatterns replaces entries with new objects, so
     * code that still holds an old DateFormatEntry keeps the old patterns.
     */
    private static HashMap<Integer,DateFormatEntry> formatsById = new HashMap<Integer, DateFormatEntry>();
    /**
     * Separator read from settings; every numeric pattern joins its pieces with it, so it must be
     * read before those patterns are built.
     */
    private static String separator;

    /**
     * Each ID mirrors a DateStyle value, and each PATTERN pair holds the main and alternative
     * pattern for that id; the pattern fields are public and mutable, and refreshPatterns rewrites
     * them.
     */
    public static final int ID_DD_MM_YY_HH_MM = DateStyle.DD_MM_YY_HH_MM.getValue();
    public static String PATTERN_DD_MM_YY_HH_MM;
    public static String PATTERN_DD_MM_YY_HH_MM_ALT;

    public static final int ID_DD_MM_YY = DateStyle.DD_MM_YY.getValue();
    public static String PATTERN_DD_MM_YY;
    public static String PATTERN_DD_MM_YY_ALT;

    public static final int ID_DD_MMMMM_YYYY_HH_MM = DateStyle.DD_MMMMM_YYYY_HH_MM.getValue();
    public static String PATTERN_DD_MMMMM_YYYY_HH_MM;
    public static String PATTERN_DD_MMMMM_YYYY_HH_MM_ALT;

    public static final int ID_DD_MMMMM_YYYY = DateStyle.DD_MMMMM_YYYY.getValue();
    public static String PATTERN_DD_MMMMM_YYYY;
    public static String PATTERN_DD_MMMMM_YYYY_ALT;

    public static final int ID_DD_MMM_HH_MM = DateStyle.DD_MMM_HH_MM.getValue();
    public static String PATTERN_DD_MMM_HH_MM;
    public static String PATTERN_DD_MMM_HH_MM_ALT;

    public static final int ID_DD_MMM_YY = DateStyle.DD_MMM_YY.getValue();
    public static String PATTERN_DD_MMM_YY;
    public static String PATTERN_DD_MMM_YY_ALT;

    public static final int ID_DD_MMMMM = DateStyle.DD_MMMMM.getValue();
    public static String PATTERN_DD_MMMMM;
    public static String PATTERN_DD_MMMMM_ALT;

    public static final int ID_DD_MMM = DateStyle.DD_MMM.getValue();
    public static String PATTERN_DD_MMM;
    public static String PATTERN_DD_MMM_ALT;

    public static final int ID_EEE_DD_MM_YY_HH_MM = DateStyle.EEE_DD_MM_YY_HH_MM.getValue();
    public static String PATTERN_EEE_DD_MM_YY_HH_MM;
    public static String PATTERN_EEE_DD_MM_YY_HH_MM_ALT;

    public static final int ID_EEE_DD_MM_YY = DateStyle.EEE_DD_MM_YY.getValue();
    public static String PATTERN_EEE_DD_MM_YY;
    public static String PATTERN_EEE_DD_MM_YY_ALT;

    public static final int ID_EEE_DD_MMM_YY = DateStyle.EEE_DD_MMM_YY.getValue();
    public static String PATTERN_EEE_DD_MMM_YY;
    public static String PATTERN_EEE_DD_MMM_YY_ALT;

    public static final int ID_EEE_HH_MM = DateStyle.EEE_HH_MM.getValue();
    public static String PATTERN_EEE_HH_MM;

    public static final int ID_DD_MM = DateStyle.DD_MM.getValue();
    public static String PATTERN_DD_MM;
    public static String PATTERN_DD_MM_ALT;

    public static final int ID_DD = DateStyle.DD.getValue();
    public static String PATTERN_DD;

    public static final int ID_HH_MM = DateStyle.HH_MM.getValue();
    public static String PATTERN_HH_MM;

    public static final int ID_EEE_DD_MMM = DateStyle.EEE_DD_MMM.getValue();
    public static String PATTERN_EEE_DD_MMM;
    public static String PATTERN_EEE_DD_MMM_ALT;

    public static final int ID_EEE_DD_MM = DateStyle.EEE_DD_MM.getValue();
    public static String PATTERN_EEE_DD_MM;
    public static String PATTERN_EEE_DD_MM_ALT;

    public static final int ID_EEE_DD = DateStyle.EEE_DD.getValue();
    public static String PATTERN_EEE_DD;

    public static final int ID_DD_MM_YYYY = DateStyle.DD_MM_YYYY.getValue();
    public static String PATTERN_DD_MM_YYYY;
    public static String PATTERN_DD_MM_YYYY_ALT;

    public static final int ID_YYYY_MM_DD = DateStyle.YYYY_MM_DD.getValue();
    public static String PATTERN_YYYY_MM_DD;

    /**
     * The id whose entry patternForStyle reads; lookupPattern does not use it and falls back to
     * PATTERN_DD_MM_YY directly.
     */
    private static final int defaultId = ID_DD_MM_YY;

    /**
     * Thirteen strings built once at class load. Index 0 is the locale setting key, 4 the
     * separator setting key, 12 the stored pattern setting key, and 9 to 11 are style keys passed
     * to patternFor. The others are pattern pieces. The array is declared above the static block
     * because static initializers run in text order and the block reads it.
     */
    private static final String[] stringTable = {
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars(""))
    };

    static {
        // The separator is read first because most patterns below are assembled around it.
        separator = SettingStore.getSetting(stringTable[4]);
        // Main forms put piece 3 before piece 8 and the ALT forms swap them; the trailing piece is
        // the same in both.
        PATTERN_DD_MM_YY_HH_MM = stringTable[3] + separator + stringTable[8]
                + separator + stringTable[2];
        PATTERN_DD_MM_YY_HH_MM_ALT = stringTable[8] + separator + stringTable[3]
                + separator + stringTable[2];
        PATTERN_DD_MM_YY = stringTable[3] + separator + stringTable[8]
                + separator + stringTable[7];
        PATTERN_DD_MM_YY_ALT = stringTable[8] + separator + stringTable[3]
                + separator + stringTable[7];
        // Patterns without a separator are fixed strings, and refreshPatterns never rebuilds them.
        PATTERN_DD_MMMMM_YYYY_HH_MM = xorToString(toXorChars(""));
        PATTERN_DD_MMMMM_YYYY_HH_MM_ALT = xorToString(toXorChars(""));
        PATTERN_DD_MMMMM_YYYY = xorToString(toXorChars(""));
        PATTERN_DD_MMMMM_YYYY_ALT = xorToString(toXorChars(""));
        PATTERN_DD_MMM_HH_MM = xorToString(toXorChars(""));
        PATTERN_DD_MMM_HH_MM_ALT = xorToString(toXorChars(""));
        PATTERN_DD_MMM_YY = xorToString(toXorChars(""));
        PATTERN_DD_MMM_YY_ALT = xorToString(toXorChars(""));
        PATTERN_DD_MMMMM = xorToString(toXorChars(""));
        PATTERN_DD_MMMMM_ALT = xorToString(toXorChars(""));
        PATTERN_DD_MMM = xorToString(toXorChars(""));
        PATTERN_DD_MMM_ALT = xorToString(toXorChars(""));
        // The weekday patterns differ in their leading pieces: 5 then 8 in the main form, 1 then 3
        // in the alternative.
        PATTERN_EEE_DD_MM_YY_HH_MM = stringTable[5] + separator + stringTable[8]
                + separator + stringTable[2];
        PATTERN_EEE_DD_MM_YY_HH_MM_ALT = stringTable[1] + separator + stringTable[3]
                + separator + stringTable[2];
        PATTERN_EEE_DD_MM_YY = stringTable[5] + separator + stringTable[8]
                + separator + stringTable[7];
        PATTERN_EEE_DD_MM_YY_ALT = stringTable[1] + separator + stringTable[3]
                + separator + stringTable[7];
        PATTERN_EEE_DD_MMM_YY = xorToString(toXorChars(""));
        PATTERN_EEE_DD_MMM_YY_ALT = xorToString(toXorChars(""));
        PATTERN_EEE_HH_MM = xorToString(toXorChars(""));
        PATTERN_DD_MM = stringTable[3] + separator + stringTable[8];
        PATTERN_DD_MM_ALT = stringTable[8] + separator + stringTable[3];
        PATTERN_DD = stringTable[3];
        PATTERN_HH_MM = xorToString(toXorChars(""));
        PATTERN_EEE_DD_MMM = xorToString(toXorChars(""));
        PATTERN_EEE_DD_MMM_ALT = xorToString(toXorChars(""));
        PATTERN_EEE_DD_MM = stringTable[5] + separator + stringTable[8];
        PATTERN_EEE_DD_MM_ALT = stringTable[1] + separator + stringTable[3];
        PATTERN_EEE_DD = stringTable[5];
        PATTERN_DD_MM_YYYY = stringTable[3] + separator + stringTable[8]
                + separator + stringTable[6];
        PATTERN_DD_MM_YYYY_ALT = stringTable[8] + separator + stringTable[3]
                + separator + stringTable[6];
        PATTERN_YYYY_MM_DD = stringTable[6] + separator + stringTable[8]
                + separator + stringTable[3];

        // One entry per id. EEE_HH_MM, DD, HH_MM and EEE_DD pass the same pattern twice, so
        // patternFor returns one string for both named style keys.
        formatsById.put(ID_DD_MM_YY_HH_MM, new DateFormatEntry(
                PATTERN_DD_MM_YY_HH_MM, PATTERN_DD_MM_YY_HH_MM_ALT, ID_DD_MM_YY_HH_MM));
        formatsById.put(ID_DD_MM_YY, new DateFormatEntry(
                PATTERN_DD_MM_YY, PATTERN_DD_MM_YY_ALT, ID_DD_MM_YY));
        formatsById.put(ID_DD_MMMMM_YYYY_HH_MM, new DateFormatEntry(
                PATTERN_DD_MMMMM_YYYY_HH_MM, PATTERN_DD_MMMMM_YYYY_HH_MM_ALT, ID_DD_MMMMM_YYYY_HH_MM));
        formatsById.put(ID_DD_MMMMM_YYYY, new DateFormatEntry(
                PATTERN_DD_MMMMM_YYYY, PATTERN_DD_MMMMM_YYYY_ALT, ID_DD_MMMMM_YYYY));
        formatsById.put(ID_DD_MMM_HH_MM, new DateFormatEntry(
                PATTERN_DD_MMM_HH_MM, PATTERN_DD_MMM_HH_MM_ALT, ID_DD_MMM_HH_MM));
        formatsById.put(ID_DD_MMM_YY, new DateFormatEntry(
                PATTERN_DD_MMM_YY, PATTERN_DD_MMM_YY_ALT, ID_DD_MMM_YY));
        formatsById.put(ID_DD_MMMMM, new DateFormatEntry(
                PATTERN_DD_MMMMM, PATTERN_DD_MMMMM_ALT, ID_DD_MMMMM));
        formatsById.put(ID_DD_MMM, new DateFormatEntry(
                PATTERN_DD_MMM, PATTERN_DD_MMM_ALT, ID_DD_MMM));
        formatsById.put(ID_EEE_DD_MM_YY_HH_MM, new DateFormatEntry(
                PATTERN_EEE_DD_MM_YY_HH_MM, PATTERN_EEE_DD_MM_YY_HH_MM_ALT, ID_EEE_DD_MM_YY_HH_MM));
        formatsById.put(ID_EEE_DD_MM_YY, new DateFormatEntry(
                PATTERN_EEE_DD_MM_YY, PATTERN_EEE_DD_MM_YY_ALT, ID_EEE_DD_MM_YY));
        formatsById.put(ID_EEE_DD_MMM_YY, new DateFormatEntry(
                PATTERN_EEE_DD_MMM_YY, PATTERN_EEE_DD_MMM_YY_ALT, ID_EEE_DD_MMM_YY));
        formatsById.put(ID_EEE_HH_MM, new DateFormatEntry(
                PATTERN_EEE_HH_MM, PATTERN_EEE_HH_MM, ID_EEE_HH_MM));
        formatsById.put(ID_DD_MM, new DateFormatEntry(
                PATTERN_DD_MM, PATTERN_DD_MM_ALT, ID_DD_MM));
        formatsById.put(ID_DD, new DateFormatEntry(
                PATTERN_DD, PATTERN_DD, ID_DD));
        formatsById.put(ID_HH_MM, new DateFormatEntry(
                PATTERN_HH_MM, PATTERN_HH_MM, ID_HH_MM));
        formatsById.put(ID_EEE_DD_MMM, new DateFormatEntry(
                PATTERN_EEE_DD_MMM, PATTERN_EEE_DD_MMM_ALT, ID_EEE_DD_MMM));
        formatsById.put(ID_EEE_DD_MM, new DateFormatEntry(
                PATTERN_EEE_DD_MM, PATTERN_EEE_DD_MM_ALT, ID_EEE_DD_MM));
        formatsById.put(ID_EEE_DD, new DateFormatEntry(
                PATTERN_EEE_DD, PATTERN_EEE_DD, ID_EEE_DD));
        formatsById.put(ID_DD_MM_YYYY, new DateFormatEntry(
                PATTERN_DD_MM_YYYY, PATTERN_DD_MM_YYYY_ALT, ID_DD_MM_YYYY));
        formatsById.put(ID_YYYY_MM_DD, new DateFormatEntry(
                PATTERN_DD_MM_YYYY, PATTERN_DD_MM_YYYY_ALT, ID_DD_MM_YYYY));
    }

    /**
     * Rebuilds each separator-built pattern from a freshly read separator and re-puts its entry,
     * leaving the fixed patterns untouched. Lookups only see a new separator after this runs, and
     * formatAll calls it every time.
     */
    static void refreshPatterns() {
        int checkFlag = SettingStore.notifyMode;
        separator = SettingStore.getSetting(stringTable[4]);
        PATTERN_DD_MM_YY_HH_MM = stringTable[3] + separator + stringTable[8]
                + separator + stringTable[2];
        PATTERN_DD_MM_YY_HH_MM_ALT = stringTable[8] + separator + stringTable[3]
                + separator + stringTable[2];
        // Each put replaces the previous entry for the id, which keeps the map in step with the
        // public PATTERN fields.
        formatsById.put(ID_DD_MM_YY_HH_MM, new DateFormatEntry(
                PATTERN_DD_MM_YY_HH_MM, PATTERN_DD_MM_YY_HH_MM_ALT, ID_DD_MM_YY_HH_MM));
        PATTERN_DD_MM_YY = stringTable[3] + separator + stringTable[8]
                + separator + stringTable[7];
        PATTERN_DD_MM_YY_ALT = stringTable[8] + separator + stringTable[3]
                + separator + stringTable[7];
        formatsById.put(ID_DD_MM_YY, new DateFormatEntry(
                PATTERN_DD_MM_YY, PATTERN_DD_MM_YY_ALT, ID_DD_MM_YY));
        PATTERN_EEE_DD_MM_YY_HH_MM = stringTable[5] + separator + stringTable[8]
                + separator + stringTable[2];
        PATTERN_EEE_DD_MM_YY_HH_MM_ALT = stringTable[1] + separator + stringTable[3]
                + separator + stringTable[2];
        formatsById.put(ID_EEE_DD_MM_YY_HH_MM, new DateFormatEntry(
                PATTERN_EEE_DD_MM_YY_HH_MM, PATTERN_EEE_DD_MM_YY_HH_MM_ALT, ID_EEE_DD_MM_YY_HH_MM));
        PATTERN_EEE_DD_MM_YY = stringTable[5] + separator + stringTable[8]
                + separator + stringTable[7];
        PATTERN_EEE_DD_MM_YY_ALT = stringTable[1] + separator + stringTable[3]
                + separator + stringTable[7];
        formatsById.put(ID_EEE_DD_MM_YY, new DateFormatEntry(
                PATTERN_EEE_DD_MM_YY, PATTERN_EEE_DD_MM_YY_ALT, ID_EEE_DD_MM_YY));
        PATTERN_DD_MM = stringTable[3] + separator + stringTable[8];
        PATTERN_DD_MM_ALT = stringTable[8] + separator + stringTable[3];
        formatsById.put(ID_DD_MM, new DateFormatEntry(
                PATTERN_DD_MM, PATTERN_DD_MM_ALT, ID_DD_MM));
        PATTERN_EEE_DD_MM = stringTable[5] + separator + stringTable[8];
        PATTERN_EEE_DD_MM_ALT = stringTable[1] + separator + stringTable[3];
        formatsById.put(ID_EEE_DD_MM, new DateFormatEntry(
                PATTERN_EEE_DD_MM, PATTERN_EEE_DD_MM_ALT, ID_EEE_DD_MM));
        PATTERN_DD_MM_YYYY = stringTable[3] + separator + stringTable[8]
                + separator + stringTable[6];
        PATTERN_DD_MM_YYYY_ALT = stringTable[8] + separator + stringTable[3]
                + separator + stringTable[6];
        formatsById.put(ID_DD_MM_YYYY, new DateFormatEntry(
                PATTERN_DD_MM_YYYY, PATTERN_DD_MM_YYYY_ALT, ID_DD_MM_YYYY));
        formatsById.put(ID_YYYY_MM_DD, new DateFormatEntry(
                PATTERN_DD_MM_YYYY, PATTERN_DD_MM_YYYY_ALT, ID_DD_MM_YYYY));
        if (checkFlag != 0) {
            Config.flowFlag = !Config.flowFlag;
        }
    }

    static String lookupPattern(int style, String locale) {
        // An unknown style falls back to PATTERN_DD_MM_YY whatever the locale, so callers never
        // get null from this method.
        DateFormatEntry entry = formatsById.get(style);
        return null != entry ? entry.patternFor(locale) : PATTERN_DD_MM_YY;
    }

    static Vector<String> formatAll(Date date, String locale) {
        int checkFlag = SettingStore.notifyMode;
        // Refreshing first means the samples use the current separator. The result holds one
        // string per map entry in HashMap iteration order, which does not follow the id order.
        refreshPatterns();
        Vector<String> result = new Vector<String>();
        for (DateFormatEntry entry : formatsById.values()) {
            if (checkFlag != 0) return result;
            result.add(formatWith(date, entry, locale));
        }
        return result;
    }

    private static String formatWith(Date date, DateFormatEntry entry, String locale) {
        // Creates a new SimpleDateFormat on each call with the default locale, since none is
        // passed; a malformed pattern makes the constructor throw IllegalArgumentException.
        return new SimpleDateFormat(entry.patternFor(locale)).format(date);
    }

    static int currentFormatId() {
        int checkFlag = SettingStore.notifyMode;
        // Reads the stored pattern and returns the format id of the first entry whose pattern for
        // style key 10, 9 or 11 equals it; when none match, the method returns -1.
        String current = SettingStore.getSetting(stringTable[12]);
        for (DateFormatEntry entry : formatsById.values()) {
            boolean matches = current.equals(entry.patternFor(stringTable[10]));
            if (checkFlag != 0) return matches ? 1 : 0;
            if (matches || current.equals(entry.patternFor(stringTable[9]))
                    || current.equals(entry.patternFor(stringTable[11]))) {
                return entry.getFormatId();
            }
        }
        return -1;
    }

    static String patternForStyle(String locale) {
        // Goes through patternFor on the DD_MM_YY entry, so a locale string matching neither entry
        // key gets DateFormatEntry's shared default pattern instead of a DD_MM_YY pattern.
        return formatsById.get(defaultId).patternFor(locale);
    }

    // the same under the names of the 056 version's settings dialog

    static Vector<String> optionsFor(Date date, String locale) {
        // Delegates to formatAll, so it also refreshes the patterns before formatting.
        return formatAll(date, locale);
    }

    static String valueAt(int style, String locale) {
        // Same fallback as lookupPattern for unknown styles.
        return lookupPattern(style, locale);
    }

    static String labelFor(String locale) {
        // Same result as patternForStyle, including its default for unmatched locale strings.
        return patternForStyle(locale);
    }

    static int currentIndex() {
        // Returns -1 when no entry matches, as currentFormatId does.
        return currentFormatId();
    }

    // the same under the names of the 059 version's options dialog

    static String getPattern(int style, String locale) {
        // Same fallback as lookupPattern for unknown styles.
        return lookupPattern(style, locale);
    }

    static String defaultPattern(String locale) {
        return patternForStyle(locale);
    }



    public static String formatTime(Date date) {
        // Formats with the stored pattern setting itself, not a map entry, so it follows that
        // setting even when currentFormatId finds no match.
        String pattern = SettingStore.getSetting(stringTable[12]);
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String formatDate(Date date) {
        // The locale key is read from settings on every call, so a change applies at once; the
        // separator inside the pattern, however, is only current after refreshPatterns.
        String locale = SettingStore.getSetting(stringTable[0]);
        return new SimpleDateFormat(lookupPattern(ID_DD_MM_YY, locale)).format(date);
    }

    public static String formatDayMonth(Date date) {
        String locale = SettingStore.getSetting(stringTable[0]);
        return new SimpleDateFormat(lookupPattern(ID_DD_MM, locale)).format(date);
    }

    public static SimpleDateFormat defaultFormatter() {
        // Returns a new formatter on each call; SimpleDateFormat is not thread-safe, so one
        // instance should not be shared across threads without locking.
        String locale = SettingStore.getSetting(stringTable[0]);
        return new SimpleDateFormat(lookupPattern(ID_DD_MM_YY, locale));
    }

    public static String formatWithDefault(Date date) {
        return defaultFormatter().format(date);
    }

    public static DateOrder dateOrderFor(String locale) {
        // Style key 9 gives DMY and key 11 gives MDY; every other string gives YMD.
        if (locale.equals(stringTable[9])) {
            return DateOrder.DMY;
        }
        if (locale.equals(stringTable[11])) {
            return DateOrder.MDY;
        }
        return DateOrder.YMD;
    }

    private static char[] toXorChars(String value) {
        // Only a one-character value is changed, by XORing its character with 0x1c; empty and
        // longer values pass through unchanged.
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            if (chars.length != 0) {
                chars[0] ^= 0x1c;
            }
        }
        return chars;
    }

    private static String xorToString(char[] src) {
        // Each character is XORed with a key chosen by its position modulo 5, in place, and
        // interning makes equal results share one instance.
        for (int i = 0; i < src.length; i++) {
            char c = src[i];
            switch (i % 5) {
                case 1:
                    c = (char) (c ^ 81);
                    break;
                case 2:
                    c = (char) (c ^ 34);
                    break;
                case 3:
                    c = (char) (c ^ 27);
                    break;
                case 4:
                    c = (char) (c ^ 28);
                    break;
                default:
                    c = (char) (c ^ 22);
                    break;
            }
            src[i] = c;
        }
        return new String(src).intern();
    }
}
