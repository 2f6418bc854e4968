/*
 * Keeps an indexed list of nineteen date-pattern entries, each holding two variants, and formats
 * dates with them for the GUI. Some patterns are built by joining pieces around a separator read
 * from PropertyStore. refreshFormats rebuilds those patterns and their list entries when that
 * setting changes, while the others stay as set at class load. Callers pick a variant with a
 * boolean, or from a time-format setting through variantOf. Each formatting method creates a fresh
 * SimpleDateFormat from the chosen pattern. Several methods also read or write the shared
 * PropertyStore.terminated flag and MainWindow.refreshCount.
 */
package com.brabeza.gui;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import com.brabeza.steelj.SteelJDateOrder;

public class DateFormats {

    /**
     * These are the pieces that the separator-joined patterns combine. Indexes 0, 1 and 7 are used
     * instead as PropertyStore keys for the time-format setting, the chosen date format and the
     * separator.
     */
    private static String[] strings = {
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

    /**
     * Holds entries 0 to 18, where each entry's own index equals its list position; the initial
     * capacity matches that count.
     */
    private static ArrayList formats = new ArrayList(19);

    /**
     * Read once at class load; refreshFormats reads it again, and only the patterns built from it
     * change at that point.
     */
    private static String separator = PropertyStore.get(strings[7]);

    /**
     * Variant A puts piece 5 before piece 4 and variant B puts piece 4 before piece 5; the C and D
     * pair below swaps them the same way but ends with piece 3.
     */
    public static String dateTimeStyleA = strings[5] + separator + strings[4] + separator + strings[8];
    public static String dateTimeStyleB = strings[4] + separator + strings[5] + separator + strings[8];
    public static String dateTimeStyleC = strings[5] + separator + strings[4] + separator + strings[3];
    public static String dateTimeStyleD = strings[4] + separator + strings[5] + separator + strings[3];
    /**
     * These fixed patterns are not rebuilt by refreshFormats, so they never depend on the
     * separator.
     */
    public static String dateStyleA = decodeString(xorChars(""));
    public static String dateStyleB = decodeString(xorChars(""));
    public static String timeStyleA = decodeString(xorChars(""));
    public static String timeStyleB = decodeString(xorChars(""));
    public static String longStyleA = decodeString(xorChars(""));
    public static String longStyleB = decodeString(xorChars(""));
    public static String mediumStyleA = decodeString(xorChars(""));
    public static String mediumStyleB = decodeString(xorChars(""));
    public static String shortStyleA = decodeString(xorChars(""));
    public static String shortStyleB = decodeString(xorChars(""));
    public static String isoStyleA = decodeString(xorChars(""));
    public static String isoStyleB = decodeString(xorChars(""));
    /**
     * Compact and full patterns use piece 9 before piece 4 in the A variant and piece 2 before
     * piece 5 in the B variant, then end with piece 8 or piece 3 like the date-time pairs.
     */
    public static String compactStyleA = strings[9] + separator + strings[4] + separator + strings[8];
    public static String compactStyleB = strings[2] + separator + strings[5] + separator + strings[8];
    public static String fullStyleA = strings[9] + separator + strings[4] + separator + strings[3];
    public static String fullStyleB = strings[2] + separator + strings[5] + separator + strings[3];
    public static String rfcStyleA = decodeString(xorChars(""));
    public static String rfcStyleB = decodeString(xorChars(""));
    /**
     * Single patterns such as this one fill both variants of their entry, so the boolean choice
     * makes no difference for that entry.
     */
    public static String monthStyle = decodeString(xorChars(""));
    public static String weekStyleA = strings[5] + separator + strings[4];
    public static String weekStyleB = strings[4] + separator + strings[5];
    public static String dayStyle = strings[5];
    /**
     * yearStyleA fills both variants of entry 14, while B and C form the two variants of entry 15.
     */
    public static String yearStyleA = decodeString(xorChars(""));
    public static String yearStyleB = decodeString(xorChars(""));
    public static String yearStyleC = decodeString(xorChars(""));
    public static String logStyleA = strings[9] + separator + strings[4];
    public static String logStyleB = strings[2] + separator + strings[5];
    public static String hourStyle = strings[9];
    public static String stampStyleA = strings[5] + separator + strings[4] + separator + strings[6];
    public static String stampStyleB = strings[4] + separator + strings[5] + separator + strings[6];

    static {

        // Each entry pairs two variants, chosen by the boolean passed to getPattern, and carries
        // the index that indexOfPattern reports; here every index equals the list position.
        formats.add(0, new DateFormatEntry(dateTimeStyleA, dateTimeStyleB, 0));
        formats.add(1, new DateFormatEntry(dateTimeStyleC, dateTimeStyleD, 1));
        formats.add(2, new DateFormatEntry(dateStyleA, dateStyleB, 2));
        formats.add(3, new DateFormatEntry(timeStyleA, timeStyleB, 3));
        formats.add(4, new DateFormatEntry(longStyleA, longStyleB, 4));
        formats.add(5, new DateFormatEntry(mediumStyleA, mediumStyleB, 5));
        formats.add(6, new DateFormatEntry(shortStyleA, shortStyleB, 6));
        formats.add(7, new DateFormatEntry(isoStyleA, isoStyleB, 7));
        formats.add(8, new DateFormatEntry(compactStyleA, compactStyleB, 8));
        formats.add(9, new DateFormatEntry(fullStyleA, fullStyleB, 9));
        formats.add(10, new DateFormatEntry(rfcStyleA, rfcStyleB, 10));
        formats.add(11, new DateFormatEntry(monthStyle, monthStyle, 11));
        formats.add(12, new DateFormatEntry(weekStyleA, weekStyleB, 12));
        formats.add(13, new DateFormatEntry(dayStyle, dayStyle, 13));
        formats.add(14, new DateFormatEntry(yearStyleA, yearStyleA, 14));
        formats.add(15, new DateFormatEntry(yearStyleB, yearStyleC, 15));
        formats.add(16, new DateFormatEntry(logStyleA, logStyleB, 16));
        formats.add(17, new DateFormatEntry(hourStyle, hourStyle, 17));
        formats.add(18, new DateFormatEntry(stampStyleA, stampStyleB, 18));
    }

    /**
     * Rebuilds every separator-joined pattern, including the public fields, and replaces entries
     * 0, 1, 8, 9, 12, 16 and 18 in place with set, so list positions stay fixed. Entries built
     * from fixed patterns are left as they are.
     */
    static void refreshFormats() {

        // The flag is sampled before the rebuild, and when it is set, this refresh is counted in
        // MainWindow.refreshCount at the end.
        boolean terminated = PropertyStore.terminated;

        separator = PropertyStore.get(strings[7]);

        dateTimeStyleA = strings[5] + separator + strings[4] + separator + strings[8];
        dateTimeStyleB = strings[4] + separator + strings[5] + separator + strings[8];
        formats.set(0, new DateFormatEntry(dateTimeStyleA, dateTimeStyleB, 0));

        dateTimeStyleC = strings[5] + separator + strings[4] + separator + strings[3];
        dateTimeStyleD = strings[4] + separator + strings[5] + separator + strings[3];
        formats.set(1, new DateFormatEntry(dateTimeStyleC, dateTimeStyleD, 1));

        compactStyleA = strings[9] + separator + strings[4] + separator + strings[8];
        compactStyleB = strings[2] + separator + strings[5] + separator + strings[8];
        formats.set(8, new DateFormatEntry(compactStyleA, compactStyleB, 8));

        fullStyleA = strings[9] + separator + strings[4] + separator + strings[3];
        fullStyleB = strings[2] + separator + strings[5] + separator + strings[3];
        formats.set(9, new DateFormatEntry(fullStyleA, fullStyleB, 9));

        weekStyleA = strings[5] + separator + strings[4];
        weekStyleB = strings[4] + separator + strings[5];
        formats.set(12, new DateFormatEntry(weekStyleA, weekStyleB, 12));

        logStyleA = strings[9] + separator + strings[4];
        logStyleB = strings[2] + separator + strings[5];
        formats.set(16, new DateFormatEntry(logStyleA, logStyleB, 16));

        stampStyleA = strings[5] + separator + strings[4] + separator + strings[6];
        stampStyleB = strings[4] + separator + strings[5] + separator + strings[6];
        formats.set(18, new DateFormatEntry(stampStyleA, stampStyleB, 18));

        if (terminated)
            MainWindow.refreshCount++;
    }

    /** The patterns' variant for a time-format setting: the first one when the setting is empty. */
    private static boolean variantOf(String setting) {
        // Null counts as empty, so a missing setting gives true, the same variant as an empty one.
        return null == setting || setting.equals("");
    }

    /** The order of day, month and year a setting names (MDY, DMY or YMD; by its first letter), MDY by default. */
    public static SteelJDateOrder separator(String order) {
        if (null == order || order.trim().isEmpty())
            return SteelJDateOrder.MDY;
        String text = order.trim().toUpperCase();
        // An exact constant name wins first, so "dmy" in any case matches DMY once it is trimmed
        // and upper-cased.
        for (SteelJDateOrder o : SteelJDateOrder.values()) {
            if (o.name().equals(text))
                return o;
        }
        // Otherwise only the first letter counts: "Day-first" gives DMY, "year" gives YMD, and
        // anything else, such as "x", gives MDY.
        switch (text.charAt(0)) {
            case 'D':
                return SteelJDateOrder.DMY;
            case 'Y':
                return SteelJDateOrder.YMD;
            default:
                return SteelJDateOrder.MDY;
        }
    }

    /** Same as {@link #separator(String)}. */
    public static SteelJDateOrder dateOrder(String order) {
        return separator(order);
    }

    /** The index of the date format the settings hold, -1 when it is none of the list. */
    public static int separator() {
        // The stored setting is compared against both variants of every entry.
        return indexOfPattern(PropertyStore.get(strings[1]));
    }

    /** The pattern of the format at an index, in the variant of a time-format setting. */
    public static String formatAt(int index, String setting) {
        // For example, an empty setting passes true to getPattern and a non-empty one passes
        // false.
        return getPattern(index, variantOf(setting));
    }

    /**
     * Returns the pattern of entry 1, the C and D date-time pair, in the variant that the
     * time-format setting selects.
     */
    public static String defaultFormat(String setting) {
        return getDefaultPattern(variantOf(setting));
    }

    /** The date in every format of the list, in the variant of a time-format setting. */
    public static Vector formatsByKey(Date date, String setting) {
        return formatAll(date, variantOf(setting));
    }

    /** The date in the format the settings hold. */
    public static String formatsByKey(Date date) {
        return formatDate(date);
    }

    /** The date in the default format. */
    public static String format(Date date) {
        return formatDefault(date);
    }

    /**
     * Goes through the same default pattern as format(Date).
     */
    public static String formatWithSystemPattern(Date date) {
        return formatDefault(date);
    }

    /** The default date format (day, month, year, hours and minutes). */
    public static SimpleDateFormat KEY_DD_MM_YY_HH_MM() {
        return getDateFormat();
    }

    /**
     * This method and createDateFormat both get a new SimpleDateFormat from getDateFormat on each
     * call, so a caller changing its copy affects no other caller.
     */
    public static SimpleDateFormat getDefaultFormat() {
        return getDateFormat();
    }

    public static SimpleDateFormat createDateFormat() {
        return getDateFormat();
    }

    /**
     * An index outside 0 to 18 throws from ArrayList.get before reaching the fallback, which
     * applies only to a null entry.
     */
    public static String getPattern(int pattern, boolean dirFirst) {
        DateFormatEntry dfe = (DateFormatEntry) formats.get(pattern);
        return (null != dfe) ? dfe.getPattern(dirFirst) : dateTimeStyleC;
    }

    /**
     * Refreshes the separator patterns, then formats the date once per entry in list order, so
     * result position i holds entry i's output. When PropertyStore.terminated is already set on
     * entry, the loop stops before the first entry and the vector comes back empty.
     */
    public static Vector formatAll(Date date, boolean dirFirst) {

        boolean terminated = PropertyStore.terminated;

        refreshFormats();

        Vector results = new Vector();
        Iterator i = formats.iterator();

        while (i.hasNext()) {
            if (terminated)
                break;

            DateFormatEntry nextFormat = (DateFormatEntry) i.next();

            results.add(formatWith(date, nextFormat, dirFirst));

            if (terminated)
                break;
        }

        return (results);
    }

    private static String formatWith(Date date, DateFormatEntry dfe, boolean dirFirst) {
        // A new formatter per call means no SimpleDateFormat instance, which is not thread-safe,
        // is shared between calls.
        SimpleDateFormat ft = new SimpleDateFormat(dfe.getPattern(dirFirst));
        return ft.format(date);
    }

    /**
     * Checks each entry's true variant and then its false variant, and returns the first matching
     * entry's index, or -1 when nothing matches. A pattern that two entries share resolves to the
     * earlier entry.
     */
    public static int indexOfPattern(String pattern) {

        boolean terminated = PropertyStore.terminated;

        Iterator i = formats.iterator();
        while (i.hasNext()) {

            DateFormatEntry dfe = (DateFormatEntry) i.next();

            boolean primaryFormat = pattern.equals(dfe.getPattern(true));
            // While the terminated flag is set, only the first entry is compared, and the result
            // is 1 or 0 rather than an index.
            if (terminated)
                return primaryFormat ? 1 : 0;

            if (primaryFormat) {
                return dfe.getIndex();
            }

            if (pattern.equals(dfe.getPattern(false))) {
                return dfe.getIndex();
            }

            if (terminated)
                break;
        }
        return -1;
    }

    public static String getDefaultPattern(boolean dirFirst) {
        // Entry 1 holds the date-time C and D patterns, so this method and getDateFormat draw from
        // the same entry.
        return ((DateFormatEntry) formats.get(1)).getPattern(dirFirst);
    }

    public static String formatDate(Date d) {
        // The stored setting is used as the pattern itself, not as an index into the list.
        String format = PropertyStore.get(strings[1]);

        SimpleDateFormat ft = new SimpleDateFormat(format);
        String dateStr = ft.format(d);

        return (dateStr);
    }

    public static String formatShortDate(Date d) {
        // Always takes the false variant of entry 1, whatever the time-format setting is.
        String pattern = getPattern(1, false);
        SimpleDateFormat ft = new SimpleDateFormat(pattern);
        return ft.format(d);
    }

    public static String formatDateTime(Date d) {

        boolean terminated = PropertyStore.terminated;

        String format = PropertyStore.get(strings[0]);
        // An empty time-format setting picks the true variant of entry 12, the weekStyleA and
        // weekStyleB pair, and a non-empty one picks the false variant.
        String pattern = getPattern(12, format.equals(""));
        SimpleDateFormat ft = new SimpleDateFormat(pattern);
        String dateStr = ft.format(d);

        // Once any refresh has been counted, each call sets the shared flag to the opposite of the
        // value read at the start.
        if (MainWindow.refreshCount != 0)
            PropertyStore.terminated = !terminated;

        return (dateStr);
    }

    public static SimpleDateFormat getDateFormat() {
        String format = PropertyStore.get(strings[0]);
        // An empty setting under key strings[0] gives getPattern(1, true), and anything else gives
        // getPattern(1, false).
        String pattern = getPattern(1, format.equals(""));
        return (new SimpleDateFormat(pattern));

    }

    public static String formatDefault(Date d) {
        SimpleDateFormat ft = getDateFormat();

        String dateStr = ft.format(d);

        return (dateStr);
    }

    // Single-character strings get an extra XOR on their only char
    private static char[] xorChars(String txt) {
        // Strings of two or more characters pass through unchanged; the array returned here is
        // then altered in place by decodeString.
        char[] chars = txt.toCharArray();
        while (chars.length < 2) {
            if (chars.length == 0)
                continue;

            chars[0] ^= 8;
            break;
        }
        return (chars);
    }

    /**
     * XORs each character with one of five key characters chosen by its position modulo 5, working
     * in place. The result is interned so that equal decoded strings share one instance.
     */
    private static String decodeString(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            switch (i % 5) {
                case 0:
                    chars[i] ^= '\"';
                    break;
                case 1:
                    chars[i] ^= 'g';
                    break;
                case 2:
                    chars[i] ^= 'u';
                    break;
                case 3:
                    chars[i] ^= '>';
                    break;
                default:
                    chars[i] ^= '\b';
            }
        }

        return (new String(chars).intern());
    }

}
