/*
 * Builds a list of 19 date pattern pairs, each with a day-first and a month-first form, and
 * formats dates with them through SimpleDateFormat. Several pairs are joined from pieces in
 * encodedPatterns using a separator read from ConfigStore; the others are fixed strings.
 * refreshFormats re-reads the separator and rebuilds only the joined pairs in place, and formatAll
 * calls it first so its output follows the current setting. Callers pick a pair by position or
 * look a position up from a pattern with findFormatId. Several helpers choose day-first when a
 * ConfigStore value is empty.
 */
package com.brabeza.ui;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

public class DateFormats {

    /**
     * Positions 0 to 18 each hold one DateFormatEntry whose stored index equals its position.
     * refreshFormats replaces entries by that position.
     */
    private static ArrayList formats;
    /**
     * Separator placed between pattern pieces, re-read from ConfigStore by refreshFormats.
     */
    private static String separator;
    public static String dayFirstLongPattern;
    public static String monthFirstLongPattern;
    public static String dayFirstShortPattern;
    public static String monthFirstShortPattern;
    public static String dayFirstPattern2;
    public static String monthFirstPattern2;
    public static String dayFirstPattern3;
    public static String monthFirstPattern3;
    public static String dayFirstPattern4;
    public static String monthFirstPattern4;
    public static String dayFirstPattern5;
    public static String monthFirstPattern5;
    public static String dayFirstPattern6;
    public static String monthFirstPattern6;
    public static String dayFirstPattern7;
    public static String monthFirstPattern7;
    public static String dayFirstTimePattern;
    public static String monthFirstTimePattern;
    public static String dayFirstShortTimePattern;
    public static String monthFirstShortTimePattern;
    public static String dayFirstPattern10;
    public static String monthFirstPattern10;
    public static String yearPattern;
    public static String dayMonthPattern;
    public static String monthDayPattern;
    public static String singlePattern13;
    public static String singlePattern14;
    public static String dayMonthAltPattern;
    public static String monthDayAltPattern;
    public static String dayMonthTimePattern;
    public static String monthDayTimePattern;
    public static String singlePattern17;
    public static String dayFirstSecondsPattern;
    public static String monthFirstSecondsPattern;

    /**
     * Ten strings: indices 1, 8 and 9 are used as ConfigStore keys, and the rest as pieces of
     * patterns.
     */
    private static String[] encodedPatterns = {DateFormats.decodeString(decodeChars("")), DateFormats.decodeString(decodeChars("")), DateFormats.decodeString(decodeChars("")), DateFormats.decodeString(decodeChars("")), DateFormats.decodeString(decodeChars("")), DateFormats.decodeString(decodeChars("")), DateFormats.decodeString(decodeChars("")), DateFormats.decodeString(decodeChars("")), DateFormats.decodeString(decodeChars("")), DateFormats.decodeString(decodeChars(""))};

    static {
        // The capacity of 19 matches the entries added below at positions 0 to 18.
        formats = new ArrayList(19);
        separator = ConfigStore.getValue(encodedPatterns[1]);
        // Day-first and month-first forms swap pieces 6 and 0. With separator "-", entry 0 reads
        // piece6-piece0-piece5 day-first and piece0-piece6-piece5 month-first.
        dayFirstLongPattern = encodedPatterns[6] + separator + encodedPatterns[0] + separator + encodedPatterns[5];
        monthFirstLongPattern = encodedPatterns[0] + separator + encodedPatterns[6] + separator + encodedPatterns[5];
        dayFirstShortPattern = encodedPatterns[6] + separator + encodedPatterns[0] + separator + encodedPatterns[4];
        monthFirstShortPattern = encodedPatterns[0] + separator + encodedPatterns[6] + separator + encodedPatterns[4];
        dayFirstPattern2 = DateFormats.decodeString(decodeChars(""));
        monthFirstPattern2 = DateFormats.decodeString(decodeChars(""));
        dayFirstPattern3 = DateFormats.decodeString(decodeChars(""));
        monthFirstPattern3 = DateFormats.decodeString(decodeChars(""));
        dayFirstPattern4 = DateFormats.decodeString(decodeChars(""));
        monthFirstPattern4 = DateFormats.decodeString(decodeChars(""));
        dayFirstPattern5 = DateFormats.decodeString(decodeChars(""));
        monthFirstPattern5 = DateFormats.decodeString(decodeChars(""));
        dayFirstPattern6 = DateFormats.decodeString(decodeChars(""));
        monthFirstPattern6 = DateFormats.decodeString(decodeChars(""));
        dayFirstPattern7 = DateFormats.decodeString(decodeChars(""));
        monthFirstPattern7 = DateFormats.decodeString(decodeChars(""));
        // The time variants put piece 7 in place of piece 6 in the day-first form and piece 3 in
        // place of piece 0 in the month-first form, keeping the same tails.
        dayFirstTimePattern = encodedPatterns[7] + separator + encodedPatterns[0] + separator + encodedPatterns[5];
        monthFirstTimePattern = encodedPatterns[3] + separator + encodedPatterns[6] + separator + encodedPatterns[5];
        dayFirstShortTimePattern = encodedPatterns[7] + separator + encodedPatterns[0] + separator + encodedPatterns[4];
        monthFirstShortTimePattern = encodedPatterns[3] + separator + encodedPatterns[6] + separator + encodedPatterns[4];
        dayFirstPattern10 = DateFormats.decodeString(decodeChars(""));
        monthFirstPattern10 = DateFormats.decodeString(decodeChars(""));
        yearPattern = DateFormats.decodeString(decodeChars(""));
        dayMonthPattern = encodedPatterns[6] + separator + encodedPatterns[0];
        monthDayPattern = encodedPatterns[0] + separator + encodedPatterns[6];
        singlePattern13 = encodedPatterns[6];
        singlePattern14 = DateFormats.decodeString(decodeChars(""));
        dayMonthAltPattern = DateFormats.decodeString(decodeChars(""));
        monthDayAltPattern = DateFormats.decodeString(decodeChars(""));
        dayMonthTimePattern = encodedPatterns[7] + separator + encodedPatterns[0];
        monthDayTimePattern = encodedPatterns[3] + separator + encodedPatterns[6];
        singlePattern17 = encodedPatterns[7];
        dayFirstSecondsPattern = encodedPatterns[6] + separator + encodedPatterns[0] + separator + encodedPatterns[2];
        monthFirstSecondsPattern = encodedPatterns[0] + separator + encodedPatterns[6] + separator + encodedPatterns[2];
        // Entries are added in ascending position, so each stored index matches its list position,
        // and findFormatId returns that index through getIndex.
        formats.add(0, new DateFormatEntry(dayFirstLongPattern, monthFirstLongPattern, 0));
        formats.add(1, new DateFormatEntry(dayFirstShortPattern, monthFirstShortPattern, 1));
        formats.add(2, new DateFormatEntry(dayFirstPattern2, monthFirstPattern2, 2));
        formats.add(3, new DateFormatEntry(dayFirstPattern3, monthFirstPattern3, 3));
        formats.add(4, new DateFormatEntry(dayFirstPattern4, monthFirstPattern4, 4));
        formats.add(5, new DateFormatEntry(dayFirstPattern5, monthFirstPattern5, 5));
        formats.add(6, new DateFormatEntry(dayFirstPattern6, monthFirstPattern6, 6));
        formats.add(7, new DateFormatEntry(dayFirstPattern7, monthFirstPattern7, 7));
        formats.add(8, new DateFormatEntry(dayFirstTimePattern, monthFirstTimePattern, 8));
        formats.add(9, new DateFormatEntry(dayFirstShortTimePattern, monthFirstShortTimePattern, 9));
        formats.add(10, new DateFormatEntry(dayFirstPattern10, monthFirstPattern10, 10));
        // Entries 11, 13, 14 and 17 use one pattern for both orders, so either flag value returns
        // the same string.
        formats.add(11, new DateFormatEntry(yearPattern, yearPattern, 11));
        formats.add(12, new DateFormatEntry(dayMonthPattern, monthDayPattern, 12));
        formats.add(13, new DateFormatEntry(singlePattern13, singlePattern13, 13));
        formats.add(14, new DateFormatEntry(singlePattern14, singlePattern14, 14));
        formats.add(15, new DateFormatEntry(dayMonthAltPattern, monthDayAltPattern, 15));
        formats.add(16, new DateFormatEntry(dayMonthTimePattern, monthDayTimePattern, 16));
        formats.add(17, new DateFormatEntry(singlePattern17, singlePattern17, 17));
        formats.add(18, new DateFormatEntry(dayFirstSecondsPattern, monthFirstSecondsPattern, 18));
    }

    /**
     * Only entries 0, 1, 8, 9, 12, 16 and 18 contain the separator, so only they are rebuilt;
     * entries built from fixed strings keep their objects.
     */
    static void refreshFormats() {
        int i = ConfigStore.counter;
        separator = ConfigStore.getValue(encodedPatterns[1]);
        dayFirstLongPattern = encodedPatterns[6] + separator + encodedPatterns[0] + separator + encodedPatterns[5];
        monthFirstLongPattern = encodedPatterns[0] + separator + encodedPatterns[6] + separator + encodedPatterns[5];
        formats.set(0, new DateFormatEntry(dayFirstLongPattern, monthFirstLongPattern, 0));
        dayFirstShortPattern = encodedPatterns[6] + separator + encodedPatterns[0] + separator + encodedPatterns[4];
        monthFirstShortPattern = encodedPatterns[0] + separator + encodedPatterns[6] + separator + encodedPatterns[4];
        formats.set(1, new DateFormatEntry(dayFirstShortPattern, monthFirstShortPattern, 1));
        dayFirstTimePattern = encodedPatterns[7] + separator + encodedPatterns[0] + separator + encodedPatterns[5];
        monthFirstTimePattern = encodedPatterns[3] + separator + encodedPatterns[6] + separator + encodedPatterns[5];
        formats.set(8, new DateFormatEntry(dayFirstTimePattern, monthFirstTimePattern, 8));
        dayFirstShortTimePattern = encodedPatterns[7] + separator + encodedPatterns[0] + separator + encodedPatterns[4];
        monthFirstShortTimePattern = encodedPatterns[3] + separator + encodedPatterns[6] + separator + encodedPatterns[4];
        formats.set(9, new DateFormatEntry(dayFirstShortTimePattern, monthFirstShortTimePattern, 9));
        dayMonthPattern = encodedPatterns[6] + separator + encodedPatterns[0];
        monthDayPattern = encodedPatterns[0] + separator + encodedPatterns[6];
        formats.set(12, new DateFormatEntry(dayMonthPattern, monthDayPattern, 12));
        dayMonthTimePattern = encodedPatterns[7] + separator + encodedPatterns[0];
        monthDayTimePattern = encodedPatterns[3] + separator + encodedPatterns[6];
        formats.set(16, new DateFormatEntry(dayMonthTimePattern, monthDayTimePattern, 16));
        dayFirstSecondsPattern = encodedPatterns[6] + separator + encodedPatterns[0] + separator + encodedPatterns[2];
        monthFirstSecondsPattern = encodedPatterns[0] + separator + encodedPatterns[6] + separator + encodedPatterns[2];
        formats.set(18, new DateFormatEntry(dayFirstSecondsPattern, monthFirstSecondsPattern, 18));
        // i holds ConfigStore.counter as read on entry; when it is nonzero, AppState.counter is
        // incremented after the rebuild.
        if (0 != i) {
            AppState.counter++;
        }
    }

    /**
     * x must lie in 0 to 18, because ArrayList.get throws IndexOutOfBoundsException otherwise. The
     * dayFirstShortPattern fallback applies only if the slot holds null, which no entry added in
     * this class does.
     */
    public static String getFormat(int x, boolean isDayFirst) {
        DateFormatEntry dateFormatEntry = (DateFormatEntry)formats.get(x);
        return null != dateFormatEntry ? dateFormatEntry.getPattern(isDayFirst) : dayFirstShortPattern;
    }

    /**
     * When ConfigStore.counter is nonzero on entry, the loop returns on its first pass and the
     * vector is empty. Otherwise the vector holds one formatted string per entry in position
     * order, 19 in all.
     */
    public static Vector formatAll(Date date, boolean isDayFirst) {
        int i = ConfigStore.counter;
        // Refreshing first makes the separator-based entries reflect the current ConfigStore value
        // before any formatting.
        refreshFormats();
        Vector vector = new Vector();
        for (DateFormatEntry dfe : (ArrayList<DateFormatEntry>) formats) {
            if (0 != i) {
                return vector;
            }
            vector.add(formatWith(date, dfe, isDayFirst));
            if (0 != i) {
                break;
            }
        }
        return vector;
    }

    /**
     * A new SimpleDateFormat is built for each call, so no formatter instance is shared between
     * calls.
     */
    private static String formatWith(Date date, DateFormatEntry dfe, boolean isDayFirst) {
        SimpleDateFormat sdf = new SimpleDateFormat(dfe.getPattern(isDayFirst));
        return sdf.format(date);
    }

    /**
     * With ConfigStore.counter zero, returns the stored index of the first entry whose day-first
     * or month-first form equals format, or -1 when none does; a pattern shared by two entries
     * yields the lower index. With the counter nonzero, only entry 0's day-first form is compared,
     * giving 1 for a match and 0 otherwise.
     */
    public static int findFormatId(String format) {
        int i = ConfigStore.counter;
        for (DateFormatEntry dfe : (ArrayList<DateFormatEntry>) formats) {
            boolean isEqual = format.equals(dfe.getPattern(true));
            if (0 != i) {
                return isEqual ? 1 : 0;
            }
            if (isEqual || format.equals(dfe.getPattern(false))) {
                return dfe.getIndex();
            }
            if (0 != i) {
                break;
            }
        }
        return -1;
    }

    /**
     * Entry 1 is the default pair, the same one that formatDefault and createDefaultFormatter use.
     */
    public static String getDefaultFormat(boolean isDayFirst) {
        DateFormatEntry dateFormatEntry = (DateFormatEntry)formats.get(1);
        return dateFormatEntry.getPattern(isDayFirst);
    }

    public static String formatFullDate(Date date) {
        // The full-date pattern is read directly from ConfigStore under key 9, not taken from the
        // formats list.
        String fullPattern = ConfigStore.getValue(encodedPatterns[9]);
        SimpleDateFormat sdf = new SimpleDateFormat(fullPattern);
        return sdf.format(date);
    }

    public static String formatDefault(Date date) {
        // Day-first is chosen only when the ConfigStore value under key 8 is empty; any other
        // value selects month-first.
        boolean dayFirst = ConfigStore.getValue(encodedPatterns[8]).equals("");
        SimpleDateFormat sdf = new SimpleDateFormat(getFormat(1, dayFirst));
        return sdf.format(date);
    }

    public static String formatTimestamp(Date date) {
        int i = ConfigStore.counter;
        String dayFirst = ConfigStore.getValue(encodedPatterns[8]);
        // Uses entry 12, the two-piece day-month pair, with the same day-first rule as
        // formatDefault.
        SimpleDateFormat sdf = new SimpleDateFormat(getFormat(12, dayFirst.equals("")));
        String result = sdf.format(date);
        // When AppState.counter is nonzero, ConfigStore.counter is advanced by one after
        // formatting. The formatted result is unaffected.
        if(0 != AppState.counter) {
            ++i;
            ConfigStore.counter = i;
        }

        return result;
    }

    /**
     * Returns a new formatter on each call, built from entry 1.
     */
    public static SimpleDateFormat createDefaultFormatter() {
        String dayFirst = ConfigStore.getValue(encodedPatterns[8]);
        return new SimpleDateFormat(getFormat(1, dayFirst.equals("")));
    }

    public static String formatNow(Date date) {
        SimpleDateFormat formatter = createDefaultFormatter();
        return formatter.format(date);
    }

    /** Flips the first char of a one-char string; longer strings pass unchanged. */
    private static char[] decodeChars(String s) {
        char[] chars = s.toCharArray();
        int len;
        do {
            len = chars.length;
            if (len >= 2) {
                return chars;
            }
        } while (len == 0);
        chars[0] ^= 0x67;
        return chars;
    }

    /** XORs every char with a five-step key and interns the result. */
    private static String decodeString(char[] chars) {
        int len = chars.length;
        char[] src = chars;
        int i = 0;
        // For inputs longer than one char, the first outer pass skips the XOR step and only clears
        // loop. Every later pass handles one char at index i.
        boolean loop = len > 1;

        while(true) {
            if(!loop) {
                char[] target = src;
                int index = i;

                while(true) {
                    char aChar = target[index];
                    // Masks repeat with period 5, so the char at position 7 gets the same mask as
                    // the one at position 2.
                    int position = i % 5;
                    byte key = 103;
                    byte mask;
                    switch(position) {
                        case 0:
                            mask = 37;
                            break;
                        case 1:
                            mask = 82;
                            break;
                        case 2:
                            mask = 82;
                            break;
                        case 3:
                            mask = 57;
                            break;
                        default:
                            mask = key;
                    }

                    target[index] = (char)(aChar ^ mask);
                    ++i;
                    if(len != 0) {
                        loop = true;
                        break;
                    }

                    target = src;
                    index = len;
                }
            }

            // The loop ends once i reaches len, after exactly one XOR per char.
            if(len <= i) {
                return (new String(src)).intern();
            }

            loop = false;
        }
    }
}
