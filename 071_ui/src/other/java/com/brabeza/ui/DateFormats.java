/*
 * Keeps a fixed list of 19 FormatEntry objects, each pairing two SimpleDateFormat patterns with
 * its list index, and offers shortcuts that format a Date with one of them. The static initializer
 * decodes pattern pieces, reads a separator from SettingsStore, joins pieces around it for some
 * patterns and registers every entry in index order. refreshEntries re-reads the separator and
 * swaps in new entries for just the patterns that contain it, and formatAllEntries calls it before
 * formatting. The public static pattern fields are shared mutable state: refreshEntries reassigns
 * the separator-based ones, so their values can change after class load.
 */
package com.brabeza.ui;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

/**
 * Static registry of configurable date format patterns plus handy formatting shortcuts.
 */
public class DateFormats {
    /** Ordered format entries, indexed by their id. */
    private static ArrayList entries;
    /** Separator read from settings and placed between pattern parts. */
    private static String separator;

    /**
     * Each pattern is also stored in the entry list. The pairs built from the separator are
     * reassigned by refreshEntries, while the pairs built from their own literals are set only
     * once.
     */
    public static String isoDate;
    public static String isoDateAlt;

    public static String shortDate;
    public static String shortDateAlt;

    public static String dayMonth;
    public static String dayMonthAlt;

    public static String monthYear;
    public static String monthYearAlt;

    public static String weekdayLong;
    public static String weekdayLongAlt;

    public static String weekdayShort;
    public static String weekdayShortAlt;

    public static String hourMinute;
    public static String hourMinuteAlt;

    public static String clockTime;
    public static String clockTimeAlt;

    public static String fullStamp;
    public static String fullStampAlt;

    public static String fullStampShort;
    public static String fullStampShortAlt;

    public static String zoneStamp;
    public static String zoneStampAlt;

    public static String zoneBase;
    public static String zoneShort;
    public static String zoneShortAlt;

    /**
     * zoneOnly is a single piece with no separator, and entry 13 uses it for both of its patterns.
     */
    public static String zoneOnly;

    /**
     * isoWeek fills both patterns of entry 14, while isoWeekAlt and isoWeekOther form the two
     * patterns of entry 15.
     */
    public static String isoWeek;
    public static String isoWeekAlt;
    public static String isoWeekOther;

    public static String yearDay;
    public static String yearDayAlt;

    public static String yearOnly;

    public static String isoTimeZone;
    public static String isoTimeZoneAlt;

    // Encoded Strings
    private static String[] encodedStrings = {
            xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars(""))
    };

    /**
     * Static initializers run in textual order, so encodedStrings above is already filled when
     * this block indexes into it.
     */
    static
    {
        // The initial capacity of 19 matches the entries added below, at indexes 0 to 18.
        entries = new ArrayList(19);

        // The separator comes from the setting named by encodedStrings[6]. String concatenation
        // turns a null result into the text "null" inside every joined pattern.
        separator = SettingsStore.getSetting(encodedStrings[6]);

        // The Alt variant swaps the first two pieces. With pieces A (index 7), B (index 3), C
        // (index 2) and separator "/", isoDate is "A/B/C" and isoDateAlt is "B/A/C".
        isoDate = encodedStrings[7] + separator + encodedStrings[3] + separator + encodedStrings[2];
        isoDateAlt = encodedStrings[3] + separator + encodedStrings[7] + separator + encodedStrings[2];
        shortDate = encodedStrings[7] + separator + encodedStrings[3] + separator + encodedStrings[1];
        shortDateAlt = encodedStrings[3] + separator + encodedStrings[7] + separator + encodedStrings[1];
        // These patterns come from their own literals and contain no separator, so refreshEntries
        // never rebuilds them or their entries.
        dayMonth = xorToString(toXorChars(""));
        dayMonthAlt = xorToString(toXorChars(""));
        monthYear = xorToString(toXorChars(""));
        monthYearAlt = xorToString(toXorChars(""));
        hourMinute = xorToString(toXorChars(""));
        hourMinuteAlt = xorToString(toXorChars(""));
        weekdayLong = xorToString(toXorChars(""));
        weekdayLongAlt = xorToString(toXorChars(""));
        weekdayShort = xorToString(toXorChars(""));
        weekdayShortAlt = xorToString(toXorChars(""));
        clockTime = xorToString(toXorChars(""));
        clockTimeAlt = xorToString(toXorChars(""));
        // The full stamps begin with piece 5 in the primary form and piece 0 in the alternate
        // form. The alternate then uses piece 7 where the primary uses piece 3, so it is not a
        // plain swap of the primary.
        fullStamp = encodedStrings[5] + separator + encodedStrings[3] + separator + encodedStrings[2];
        fullStampAlt = encodedStrings[0] + separator + encodedStrings[7] + separator + encodedStrings[2];
        fullStampShort = encodedStrings[5] + separator + encodedStrings[3] + separator + encodedStrings[1];
        fullStampShortAlt = encodedStrings[0] + separator + encodedStrings[7] + separator + encodedStrings[1];
        zoneStamp = xorToString(toXorChars(""));
        zoneStampAlt = xorToString(toXorChars(""));
        zoneBase = xorToString(toXorChars(""));
        // The two-piece patterns keep the same ordering rule as isoDate but drop the third piece.
        zoneShort = encodedStrings[7] + separator + encodedStrings[3];
        zoneShortAlt = encodedStrings[3] + separator + encodedStrings[7];
        zoneOnly = encodedStrings[7];
        isoWeek = xorToString(toXorChars(""));
        isoWeekAlt = xorToString(toXorChars(""));
        isoWeekOther = xorToString(toXorChars(""));
        yearDay = encodedStrings[5] + separator + encodedStrings[3];
        yearDayAlt = encodedStrings[0] + separator + encodedStrings[7];
        yearOnly = encodedStrings[5];
        isoTimeZone = encodedStrings[7] + separator + encodedStrings[3] + separator + encodedStrings[4];
        isoTimeZoneAlt = encodedStrings[3] + separator + encodedStrings[7] + separator + encodedStrings[4];

        // register the entries in index order
        entries.add(0, new FormatEntry(isoDate, isoDateAlt, 0));
        // add(i, ...) on a list whose size is i appends, so these calls must stay in ascending
        // order. Out of order, add would throw IndexOutOfBoundsException. Each stored index equals
        // its list position, which is what entryIdOf returns.
        entries.add(1, new FormatEntry(shortDate, shortDateAlt, 1));
        entries.add(2, new FormatEntry(dayMonth, dayMonthAlt, 2));
        entries.add(3, new FormatEntry(monthYear, monthYearAlt, 3));
        entries.add(4, new FormatEntry(hourMinute, hourMinuteAlt, 4));
        entries.add(5, new FormatEntry(weekdayLong, weekdayLongAlt, 5));
        entries.add(6, new FormatEntry(weekdayShort, weekdayShortAlt, 6));
        entries.add(7, new FormatEntry(clockTime, clockTimeAlt, 7));
        entries.add(8, new FormatEntry(fullStamp, fullStampAlt, 8));
        entries.add(9, new FormatEntry(fullStampShort, fullStampShortAlt, 9));
        entries.add(10, new FormatEntry(zoneStamp, zoneStampAlt, 10));
        // Entries 11, 13, 14 and 17 use one pattern for both slots, so the alternate flag makes no
        // difference for them.
        entries.add(11, new FormatEntry(zoneBase, zoneBase, 11));
        entries.add(12, new FormatEntry(zoneShort, zoneShortAlt, 12));
        entries.add(13, new FormatEntry(zoneOnly, zoneOnly, 13));
        entries.add(14, new FormatEntry(isoWeek, isoWeek, 14));
        entries.add(15, new FormatEntry(isoWeekAlt, isoWeekOther, 15));
        entries.add(16, new FormatEntry(yearDay, yearDayAlt, 16));
        entries.add(17, new FormatEntry(yearOnly, yearOnly, 17));
        entries.add(18, new FormatEntry(isoTimeZone, isoTimeZoneAlt, 18));
    }

    /**
     * Re-reads the separator from settings and rebuilds the entries that use it.
     */
    static void refreshEntries()
    {
        // flagged is read before any work; its only effect here is the AppContext.hitCount
        // increment at the end.
        boolean flagged = SettingsStore.retryCount != 0;
        // Only the seven separator-based entries (0, 1, 8, 9, 12, 16, 18) are rebuilt. set
        // replaces in place, so the list stays at 19 elements and indexes do not shift.
        separator = SettingsStore.getSetting(encodedStrings[6]);

        isoDate = encodedStrings[7] + separator + encodedStrings[3] + separator + encodedStrings[2];
        isoDateAlt = encodedStrings[3] + separator + encodedStrings[7] + separator + encodedStrings[2];
        // A new FormatEntry replaces the old object rather than altering it, so a caller still
        // holding the old entry keeps the old pattern.
        entries.set(0, new FormatEntry(isoDate, isoDateAlt, 0));

        shortDate = encodedStrings[7] + separator + encodedStrings[3] + separator + encodedStrings[1];
        shortDateAlt = encodedStrings[3] + separator + encodedStrings[7] + separator + encodedStrings[1];
        entries.set(1, new FormatEntry(shortDate, shortDateAlt, 1));

        fullStamp = encodedStrings[5] + separator + encodedStrings[3] + separator + encodedStrings[2];
        fullStampAlt = encodedStrings[0] + separator + encodedStrings[7] + separator + encodedStrings[2];
        entries.set(8, new FormatEntry(fullStamp, fullStampAlt, 8));

        fullStampShort = encodedStrings[5] + separator + encodedStrings[3] + separator + encodedStrings[1];
        fullStampShortAlt = encodedStrings[0] + separator + encodedStrings[7] + separator + encodedStrings[1];
        entries.set(9, new FormatEntry(fullStampShort, fullStampShortAlt, 9));

        zoneShort = encodedStrings[7] + separator + encodedStrings[3];
        zoneShortAlt = encodedStrings[3] + separator + encodedStrings[7];
        entries.set(12, new FormatEntry(zoneShort, zoneShortAlt, 12));

        yearDay = encodedStrings[5] + separator + encodedStrings[3];
        yearDayAlt = encodedStrings[0] + separator + encodedStrings[7];
        entries.set(16, new FormatEntry(yearDay, yearDayAlt, 16));

        isoTimeZone = encodedStrings[7] + separator + encodedStrings[3] + separator + encodedStrings[4];
        isoTimeZoneAlt = encodedStrings[3] + separator + encodedStrings[7] + separator + encodedStrings[4];
        entries.set(18, new FormatEntry(isoTimeZone, isoTimeZoneAlt, 18));

        if(flagged)
        {
            AppContext.hitCount++;
        }
    }


    /**
     * Returns one of the two patterns of the entry at the given index.
     *
     * @param entryIndex int
     * @param alternate boolean
     * @return String
     */
    public static String patternAt(int entryIndex, boolean alternate)
    {
        // get throws IndexOutOfBoundsException for an index outside 0 to 18. The else branch is
        // reached only when the element itself is null.
        FormatEntry entry = (FormatEntry) entries.get(entryIndex);
        if(null != entry)
        {
            return entry.getPattern(alternate);
        }
        else
        {
            // The fallback is the primary shortDate string, whatever the alternate flag asked for.
            return shortDate;
        }
    }

    /**
     * Formats the date with every entry, after refreshing the entries.
     *
     * @param now Date
     * @param usePrimary boolean
     * @return String
     */
    public static Vector formatAllEntries(Date now, boolean usePrimary)
    {
        boolean flagged = SettingsStore.retryCount != 0;

        // The refresh runs first so the samples reflect the separator currently in settings, not
        // the one read at class load.
        refreshEntries();
        Iterator iterator;
        // Samples are added in list order, so sample i was formatted with entry i.
        Vector samples = new Vector();
        for(iterator = entries.iterator(); iterator.hasNext(); )
        {
            FormatEntry currentEntry = (FormatEntry) iterator.next();
            if(flagged)
            {
                break;
            }
            samples.add(formatWithEntry(now, currentEntry, usePrimary));
        }
        return samples;
    }

    private static String formatWithEntry(Date now, FormatEntry formatEntry, boolean usePrimary)
    {
        // A fresh formatter is built on each call, so no formatter instance is shared between
        // calls. A malformed pattern makes the constructor throw IllegalArgumentException.
        SimpleDateFormat formatter = new SimpleDateFormat(formatEntry.getPattern(usePrimary));
        return formatter.format(now);
    }

    /**
     * @param entry String
     * @return int
     */
    public static int entryIdOf(String entry)
    {
        // Each entry's first pattern is tested, then its second, and the first match in list order
        // wins. A pattern held by two entries therefore maps to the lower index, and no match
        // yields -1. The entries are not refreshed here, so after a separator change the old
        // patterns still match until something calls refreshEntries. A null argument throws
        // NullPointerException at entry.equals.
        boolean flagged = SettingsStore.retryCount != 0;
        FormatEntry currentEntry;
        for(Iterator iterator = entries.iterator(); iterator.hasNext(); )
        {
            currentEntry = (FormatEntry) iterator.next();
            boolean equals = entry.equals(currentEntry.getPattern(true));
            if(flagged)
            {
                return equals ? 1 : 0;
            }
            if(equals)
            {
                return currentEntry.getIndex();
            }
            if(entry.equals(currentEntry.getPattern(false)))
            {
                return currentEntry.getIndex();
            }
        }
        return -1;
    }

    /**
     * Reads entry 1 directly, with the same result as patternAt(1, alternate) but without the null
     * fallback.
     */
    public static String defaultPattern(boolean alternate)
    {
        return ((FormatEntry) entries.get(1)).getPattern(alternate);
    }

    public static String formatStamp(Date now)
    {
        // This pattern is taken as-is from the setting named by encodedStrings[9], not from the
        // entry list.
        String formatKey = SettingsStore.getSetting(encodedStrings[9]);
        SimpleDateFormat formatter = new SimpleDateFormat(formatKey);
        return formatter.format(now);
    }

    public static String formatDate(Date now)
    {
        // The flag is true exactly when the setting named by encodedStrings[8] is the empty
        // string. A null setting throws NullPointerException at equals.
        boolean ignored = SettingsStore.getSetting(encodedStrings[8]).equals("");
        SimpleDateFormat formatter = new SimpleDateFormat(patternAt(1, ignored));
        return formatter.format(now);
    }

    public static String formatTime(Date now)
    {
        // Uses entry 12, the two-piece separator pattern, chosen by the same setting test as
        // formatDate.
        boolean alternate = SettingsStore.getSetting(encodedStrings[8]).equals("");
        SimpleDateFormat formatter = new SimpleDateFormat(patternAt(12, alternate));
        return formatter.format(now);
    }

    /**
     * Returns a new formatter on each call, so a caller may change or keep it without affecting
     * other callers.
     */
    public static SimpleDateFormat dateFormat()
    {
        boolean empty = SettingsStore.getSetting(encodedStrings[8]).equals("");
        return new SimpleDateFormat(patternAt(1, empty));
    }

    /**
     * Gives the same text as formatDate, since both use entry 1 chosen by the same setting test.
     */
    public static String formatNow(Date now)
    {
        return dateFormat().format(now);
    }

    // Helper Methods

    /**
     * Converts a string to a char[]; a single-char string gets its char XORed with a fixed key.
     * @param input The input string to transform
     * @return The chars of the input
     */
    private static char[] toXorChars(String input) {
        char[] chars = input.toCharArray();
        int key = (int)0x24;
        if (chars.length < 2) {
            // For a one-character input this mask is applied, and then xorToString masks index 0
            // again with keys[0], 0x7C.
            chars[0] = (char)(chars[0] ^ key);
        }
        return chars;
    }

    /**
     * Converts a char[] to a String and removes the XOR mask using a repeating key.
     * @param chars The char[] to transform
     * @return The original String without XOR transformation
     */
    private static String xorToString(char[] chars) {
        char[] originalChars = new char[chars.length];
        // Each character is XORed with keys[i % 5], so the key sequence repeats every five
        // characters. For example, index 7 uses keys[2], 0x23. intern returns the canonical String
        // instance for equal text.
        int[] keys = {0x7C,0x3E,0x23,0x44,0x24};
        for (int i = 0; i < chars.length; i++) {
            originalChars[i] = (char)(chars[i] ^ keys[i % keys.length]);
        }
        return new String(originalChars).intern();
    }
}
