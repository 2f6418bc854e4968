/*
 * Keeps a table of 19 date format entries, indexed 0 to 18, each pairing two patterns that are
 * handed to SimpleDateFormat and carrying its own index as id. Several patterns are built from
 * patternLabels parts joined by a separator read from PropertyStore. refreshEntries rebuilds just
 * those entries when the separator may have changed, and formatAll calls it first. Other methods
 * fetch a pattern by index and style flag, find an id from a pattern, or format a date with entry
 * 1, entry 12 or a pattern read from a property. The short methods near the end give other names
 * to these calls.
 */
package com.brabeza.filter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import com.brabeza.gui.DateFormatEntry;

public class DateFormats {

    /**
     * Capacity 19 matches the static block; each list index must equal the id given to its entry,
     * because getPattern reads by index while findEntryId returns the id.
     */
    private static ArrayList entries = new ArrayList(19);

    private static final String[] patternLabels = new String[]{
            decodeString(decodeChars("")),

            decodeString(decodeChars("")),

            decodeString(decodeChars("")),

            decodeString(decodeChars("")),

            decodeString(decodeChars("")),

            decodeString(decodeChars("")),

            decodeString(decodeChars("")),

            decodeString(decodeChars("")),

            decodeString(decodeChars("")),

            decodeString(decodeChars(""))
    };

    /**
     * Read once during class initialisation; the separator-based fields below depend on it and
     * must stay after it, since static initialisers run top to bottom.
     */
    private static String separator = PropertyStore.get(patternLabels[4]);

    /**
     * Joins parts 7, 8 and 5 with the separator: with parts a, b, c and separator '/', the result
     * is a/b/c; the Reversed form swaps the first two parts, giving b/a/c.
     */
    public static String dayFirstSlashPattern = patternLabels[7] + separator + patternLabels[8] + separator + patternLabels[5];
    public static String dayFirstSlashPatternReversed = patternLabels[8] + separator + patternLabels[7] + separator + patternLabels[5];

    public static String dayFirstDashPattern = patternLabels[7] + separator + patternLabels[8] + separator + patternLabels[1];
    public static String dayFirstDashPatternReversed = patternLabels[8] + separator + patternLabels[7] + separator + patternLabels[1];

    public static String yearFirstPatternA = decodeString(decodeChars(""));
    public static String yearFirstPatternB = decodeString(decodeChars(""));

    public static String monthFirstPatternA = decodeString(decodeChars(""));
    public static String monthFirstPatternB = decodeString(decodeChars(""));

    public static String monthNamePatternA = decodeString(decodeChars(""));
    public static String monthNamePatternB = decodeString(decodeChars(""));

    public static String timePatternA = decodeString(decodeChars(""));
    public static String timePatternB = decodeString(decodeChars(""));

    public static String timePatternC = decodeString(decodeChars(""));
    public static String timePatternD = decodeString(decodeChars(""));

    public static String timePatternE = decodeString(decodeChars(""));
    public static String timePatternF = decodeString(decodeChars(""));

    /**
     * The Short patterns put part 6 first and their Reversed forms part 3, so each differs from
     * its plain counterpart only in the first part.
     */
    public static String dayFirstSlashShortPattern = patternLabels[6] + separator + patternLabels[8] + separator + patternLabels[5];
    public static String dayFirstSlashShortPatternReversed = patternLabels[3] + separator + patternLabels[7] + separator + patternLabels[5];

    public static String dayFirstDashShortPattern = patternLabels[6] + separator + patternLabels[8] + separator + patternLabels[1];
    public static String dayFirstDashShortPatternReversed = patternLabels[3] + separator + patternLabels[7] + separator + patternLabels[1];

    public static String isoPatternA = decodeString(decodeChars(""));
    public static String isoPatternB = decodeString(decodeChars(""));

    public static String isoPatternC = decodeString(decodeChars(""));

    /**
     * yearOnlyPattern and monthOnlyPattern below are single parts with no separator, which is why
     * refreshEntries leaves entries 13 and 17 alone.
     */
    public static String monthYearPattern = patternLabels[7] + separator + patternLabels[8];
    public static String yearMonthPattern = patternLabels[8] + separator + patternLabels[7];

    public static String yearOnlyPattern = patternLabels[7];

    public static String weekdayPatternA = decodeString(decodeChars(""));
    public static String weekdayPatternB = decodeString(decodeChars(""));
    public static String weekdayPatternC = decodeString(decodeChars(""));

    public static String monthYearShortPattern = patternLabels[6] + separator + patternLabels[8];
    public static String yearMonthShortPattern = patternLabels[3] + separator + patternLabels[7];

    public static String monthOnlyPattern = patternLabels[6];

    public static String dayFirstSlashLongPattern = patternLabels[7] + separator + patternLabels[8] + separator + patternLabels[2];
    public static String dayFirstSlashLongPatternReversed = patternLabels[8] + separator + patternLabels[7] + separator + patternLabels[2];

    static {
        // Entries are added at explicit indexes in the order 0 to 18; ArrayList.add(index, ...)
        // requires the index to be at most the current size, so reordering these lines would throw
        // IndexOutOfBoundsException.
        entries.add(0, new DateFormatEntry(dayFirstSlashPattern, dayFirstSlashPatternReversed, 0));
        entries.add(1, new DateFormatEntry(dayFirstDashPattern, dayFirstDashPatternReversed, 1));
        entries.add(2, new DateFormatEntry(yearFirstPatternA, yearFirstPatternB, 2));
        entries.add(3, new DateFormatEntry(monthFirstPatternA, monthFirstPatternB, 3));
        entries.add(4, new DateFormatEntry(monthNamePatternA, monthNamePatternB, 4));
        entries.add(5, new DateFormatEntry(timePatternA, timePatternB, 5));
        entries.add(6, new DateFormatEntry(timePatternC, timePatternD, 6));
        entries.add(7, new DateFormatEntry(timePatternE, timePatternF, 7));
        entries.add(8, new DateFormatEntry(dayFirstSlashShortPattern, dayFirstSlashShortPatternReversed, 8));
        entries.add(9, new DateFormatEntry(dayFirstDashShortPattern, dayFirstDashShortPatternReversed, 9));
        entries.add(10, new DateFormatEntry(isoPatternA, isoPatternB, 10));
        // Entries 11, 13, 14 and 17 give the same pattern for both styles, so the style flag has
        // no effect on them.
        entries.add(11, new DateFormatEntry(isoPatternC, isoPatternC, 11));
        entries.add(12, new DateFormatEntry(monthYearPattern, yearMonthPattern, 12));
        entries.add(13, new DateFormatEntry(yearOnlyPattern, yearOnlyPattern, 13));
        entries.add(14, new DateFormatEntry(weekdayPatternA, weekdayPatternA, 14));
        entries.add(15, new DateFormatEntry(weekdayPatternB, weekdayPatternC, 15));
        entries.add(16, new DateFormatEntry(monthYearShortPattern, yearMonthShortPattern, 16));
        entries.add(17, new DateFormatEntry(monthOnlyPattern, monthOnlyPattern, 17));
        entries.add(18, new DateFormatEntry(dayFirstSlashLongPattern, dayFirstSlashLongPatternReversed, 18));
    }

    // Rebuilds the entries that depend on the configured separator.
    static void refreshEntries() {

        int okToSet = PropertyStore.retryCount;

        // The separator is read again, each separator-based field is reassigned, and its entry is
        // replaced with set, so positions 0, 1, 8, 9, 12, 16 and 18 keep their ids.
        separator = PropertyStore.get(patternLabels[4]);
        dayFirstSlashPattern = patternLabels[7] + separator + patternLabels[8] + separator + patternLabels[5];
        dayFirstSlashPatternReversed = patternLabels[8] + separator + patternLabels[7] + separator + patternLabels[5];
        entries.set(0, new DateFormatEntry(dayFirstSlashPattern, dayFirstSlashPatternReversed, 0));

        dayFirstDashPattern = patternLabels[7] + separator + patternLabels[8] + separator + patternLabels[1];
        dayFirstDashPatternReversed = patternLabels[8] + separator + patternLabels[7] + separator + patternLabels[1];
        entries.set(1, new DateFormatEntry(dayFirstDashPattern, dayFirstDashPatternReversed, 1));

        dayFirstSlashShortPattern = patternLabels[6] + separator + patternLabels[8] + separator + patternLabels[5];
        dayFirstSlashShortPatternReversed = patternLabels[3] + separator + patternLabels[7] + separator + patternLabels[5];
        entries.set(8, new DateFormatEntry(dayFirstSlashShortPattern, dayFirstSlashShortPatternReversed, 8));

        dayFirstDashShortPattern = patternLabels[6] + separator + patternLabels[8] + separator + patternLabels[1];
        dayFirstDashShortPatternReversed = patternLabels[3] + separator + patternLabels[7] + separator + patternLabels[1];
        entries.set(9, new DateFormatEntry(dayFirstDashShortPattern, dayFirstDashShortPatternReversed, 9));

        monthYearPattern = patternLabels[7] + separator + patternLabels[8];
        yearMonthPattern = patternLabels[8] + separator + patternLabels[7];
        entries.set(12, new DateFormatEntry(monthYearPattern, yearMonthPattern, 12));

        monthYearShortPattern = patternLabels[6] + separator + patternLabels[8];
        yearMonthShortPattern = patternLabels[3] + separator + patternLabels[7];
        entries.set(16, new DateFormatEntry(monthYearShortPattern, yearMonthShortPattern, 16));

        dayFirstSlashLongPattern = patternLabels[7] + separator + patternLabels[8] + separator + patternLabels[2];
        dayFirstSlashLongPatternReversed = patternLabels[8] + separator + patternLabels[7] + separator + patternLabels[2];
        entries.set(18, new DateFormatEntry(dayFirstSlashLongPattern, dayFirstSlashLongPatternReversed, 18));

        // When retryCount was nonzero on entry, each call inverts MainWindow.toggleFlag once.
        if (okToSet != 0) {
            if (!MainWindow.toggleFlag) {
                MainWindow.toggleFlag = true;
            } else {
                MainWindow.toggleFlag = false;
            }
        }

    }

    /**
     * The fallback to dayFirstDashPattern covers only a null element; an index outside 0 to 18
     * makes the list throw IndexOutOfBoundsException.
     */
    public static String getPattern(int index, boolean normalStyle) {
        DateFormatEntry entry = (DateFormatEntry) entries.get(index);
        return null != entry ? entry.getPattern(normalStyle) : dayFirstDashPattern;
    }

    /**
     * Refreshes the separator-based entries, then formats the date with each entry in list order,
     * so slot i of the vector holds entry i's result. If retryCount is nonzero at the start, an
     * empty vector is returned.
     */
    public static Vector formatAll(Date date, boolean useDefaultFormat) {
        int okToSet = PropertyStore.retryCount;

        refreshEntries();
        Vector vector = new Vector();
        Iterator i = entries.iterator();
        while (i.hasNext()) {
            if (okToSet != 0) {
                return vector;
            }
            vector.add(formatWith(date, (DateFormatEntry) i.next(), useDefaultFormat));
            if (okToSet != 0) {
                break;
            }
        }
        return vector;
    }

    /**
     * A new SimpleDateFormat is built on each call, and a pattern it rejects makes the constructor
     * throw IllegalArgumentException.
     */
    private static String formatWith(Date date, DateFormatEntry formatEntry, boolean normalStyle) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatEntry.getPattern(normalStyle));
        return dateFormat.format(date);
    }

    /**
     * Scans in list order and returns the id of the first entry whose true-style or false-style
     * pattern equals the text, or -1 when none does. A pattern shared by several entries yields
     * the lowest id, and a null pattern throws NullPointerException. With retryCount nonzero, only
     * the first entry is checked and the result is 1 or 0.
     */
    public static int findEntryId(String pattern) {
        int okToSet = PropertyStore.retryCount;
        int id;
        Iterator i = entries.iterator();

        while (i.hasNext()) {
            Object entry = i.next();
            int tempId;
            if (pattern.equals(((DateFormatEntry) entry).getPattern(true))) {
                tempId = 1;
            } else {
                tempId = 0;
            }
            id = tempId;
            if (okToSet != 0) {
                return id;
            }

            // tempId only records the true-style match; the value returned is the entry's own id.
            if (id != 0 || pattern.equals(((DateFormatEntry) entry).getPattern(false))) {
                return ((DateFormatEntry) entry).getId();
            }
            if (okToSet != 0) {
                break;
            }

        }
        return -1;
    }

    /**
     * Reads entry 1, the pair built from dayFirstDashPattern and its Reversed form.
     */
    public static String getDatePattern(boolean normalStyle) {
        return ((DateFormatEntry) entries.get(1)).getPattern(normalStyle);
    }

    public static String formatDate(Date date) {
        // This pattern comes straight from a stored property, not from the entry table.
        String pattern = PropertyStore.get(patternLabels[0]);
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        return df.format(date);
    }

    public static String formatDefault(Date date) {
        // Entry 1 with the false style.
        SimpleDateFormat sdf = new SimpleDateFormat(getPattern(1, false));
        return sdf.format(date);
    }

    public static String formatCounted(Date date) {
        int okToSet = PropertyStore.retryCount;

        // The property text picks the style: equals("") gives true, and any other value gives
        // false, applied to entry 12.
        String s = PropertyStore.get(patternLabels[9]);
        SimpleDateFormat sdf = new SimpleDateFormat(getPattern(12, s.equals("")));
        String value = sdf.format(date);
        // While toggleFlag is set, retryCount becomes one more than the value read on entry.
        if (MainWindow.toggleFlag) {
            PropertyStore.retryCount = ++okToSet;
        }
        return value;
    }

    public static SimpleDateFormat defaultFormat() {
        // Same style choice as formatCounted, applied to entry 1; each call returns a new
        // formatter.
        String s = PropertyStore.get(patternLabels[9]);
        return new SimpleDateFormat(getPattern(1, s.equals("")));
    }

    public static String formatWithDefault(Date date) {
        return defaultFormat().format(date);
    }

    // The names the options dialog calls these by.

    /** The pattern of the entry at the index (see getPattern). */
    public static String format(int index, boolean normalStyle) {
        return getPattern(index, normalStyle);
    }

    /** The date written in each format (see formatAll). */
    public static Vector formats(Date date, boolean normalStyle) {
        return formatAll(date, normalStyle);
    }

    /** The id of the entry with the pattern, or -1 (see findEntryId). */
    public static int indexOf(String pattern) {
        return findEntryId(pattern);
    }

    /** Today written in the default format, as the format list shows it. */
    public static String defaultFormat(boolean normalStyle) {
        // Formats the current time on every call, so the sample follows the chosen style.
        return new SimpleDateFormat(getDatePattern(normalStyle)).format(new Date());
    }

    // Flips the first character of a one-character string.
    private static char[] decodeChars(String str) {
        char[] tmp = str.toCharArray();
        for (int i = 0, char2 = tmp.length; i < char2; i++) {
            // Input of two or more characters comes back unchanged.
            if (char2 >= 2) {
                break;
            }
            tmp[i] = (char) (tmp[i] ^ (char) 'B');
            break;
        }
        return tmp;
    }

    // XORs every character with a five-value key cycle.
    private static String decodeString(char[] str) {
        for (int i = 0, char2 = str.length; i < char2; i++) {
            char c = str[i];
            char t;
            switch (i % 5) {
                case 0:
                    t = 43;
                    break;

                case 1:
                    t = 42;
                    break;

                case 2:
                    t = 62;
                    break;

                case 3:
                    t = 21;
                    break;

                default:
                    t = 66;
            }

            // Works in place on the array it is given before copying it into the new String.
            str[i] = (char) (c ^ t);
        }

        // Interned, so equal results share one String instance.
        return (new String(str)).intern();
    }
}
