/*
 * Builds a table of date format patterns, keyed by the integer values of FormatSettings, where
 * each entry holds a main and an alternate pattern, and formats dates with them through
 * SimpleDateFormat. Numeric patterns are joined from the fragments array with the configured date
 * separator, while the others are fixed strings produced by the private decode helpers. Static
 * initialisation fills formatsById once. refreshFormats must run after the separator setting
 * changes, so that the separator-based patterns and their map entries are rebuilt. Lookups go
 * through resolvePattern, findKey and defaultPattern, and the public format methods read the date
 * order or date format setting on each call.
 */
package com.brabeza.printpreview;

import com.brabeza.FormatSettings;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

public class DateFormats {

    /**
     * Fragments are read by index, so their order is a fixed contract: indexes 0 to 6 are joined
     * into numeric patterns, and indexes 7 to 9 are passed as date-type arguments to getPattern; 8
     * and 7 are also the values dateOrderFor maps to DMY and MDY.
     */
    private final static String[] fragments = {
            decode(prepareEncoded("")),
            decode(prepareEncoded("")),
            decode(prepareEncoded("")),
            decode(prepareEncoded("")),
            decode(prepareEncoded("")),
            decode(prepareEncoded("")),
            decode(prepareEncoded("")),
            decode(prepareEncoded("")),
            decode(prepareEncoded("")),
            decode(prepareEncoded(""))
    };

    /**
     * Maps each FormatSettings value to its entry; refreshFormats replaces entries by key with
     * put, so a key never holds two entries.
     */
    private static HashMap<Integer, DateFormatEntry> formatsById = new HashMap<Integer, DateFormatEntry>();
    /**
     * Read once during class initialisation and declared before the patterns, because static
     * fields initialise in textual order and concatenating a later-declared separator would still
     * see null.
     */
    private static String separator = Settings.dateSeparator().getValue();

    public static final int ddMmYyHhMmKey = FormatSettings.DD_MM_YY_HH_MM.getValue();
    /**
     * Joined as fragments[1], separator, fragments[3], separator, fragments[6]; with separator "-"
     * that is fragments[1] + "-" + fragments[3] + "-" + fragments[6]. The alternate swaps indexes
     * 1 and 3.
     */
    public static String ddMmYyHhMmPattern = fragments[1] + separator + fragments[3] + separator + fragments[6];
    public static String ddMmYyHhMmAltPattern = fragments[3] + separator + fragments[1] + separator + fragments[6];
    public static final int ddMmYyKey = FormatSettings.DD_MM_YY.getValue();
    public static String ddMmYyPattern = fragments[1] + separator + fragments[3] + separator + fragments[2];
    public static String ddMmYyAltPattern = fragments[3] + separator + fragments[1] + separator + fragments[2];

    public static final int ddMmmmmYyyyHhMmKey = FormatSettings.DD_MMMMM_YYYY_HH_MM.getValue();
    /**
     * Patterns without a separator are fixed at class load, and refreshFormats does not rebuild
     * them.
     */
    public static String ddMmmmmYyyyHhMmPattern = decode(prepareEncoded(""));
    public static String ddMmmmmYyyyHhMmAltPattern = decode(prepareEncoded(""));
    public static final int ddMmmmmYyyyKey = FormatSettings.DD_MMMMM_YYYY.getValue();
    public static String ddMmmmmYyyyPattern = decode(prepareEncoded(""));
    public static String ddMmmmmYyyyAltPattern = decode(prepareEncoded(""));

    public static final int ddMmmHhMmKey = FormatSettings.DD_MMM_HH_MM.getValue();
    public static String ddMmmHhMmPattern = decode(prepareEncoded(""));
    public static String ddMmmHhMmAltPattern = decode(prepareEncoded(""));
    public static final int ddMmmYyKey = FormatSettings.DD_MMM_YY.getValue();
    public static String ddMmmYyPattern = decode(prepareEncoded(""));
    public static String ddMmmYyAltPattern = decode(prepareEncoded(""));
    public static final int ddMmmmmKey = FormatSettings.DD_MMMMM.getValue();
    public static String ddMmmmmPattern = decode(prepareEncoded(""));
    public static String ddMmmmmAltPattern = decode(prepareEncoded(""));
    public static final int ddMmmKey = FormatSettings.DD_MMM.getValue();
    public static String ddMmmPattern = decode(prepareEncoded(""));
    public static String ddMmmAltPattern = decode(prepareEncoded(""));
    public static final int eeeDdMmYyHhMmKey = FormatSettings.EEE_DD_MM_YY_HH_MM.getValue();
    /**
     * The main pattern starts with fragments[4] and the alternate with fragments[5], each followed
     * by separator-joined fragments; refreshFormats rebuilds both with the same recipe.
     */
    public static String eeeDdMmYyHhMmPattern = fragments[4] + separator + fragments[3] + separator +  fragments[6];
    public static String eeeDdMmYyHhMmAltPattern = fragments[5] + separator + fragments[1] + separator + fragments[6];
    public static final int eeeDdMmYyKey = FormatSettings.EEE_DD_MM_YY.getValue();
    public static String eeeDdMmYyPattern = fragments[4] + separator + fragments[3] + separator + fragments[2];
    public static String eeeDdMmYyAltPattern = fragments[5] + separator + fragments[1] + separator + fragments[2];
    public static final int eeeDdMmmYyKey = FormatSettings.EEE_DD_MMM_YY.getValue();
    public static String eeeDdMmmYyPattern = decode(prepareEncoded(""));
    public static String eeeDdMmmYyAltPattern = decode(prepareEncoded(""));
    public static final int eeeHhMmKey = FormatSettings.EEE_HH_MM.getValue();
    public static String eeeHhMmPattern = decode(prepareEncoded(""));
    public static final int ddMmKey = FormatSettings.DD_MM.getValue();
    public static String ddMmPattern = fragments[1] + separator + fragments[3];
    public static String ddMmAltPattern = fragments[3] + separator + fragments[1];
    public static final int ddKey = FormatSettings.DD.getValue();
    public static String ddPattern = fragments[1];
    public static final int hhMmKey = FormatSettings.HH_MM.getValue();
    public static String hhMmPattern = decode(prepareEncoded(""));
    public static final int eeeDdMmmKey = FormatSettings.EEE_DD_MMM.getValue();
    public static String eeeDdMmmPattern = decode(prepareEncoded(""));
    public static String eeeDdMmmAltPattern = decode(prepareEncoded(""));
    public static final int eeeDdMmKey = FormatSettings.EEE_DD_MM.getValue();
    public static String eeeDdMmPattern = fragments[4] + separator + fragments[3];
    public static String eeeDdMmAltPattern = fragments[5] + separator + fragments[1];
    public static final int eeeDdKey = FormatSettings.EEE_DD.getValue();
    public static String eeeDdPattern = fragments[4];
    public static final int ddMmYyyyKey = FormatSettings.DD_MM_YYYY.getValue();
    public static String ddMmYyyyPattern = fragments[1] + separator + fragments[3] + separator + fragments[0];
    public static String ddMmYyyyAltPattern = fragments[3] + separator + fragments[1] + separator + fragments[0];
    public static final int yyyyMmDdKey = FormatSettings.YYYY_MM_DD.getValue();
    public static String yyyyMmDdPattern = fragments[0] + separator + fragments[3] + separator + fragments[1];

    /**
     * Key used by defaultPattern; resolvePattern instead falls back to the ddMmYyPattern field
     * directly.
     */
    private final static int defaultKey = ddMmYyKey;

    static {
        // The eeeHhMm, dd, hhMm and eeeDd entries pass the same pattern twice, so any dateType
        // yields one string for them.
        formatsById.put(ddMmYyHhMmKey, new DateFormatEntry(ddMmYyHhMmPattern, ddMmYyHhMmAltPattern, ddMmYyHhMmKey));
        formatsById.put(ddMmYyKey, new DateFormatEntry(ddMmYyPattern, ddMmYyAltPattern, ddMmYyKey));
        formatsById.put(ddMmmmmYyyyHhMmKey, new DateFormatEntry(ddMmmmmYyyyHhMmPattern, ddMmmmmYyyyHhMmAltPattern, ddMmmmmYyyyHhMmKey));
        formatsById.put(ddMmmmmYyyyKey, new DateFormatEntry(ddMmmmmYyyyPattern, ddMmmmmYyyyAltPattern, ddMmmmmYyyyKey));
        formatsById.put(ddMmmHhMmKey, new DateFormatEntry(ddMmmHhMmPattern, ddMmmHhMmAltPattern, ddMmmHhMmKey));
        formatsById.put(ddMmmYyKey, new DateFormatEntry(ddMmmYyPattern, ddMmmYyAltPattern, ddMmmYyKey));
        formatsById.put(ddMmmmmKey, new DateFormatEntry(ddMmmmmPattern, ddMmmmmAltPattern, ddMmmmmKey));
        formatsById.put(ddMmmKey, new DateFormatEntry(ddMmmPattern, ddMmmAltPattern, ddMmmKey));
        formatsById.put(eeeDdMmYyHhMmKey, new DateFormatEntry(eeeDdMmYyHhMmPattern, eeeDdMmYyHhMmAltPattern, eeeDdMmYyHhMmKey));
        formatsById.put(eeeDdMmYyKey, new DateFormatEntry(eeeDdMmYyPattern, eeeDdMmYyAltPattern, eeeDdMmYyKey));
        formatsById.put(eeeDdMmmYyKey, new DateFormatEntry(eeeDdMmmYyPattern, eeeDdMmmYyAltPattern, eeeDdMmmYyKey));
        formatsById.put(eeeHhMmKey, new DateFormatEntry(eeeHhMmPattern, eeeHhMmPattern, eeeHhMmKey));
        formatsById.put(ddMmKey, new DateFormatEntry(ddMmPattern, ddMmAltPattern, ddMmKey));
        formatsById.put(ddKey, new DateFormatEntry(ddPattern, ddPattern, ddKey));
        formatsById.put(hhMmKey, new DateFormatEntry(hhMmPattern, hhMmPattern, hhMmKey));
        formatsById.put(eeeDdMmmKey, new DateFormatEntry(eeeDdMmmPattern, eeeDdMmmAltPattern, eeeDdMmmKey));
        formatsById.put(eeeDdMmKey, new DateFormatEntry(eeeDdMmPattern, eeeDdMmAltPattern, eeeDdMmKey));
        formatsById.put(eeeDdKey, new DateFormatEntry(eeeDdPattern, eeeDdPattern, eeeDdKey));
        formatsById.put(ddMmYyyyKey, new DateFormatEntry(ddMmYyyyPattern, ddMmYyyyAltPattern, ddMmYyyyKey));
        // The entry under yyyyMmDdKey is built from the ddMmYyyy patterns and key, so findKey
        // returns ddMmYyyyKey when this entry matches.
        formatsById.put(yyyyMmDdKey, new DateFormatEntry(ddMmYyyyPattern, ddMmYyyyAltPattern, ddMmYyyyKey));
    }

    /**
     * Rereads the separator and rebuilds the patterns that embed it, overwriting both the public
     * fields and their map entries, so readers of either see the new separator. Flags2.flowState
     * is read before the rebuild and, when SPVFrame.flowToggle is set, is set afterwards to that
     * value plus one.
     */
    static void refreshFormats() {
        int step = Flags2.flowState;
        separator = Settings.dateSeparator().getValue();

        ddMmYyHhMmPattern = fragments[1] + separator + fragments[3] + separator + fragments[6];
        ddMmYyHhMmAltPattern = fragments[3] + separator + fragments[1] + separator + fragments[6];
        formatsById.put(ddMmYyHhMmKey, new DateFormatEntry(ddMmYyHhMmPattern, ddMmYyHhMmAltPattern, ddMmYyHhMmKey));

        ddMmYyPattern = fragments[1] + separator + fragments[3] + separator + fragments[2];
        ddMmYyAltPattern = fragments[3] + separator + fragments[1] + separator + fragments[2];
        formatsById.put(ddMmYyKey, new DateFormatEntry(ddMmYyPattern, ddMmYyAltPattern, ddMmYyKey));

        eeeDdMmYyHhMmPattern = fragments[4] + separator + fragments[3] + separator + fragments[6];
        eeeDdMmYyHhMmAltPattern = fragments[5] + separator + fragments[1] + separator + fragments[6];
        formatsById.put(eeeDdMmYyHhMmKey, new DateFormatEntry(eeeDdMmYyHhMmPattern, eeeDdMmYyHhMmAltPattern, eeeDdMmYyHhMmKey));

        eeeDdMmYyPattern = fragments[4] + separator + fragments[3] + separator + fragments[2];
        eeeDdMmYyAltPattern = fragments[5] + separator + fragments[1] + separator + fragments[2];
        formatsById.put(eeeDdMmYyKey, new DateFormatEntry(eeeDdMmYyPattern, eeeDdMmYyAltPattern, eeeDdMmYyKey));

        ddMmPattern = fragments[1] + separator + fragments[3];
        ddMmAltPattern = fragments[3] + separator + fragments[1];
        formatsById.put(ddMmKey, new DateFormatEntry(ddMmPattern, ddMmAltPattern, ddMmKey));

        eeeDdMmPattern = fragments[4] + separator + fragments[3];
        eeeDdMmAltPattern = fragments[5] + separator + fragments[1];
        formatsById.put(eeeDdMmKey, new DateFormatEntry(eeeDdMmPattern, eeeDdMmAltPattern, eeeDdMmKey));

        ddMmYyyyPattern = fragments[1] + separator + fragments[3] + separator + fragments[0];
        ddMmYyyyAltPattern = fragments[3] + separator + fragments[1] + separator + fragments[0];
        formatsById.put(ddMmYyyyKey, new DateFormatEntry(ddMmYyyyPattern, ddMmYyyyAltPattern, ddMmYyyyKey));
        // Re-registers yyyyMmDdKey with the same ddMmYyyy data as the static block, keeping the
        // two in step.
        formatsById.put(yyyyMmDdKey, new DateFormatEntry(ddMmYyyyPattern, ddMmYyyyAltPattern, ddMmYyyyKey));
        if (SPVFrame.flowToggle)
            Flags2.flowState = step+1;
    }

    /**
     * Known keys delegate the choice of pattern to the entry's getPattern with dateType; unknown
     * keys fall back to the main ddMmYyPattern whatever dateType is.
     */
    static String resolvePattern(int key, String dateType) {
        DateFormatEntry dateFormat = formatsById.get(key);
        if (null != dateFormat) {
            return dateFormat.getPattern(dateType);
        } else {
            return ddMmYyPattern;
        }
    }

    /**
     * Refreshes the table, then formats reference with each entry's pattern for displayType, in
     * HashMap iteration order, which is not key order. The flowState value is captured before
     * refreshFormats can change it; when it is nonzero the loop returns an empty list on its first
     * pass.
     */
    static Vector<String> formatAll(Date reference, final String displayType) {
        int per = Flags2.flowState;
        refreshFormats();
        Vector<String> formatsList = new Vector<String>();
        for (DateFormatEntry format : formatsById.values()) {
            if (per != 0) {
                return formatsList;
            }
            formatsList.add(formatWith(reference, format, displayType));
            if (per != 0) {
                break;
            }
        }
        return formatsList;
    }

    private static String formatWith(Date reference, DateFormatEntry format, final String displayType) {
        // A new SimpleDateFormat per call means no instance is shared, since SimpleDateFormat
        // keeps internal state while formatting.
        SimpleDateFormat sdf = new SimpleDateFormat(format.getPattern(displayType));
        return sdf.format(reference);
    }

    /**
     * Compares the stored date format setting with each entry's patterns for the date types
     * fragments[9], fragments[8] and fragments[7], returning the first matching entry's stored key
     * in HashMap iteration order, or -1 when nothing matches. When Flags2.flowState was nonzero at
     * entry, it instead returns 1 or 0 for whether the first entry visited matches under
     * fragments[9].
     */
    static int findKey() {
        int one = Flags2.flowState;
        String pattern = Settings.dateFormat().getValue();
        for (DateFormatEntry dateFormat : formatsById.values()) {
            boolean equals = pattern.equals(dateFormat.getPattern(fragments[9]));
            if (one != 0) {
                return equals ? 1 : 0;
            }
            if (equals || pattern.equals(dateFormat.getPattern(fragments[8])) || pattern.equals(dateFormat.getPattern(fragments[7])))
                return dateFormat.getKey();
            if (one != 0) {
                break;
            }
        }
        return -1;
    }

    static String defaultPattern(final String dateType) {
        // No null check: this relies on the static block having registered defaultKey.
        return formatsById.get(defaultKey).getPattern(dateType);
    }

    /**
     * Uses the raw date format setting as the pattern; SimpleDateFormat throws
     * IllegalArgumentException if that setting is not a valid pattern.
     */
    public static String formatDate(final Date date) {
        String defaultDateTimeFormat = "";
        String pattern = Settings.dateFormat().getValue();
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String formatShortDate(final Date date) {
        // The date order setting becomes the dateType argument to resolvePattern.
        String dateType = Settings.dateOrder().getValue();
        return new SimpleDateFormat(resolvePattern(ddMmYyKey, dateType)).format(date);
    }

    public static String formatDayMonth(final Date date) {
        String t = Settings.dateOrder().getValue();
        return new SimpleDateFormat(resolvePattern(ddMmKey, t)).format(date);
    }

    /**
     * Returns a new formatter on each call, built for the current date order; formatDefault uses
     * it for one-off formatting.
     */
    public static SimpleDateFormat defaultFormatter() {
        String t = Settings.dateOrder().getValue();
        return new SimpleDateFormat(resolvePattern(ddMmYyKey, t));
    }

    public static String formatDefault(final Date date) {
        return defaultFormatter().format(date);
    }

    /**
     * Any pattern other than fragments[8] or fragments[7] maps to YMD; a null pattern throws
     * NullPointerException from equals.
     */
    public static com.brabeza.DateOrder dateOrderFor(String pattern) {
        if (pattern.equals(fragments[8]))
            return com.brabeza.DateOrder.DMY;
        else if (pattern.equals(fragments[7]))
            return com.brabeza.DateOrder.MDY;
        else
            return com.brabeza.DateOrder.YMD;
    }

    // First step of decoding an encoded string constant: single-character values get an extra XOR.
    private static char[] prepareEncoded(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x68;
        }
        return chars;
    }

    // Second step of decoding: XORs every character with a five-value repeating key.
    private static String decode(char[] chars) {
        int i = 0;
        do {
            int key;
            // The key cycles through five values by index, so characters 0 and 5 share key 94,
            // characters 1 and 6 share 58, and so on.
            switch (i % 5) {
                case 0:
                    key = 94;
                    break;
                case 1:
                    key = 58;
                    break;
                case 2:
                    key = 127;
                    break;
                case 3:
                    key = 96;
                    break;
                default:
                    key = 104;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        // Interning makes equal decoded strings share one instance.
        return new String(chars).intern();
    }

}
