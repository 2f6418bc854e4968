/*
 * Keeps a table from date format ids (DateFormatInfo values) to DateFormatEntry objects, each
 * holding two SimpleDateFormat patterns, and formats dates with them. The numeric patterns are
 * built from fragments in patternParts joined by the separator read from Preferences.
 * refreshPatterns rebuilds these from the current separator and replaces their entries, while the
 * fixed patterns are set once at class load. getPattern asks an entry for its pattern for an order
 * string and falls back to PATTERN_DD_MM_YY for an id without an entry. The public format methods
 * read the order or pattern from Preferences on each call, and detectFormatId maps a configured
 * pattern back to an id.
 */
package com.brabeza.ui;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import com.brabeza.DateFormatInfo;
import com.brabeza.DateOrder;

/**
 * Class that contains date format patterns and mapping of internal
 * id numbers to the format strings.
 */
public class DateFormats {
    // Map of format IDs to their pattern entries.
    private static HashMap<Integer, DateFormatEntry> formatTable;
    /**
     * Text placed between the numeric fragments. The static block below reads it at class load,
     * and refreshPatterns reads it again.
     */
    private static String separator;

    // String values are hidden with a simple xor
    private static final String[] patternParts = new String[] {
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars(""))
    };

    static {
        // This block must come before the PATTERN fields. Static initializers run in text order,
        // and a null separator would be joined into those fields as the text null.
        formatTable = new HashMap<Integer, DateFormatEntry>();
        separator = Preferences.instance().getValue();
    }

    // DateFormatInfo.DD_MM_YY_HH_MM
    public static final int ID_DD_MM_YY_HH_MM = DateFormatInfo.DD_MM_YY_HH_MM.getValue();
    // DateFormatInfo.DD_MM_YY_HH_MM
    public static String PATTERN_DD_MM_YY_HH_MM = patternParts[9] + separator + patternParts[6] + separator + patternParts[3];
    /**
     * With separator "/", this is patternParts[6] + "/" + patternParts[9] + "/" + patternParts[3]:
     * the main pattern with its first two fragments swapped. The entry's getPattern(order) returns
     * one of the two.
     */
    public static String PATTERN_DD_MM_YY_HH_MM_ALT = patternParts[6] + separator + patternParts[9] + separator + patternParts[3];
    // DateFormatInfo.DD_MM_YY
    public static final int ID_DD_MM_YY = DateFormatInfo.DD_MM_YY.getValue();
    // DateFormatInfo.DD_MM_YY
    public static String PATTERN_DD_MM_YY = patternParts[9] + separator + patternParts[6] + separator + patternParts[5];
    public static String PATTERN_DD_MM_YY_ALT = patternParts[6] + separator + patternParts[9] + separator + patternParts[5];
    // DD_MMMMM_YYYY_HH_MM
    public static final int ID_DD_MMMMM_YYYY_HH_MM = DateFormatInfo.DD_MMMMM_YYYY_HH_MM.getValue();
    // DateFormatInfo.DD_MMMMM_YYYY_HH_MM
    public static String PATTERN_DD_MMMMM_YYYY_HH_MM = decodeString(xorChars(""));
    /**
     * A fixed string not built from separator, so refreshPatterns leaves it and its entry alone.
     */
    public static String PATTERN_DD_MMMMM_YYYY_HH_MM_ALT = decodeString(xorChars(""));
    // DateFormatInfo.DD_MMMMM_YYYY
    public static final int ID_DD_MMMMM_YYYY = DateFormatInfo.DD_MMMMM_YYYY.getValue();
    // DateFormatInfo.DD_MMMMM_YYYY
    public static String PATTERN_DD_MMMMM_YYYY = decodeString(xorChars(""));
    public static String PATTERN_DD_MMMMM_YYYY_ALT = decodeString(xorChars(""));
    // DateFormatInfo.DD_MMM_HH_MM
    public static final int ID_DD_MMM_HH_MM = DateFormatInfo.DD_MMM_HH_MM.getValue();
    // DateFormatInfo.DD_MMM_HH_MM
    public static String PATTERN_DD_MMM_HH_MM = decodeString(xorChars(""));
    public static String PATTERN_DD_MMM_HH_MM_ALT = decodeString(xorChars(""));
    // DateFormatInfo.DD_MMM_YY
    public static final int ID_DD_MMM_YY = DateFormatInfo.DD_MMM_YY.getValue();
    // DateFormatInfo.DD_MMM_YY
    public static String PATTERN_DD_MMM_YY = decodeString(xorChars(""));
    public static String PATTERN_DD_MMM_YY_ALT = decodeString(xorChars(""));
    // DateFormatInfo.DD_MMMMM
    public static final int ID_DD_MMMMM = DateFormatInfo.DD_MMMMM.getValue();
    // DateFormatInfo.DD_MMMMM
    public static String PATTERN_DD_MMMMM = decodeString(xorChars(""));
    public static String PATTERN_DD_MMMMM_ALT = decodeString(xorChars(""));
    // DateFormatInfo.DD_MMM
    public static final int ID_DD_MMM = DateFormatInfo.DD_MMM.getValue();
    // DateFormatInfo.DD_MMM
    public static String PATTERN_DD_MMM = decodeString(xorChars(""));
    public static String PATTERN_DD_MMM_ALT = decodeString(xorChars(""));
    // DateFormatInfo.EEE_DD_MM_YY_HH_MM
    public static final int ID_EEE_DD_MM_YY_HH_MM = DateFormatInfo.EEE_DD_MM_YY_HH_MM.getValue();
    // DateFormatInfo.EEE_DD_MM_YY_HH_MM
    public static String PATTERN_EEE_DD_MM_YY_HH_MM = patternParts[7] + separator + patternParts[6] + separator + patternParts[3];
    /**
     * The EEE pairs use fragments 7 and 6 in the main pattern but 8 and 9 in the alternative.
     */
    public static String PATTERN_EEE_DD_MM_YY_HH_MM_ALT = patternParts[8] + separator + patternParts[9] + separator + patternParts[3];
    // DateFormatInfo.EEE_DD_MM_YY
    public static final int ID_EEE_DD_MM_YY = DateFormatInfo.EEE_DD_MM_YY.getValue();
    // DateFormatInfo.EEE_DD_MM_YY
    public static String PATTERN_EEE_DD_MM_YY = patternParts[7] + separator + patternParts[6] + separator + patternParts[5];
    public static String PATTERN_EEE_DD_MM_YY_ALT = patternParts[8] + separator + patternParts[9] + separator + patternParts[5];
    // DateFormatInfo.EEE_DD_MMM_YY
    public static final int ID_EEE_DD_MMM_YY = DateFormatInfo.EEE_DD_MMM_YY.getValue();
    // DateFormatInfo.EEE_DD_MMM_YY
    public static String PATTERN_EEE_DD_MMM_YY = decodeString(xorChars(""));
    public static String PATTERN_EEE_DD_MMM_YY_ALT = decodeString(xorChars(""));
    // DateFormatInfo.EEE_HH_MM
    public static final int ID_EEE_HH_MM = DateFormatInfo.EEE_HH_MM.getValue();
    // DateFormatInfo.EEE_HH_MM
    public static String PATTERN_EEE_HH_MM = decodeString(xorChars(""));
    // DateFormatInfo.DD_MM
    public static final int ID_DD_MM = DateFormatInfo.DD_MM.getValue();
    // DateFormatInfo.DD_MM
    public static String PATTERN_DD_MM = patternParts[9] + separator + patternParts[6];
    /**
     * A two-fragment pair that refreshPatterns rebuilds. For example, separator "." gives
     * patternParts[9] + "." + patternParts[6] for the main one.
     */
    public static String PATTERN_DD_MM_ALT = patternParts[6] + separator + patternParts[9];
    // DateFormatInfo.DD
    public static final int ID_DD = DateFormatInfo.DD.getValue();
    // DateFormatInfo.DD
    public static String PATTERN_DD = patternParts[9];
    // DateFormatInfo.HH_MM
    public static final int ID_HH_MM = DateFormatInfo.HH_MM.getValue();
    // DateFormatInfo.HH_MM
    public static String PATTERN_HH_MM = decodeString(xorChars(""));
    // DateFormatInfo.EEE_DD_MMM
    public static final int ID_EEE_DD_MMM = DateFormatInfo.EEE_DD_MMM.getValue();
    // DateFormatInfo.EEE_DD_MMM
    public static String PATTERN_EEE_DD_MMM = decodeString(xorChars(""));
    public static String PATTERN_EEE_DD_MMM_ALT = decodeString(xorChars(""));
    // DateFormatInfo.EEE_DD_MM
    public static final int ID_EEE_DD_MM = DateFormatInfo.EEE_DD_MM.getValue();
    // DateFormatInfo.EEE_DD_MM
    public static String PATTERN_EEE_DD_MM = patternParts[7] + separator + patternParts[6];
    public static String PATTERN_EEE_DD_MM_ALT = patternParts[8] + separator + patternParts[9];
    // DateFormatInfo.EEE_DD
    public static final int ID_EEE_DD = DateFormatInfo.EEE_DD.getValue();
    // DateFormatInfo.EEE_DD
    public static String PATTERN_EEE_DD = patternParts[7];
    // DateFormatInfo.DD_MM_YYYY
    public static final int ID_DD_MM_YYYY = DateFormatInfo.DD_MM_YYYY.getValue();
    // DateFormatInfo.DD_MM_YYYY
    public static String PATTERN_DD_MM_YYYY = patternParts[9] + separator + patternParts[6] + separator + patternParts[4];
    /**
     * Same fragments as PATTERN_DD_MM_YYYY, with the first two swapped.
     */
    public static String PATTERN_DD_MM_YYYY_ALT = patternParts[6] + separator + patternParts[9] + separator + patternParts[4];
    // DateFormatInfo.YYYY_MM_DD
    public static final int ID_YYYY_MM_DD = DateFormatInfo.YYYY_MM_DD.getValue();
    // DateFormatInfo.YYYY_MM_DD
    public static String PATTERN_YYYY_MM_DD = patternParts[4] + separator + patternParts[6] + separator + patternParts[9];

    /**
     * The id whose entry getDefaultPattern reads. Both the static block and refreshPatterns put an
     * entry under it, so that lookup finds one.
     */
    private static final int DEFAULT_ID = ID_DD_MM_YY;

    static {
        // Runs after every PATTERN field is set. An entry keeps the strings it was given, so a
        // later assignment to a PATTERN field does not reach it; this is why refreshPatterns puts
        // new entries.
        formatTable.put(ID_DD_MM_YY_HH_MM, new DateFormatEntry(PATTERN_DD_MM_YY_HH_MM, PATTERN_DD_MM_YY_HH_MM_ALT, ID_DD_MM_YY_HH_MM));
        formatTable.put(ID_DD_MM_YY, new DateFormatEntry(PATTERN_DD_MM_YY, PATTERN_DD_MM_YY_ALT, ID_DD_MM_YY));
        formatTable.put(ID_DD_MMMMM_YYYY_HH_MM, new DateFormatEntry(PATTERN_DD_MMMMM_YYYY_HH_MM, PATTERN_DD_MMMMM_YYYY_HH_MM_ALT, ID_DD_MMMMM_YYYY_HH_MM));
        formatTable.put(ID_DD_MMMMM_YYYY, new DateFormatEntry(PATTERN_DD_MMMMM_YYYY, PATTERN_DD_MMMMM_YYYY_ALT, ID_DD_MMMMM_YYYY));
        formatTable.put(ID_DD_MMM_HH_MM, new DateFormatEntry(PATTERN_DD_MMM_HH_MM, PATTERN_DD_MMM_HH_MM_ALT, ID_DD_MMM_HH_MM));
        formatTable.put(ID_DD_MMM_YY, new DateFormatEntry(PATTERN_DD_MMM_YY, PATTERN_DD_MMM_YY_ALT, ID_DD_MMM_YY));
        formatTable.put(ID_DD_MMMMM, new DateFormatEntry(PATTERN_DD_MMMMM, PATTERN_DD_MMMMM_ALT, ID_DD_MMMMM));
        formatTable.put(ID_DD_MMM, new DateFormatEntry(PATTERN_DD_MMM, PATTERN_DD_MMM_ALT, ID_DD_MMM));
        formatTable.put(ID_EEE_DD_MM_YY_HH_MM, new DateFormatEntry(PATTERN_EEE_DD_MM_YY_HH_MM, PATTERN_EEE_DD_MM_YY_HH_MM_ALT, ID_EEE_DD_MM_YY_HH_MM));
        formatTable.put(ID_EEE_DD_MM_YY, new DateFormatEntry(PATTERN_EEE_DD_MM_YY, PATTERN_EEE_DD_MM_YY_ALT, ID_EEE_DD_MM_YY));
        formatTable.put(ID_EEE_DD_MMM_YY, new DateFormatEntry(PATTERN_EEE_DD_MMM_YY, PATTERN_EEE_DD_MMM_YY_ALT, ID_EEE_DD_MMM_YY));
        // Ids with no day and month to reorder get the same pattern in both slots, so every order
        // string returns it.
        formatTable.put(ID_EEE_HH_MM, new DateFormatEntry(PATTERN_EEE_HH_MM, PATTERN_EEE_HH_MM, ID_EEE_HH_MM));
        formatTable.put(ID_DD_MM, new DateFormatEntry(PATTERN_DD_MM, PATTERN_DD_MM_ALT, ID_DD_MM));
        formatTable.put(ID_DD, new DateFormatEntry(PATTERN_DD, PATTERN_DD, ID_DD));
        formatTable.put(ID_HH_MM, new DateFormatEntry(PATTERN_HH_MM, PATTERN_HH_MM, ID_HH_MM));
        formatTable.put(ID_EEE_DD_MMM, new DateFormatEntry(PATTERN_EEE_DD_MMM, PATTERN_EEE_DD_MMM_ALT, ID_EEE_DD_MMM));
        formatTable.put(ID_EEE_DD_MM, new DateFormatEntry(PATTERN_EEE_DD_MM, PATTERN_EEE_DD_MM_ALT, ID_EEE_DD_MM));
        formatTable.put(ID_EEE_DD, new DateFormatEntry(PATTERN_EEE_DD, PATTERN_EEE_DD, ID_EEE_DD));
        formatTable.put(ID_DD_MM_YYYY, new DateFormatEntry(PATTERN_DD_MM_YYYY, PATTERN_DD_MM_YYYY_ALT, ID_DD_MM_YYYY));
        formatTable.put(ID_YYYY_MM_DD, new DateFormatEntry(PATTERN_DD_MM_YYYY, PATTERN_DD_MM_YYYY_ALT, ID_DD_MM_YYYY));
    }

    /**
     * Re-reads the separator and rebuilds the seven separator-joined pattern pairs, replacing
     * their entries under the same ids. Single-fragment patterns such as PATTERN_DD and
     * PATTERN_EEE_DD, and the fixed strings, need no rebuild.
     */
    static void refreshPatterns() {
        boolean flag = Config.enabled;
        separator = Preferences.instance().getValue();

        PATTERN_DD_MM_YY_HH_MM = patternParts[9] + separator + patternParts[6] + separator + patternParts[3];
        PATTERN_DD_MM_YY_HH_MM_ALT = patternParts[6] + separator + patternParts[9] + separator + patternParts[3];
        formatTable.put(ID_DD_MM_YY_HH_MM, new DateFormatEntry(PATTERN_DD_MM_YY_HH_MM, PATTERN_DD_MM_YY_HH_MM_ALT, ID_DD_MM_YY_HH_MM));

        PATTERN_DD_MM_YY = patternParts[9] + separator + patternParts[6] + separator + patternParts[5];
        PATTERN_DD_MM_YY_ALT = patternParts[6] + separator + patternParts[9] + separator + patternParts[5];
        formatTable.put(ID_DD_MM_YY, new DateFormatEntry(PATTERN_DD_MM_YY, PATTERN_DD_MM_YY_ALT, ID_DD_MM_YY));

        PATTERN_EEE_DD_MM_YY_HH_MM = patternParts[7] + separator + patternParts[6] + separator + patternParts[3];
        PATTERN_EEE_DD_MM_YY_HH_MM_ALT = patternParts[8] + separator + patternParts[9] + separator + patternParts[3];
        formatTable.put(ID_EEE_DD_MM_YY_HH_MM, new DateFormatEntry(PATTERN_EEE_DD_MM_YY_HH_MM, PATTERN_EEE_DD_MM_YY_HH_MM_ALT, ID_EEE_DD_MM_YY_HH_MM));

        PATTERN_EEE_DD_MM_YY = patternParts[7] + separator + patternParts[6] + separator + patternParts[5];
        PATTERN_EEE_DD_MM_YY_ALT = patternParts[8] + separator + patternParts[9] + separator + patternParts[5];
        formatTable.put(ID_EEE_DD_MM_YY, new DateFormatEntry(PATTERN_EEE_DD_MM_YY, PATTERN_EEE_DD_MM_YY_ALT, ID_EEE_DD_MM_YY));

        PATTERN_DD_MM = patternParts[9] + separator + patternParts[6];
        PATTERN_DD_MM_ALT = patternParts[6] + separator + patternParts[9];
        formatTable.put(ID_DD_MM, new DateFormatEntry(PATTERN_DD_MM, PATTERN_DD_MM_ALT, ID_DD_MM));

        PATTERN_EEE_DD_MM = patternParts[7] + separator + patternParts[6];
        PATTERN_EEE_DD_MM_ALT = patternParts[8] + separator + patternParts[9];
        formatTable.put(ID_EEE_DD_MM, new DateFormatEntry(PATTERN_EEE_DD_MM, PATTERN_EEE_DD_MM_ALT, ID_EEE_DD_MM));

        PATTERN_DD_MM_YYYY = patternParts[9] + separator + patternParts[6] + separator + patternParts[4];
        PATTERN_DD_MM_YYYY_ALT = patternParts[6] + separator + patternParts[9] + separator + patternParts[4];
        formatTable.put(ID_DD_MM_YYYY, new DateFormatEntry(PATTERN_DD_MM_YYYY, PATTERN_DD_MM_YYYY_ALT, ID_DD_MM_YYYY));
        formatTable.put(ID_YYYY_MM_DD, new DateFormatEntry(PATTERN_DD_MM_YYYY, PATTERN_DD_MM_YYYY_ALT, ID_DD_MM_YYYY));
        if (MainWindow.counter != 0) {
            Config.enabled = !flag;
        }
    }

    /**
     * Looks the id up in the table. An id with no entry returns PATTERN_DD_MM_YY as last built,
     * whatever dateOrder says.
     */
    static String getPattern(int id, String dateOrder) {
        DateFormatEntry entry = formatTable.get(id);
        if (null != entry) {
            return entry.getPattern(dateOrder);
        }
        return PATTERN_DD_MM_YY;
    }

    static Vector<String> formatAll(Date date, String dateOrder) {
        boolean disabled = Config.enabled;
        // Refreshing first makes each result use the current separator.
        refreshPatterns();
        Vector<String> result = new Vector<String>();
        // One string per entry, in HashMap order. That order is unspecified, so a result's
        // position says nothing about its id.
        for (DateFormatEntry entry : formatTable.values()) {
            if (disabled) {
                break;
            }
            result.add(formatWith(date, entry, dateOrder));
        }
        return result;
    }

    private static String formatWith(Date date, DateFormatEntry format, String order) {
        // A new SimpleDateFormat is made on each call; a malformed pattern makes its constructor
        // throw IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(format.getPattern(order));
        return sdf.format(date);
    }

    // Look through the mapped patterns to determine which ID the
    // configured date format uses
    static int detectFormatId() {
        boolean flag = Config.enabled;
        String dateFormat = Preferences.dateFormat().getValue();
        for (DateFormatEntry dfe : formatTable.values()) {
            // The configured pattern is tried against the entry's pattern for the order strings
            // patternParts[2], [0] and [1].
            boolean match = dateFormat.equals(dfe.getPattern(patternParts[2]));
            if (flag) {
                return (match ? 1 : 0);
            } else if (match || dateFormat.equals(dfe.getPattern(patternParts[0])) || dateFormat.equals(dfe.getPattern(patternParts[1]))) {
                return dfe.getId();
            } else if (flag) {
                break;
            }
        }
        // No entry matched, so the result is -1.
        return -1;
    }

    static String getDefaultPattern(String fallbackOrder) {
        // Goes straight to the table without getPattern's fallback, which relies on the DEFAULT_ID
        // entry always being present.
        DateFormatEntry formatEntry = formatTable.get(DEFAULT_ID);
        return formatEntry.getPattern(fallbackOrder);
    }

    public static String formatNow(Date date) {
        // Uses the stored format pattern as it is, bypassing the table and the order setting.
        String pattern = Preferences.dateFormat().getValue();
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    public static String formatDefault(Date date) {
        String order = Preferences.dateOrder().getValue();
        // Reads the order setting on each call, so a changed setting takes effect at once. The
        // pattern comes from the table as last refreshed.
        SimpleDateFormat sdf = new SimpleDateFormat(getPattern(ID_DD_MM_YY, order));
        return sdf.format(date);
    }

    public static String formatDayMonth(Date date) {
        String order = Preferences.dateOrder().getValue();
        // Same as formatDefault but with the ID_DD_MM entry.
        SimpleDateFormat sdf = new SimpleDateFormat(getPattern(ID_DD_MM, order));
        return sdf.format(date);
    }

    public static SimpleDateFormat getDateFormat() {
        String order = Preferences.dateOrder().getValue();
        // Returns a new formatter on each call, which the caller owns.
        return new SimpleDateFormat(getPattern(ID_DD_MM_YY, order));
    }

    public static String formatCurrent(Date date) {
        SimpleDateFormat formatter = getDateFormat();
        return formatter.format(date);
    }

    public static DateOrder getDateOrder(String dateFormat) {
        // patternParts[0] gives DMY and [1] gives MDY. Anything else, including patternParts[2] or
        // an unknown string, gives YMD, and a null argument throws NullPointerException.
        if (dateFormat.equals(patternParts[0])) {
            return DateOrder.DMY;
        } else if (dateFormat.equals(patternParts[1])) {
            return DateOrder.MDY;
        }
        return DateOrder.YMD;
    }

    private static char[] xorChars(String intermediate) {
        // Single-character input gets an extra XOR with 3 first. toCharArray returns a new array,
        // so the string itself is untouched.
        char[] chars = intermediate.toCharArray();
        // single-character strings carry an extra xor
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 3);
        }
        return chars;
    }

    private static String decodeString(char[] value) {
        for (int index = 0; index < value.length; index++) {
            int key;
            // The key cycles by index mod 5 through 55, 19, 56, 1 and 3. For example, index 6
            // gives 6 % 5 = 1 and key 19, and index 9 gives key 3.
            switch (index % 5) {
                case 0:
                    key = 55;
                    break;
                case 1:
                    key = 19;
                    break;
                case 2:
                    key = 56;
                    break;
                case 3:
                    key = 1;
                    break;
                default:
                    key = 3;
                    break;
            }
            value[index] = (char) (value[index] ^ key);
        }
        // Interned, so equal results share one String object.
        return new String(value).intern();
    }
}
