/*
 * Builds a table of 19 SimpleDateFormat patterns, one PatternEntry per DateFormatType constant
 * used here, each holding two pattern forms picked by a showLongDate flag, and formats dates with
 * them. Seven entries are assembled from pieces in patternParts joined by a separator read from
 * SettingsStore, and resetFormats rebuilds exactly those seven when that setting changes; the rest
 * come from decoded literals. The pattern fields, the formats list and separator are shared static
 * state. getPattern, getDefaultPattern and indexOfPattern read the list by position, so the order
 * of the add calls in the static block fixes which entry sits where. Every formatting method
 * creates a new SimpleDateFormat per call.
 */
package com.brabeza.annotationui;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import com.brabeza.DateFormatType;

public class Platform {

    /**
     * Ten strings decoded once at class load, before the static block runs because static
     * initializers execute in textual order. Positions 0, 2 and 9 are used only as keys for
     * SettingsStore.getSetting; positions 1 and 3 through 8 are pieces concatenated into patterns.
     */
    private static final String[] patternParts =
            {xorDecode(toXorChars("")),
                    xorDecode(toXorChars("")),
                    xorDecode(toXorChars("")),
                    xorDecode(toXorChars("")),
                    xorDecode(toXorChars("")),
                    xorDecode(toXorChars("")),
                    xorDecode(toXorChars("")),
                    xorDecode(toXorChars("")),
                    xorDecode(toXorChars("")),
                    xorDecode(toXorChars(""))
            };

    /**
     * Pattern table read by list position; filled by the static block and updated in place by
     * resetFormats, whose set calls keep its size at 19.
     */
    private static ArrayList<PatternEntry> formats;
    /**
     * Last value read from the setting keyed by patternParts[2]; resetFormats refreshes it before
     * rebuilding any pattern that embeds it.
     */
    private static String separator;

    /**
     * Public and mutable: resetFormats overwrites the separator-based fields, so a caller that
     * copied a value keeps the old text after a reset.
     */
    public static String dateTimeShortPattern;
    public static String dateTimeShortAltPattern;
    public static String dateShortPattern;
    public static String dateShortAltPattern;
    public static String dateTimeLongPattern;
    public static String dateTimeLongAltPattern;
    public static String dateLongPattern;
    public static String dateLongAltPattern;
    public static String dateTimeMediumPattern;
    public static String dateTimeMediumAltPattern;
    public static String dateMediumPattern;
    public static String dateMediumAltPattern;
    public static String dateMonthLongPattern;
    public static String dateMonthLongAltPattern;
    public static String dateMonthPattern;
    public static String dateMonthAltPattern;
    public static String weekdayDateTimeShortPattern;
    public static String weekdayDateTimeShortAltPattern;
    public static String weekdayDateShortPattern;
    public static String weekdayDateShortAltPattern;
    public static String weekdayDateMediumPattern;
    public static String weekdayDateMediumAltPattern;
    public static String weekdayTimePattern;
    public static String dayMonthPattern;
    public static String dayMonthAltPattern;
    public static String dayPattern;
    public static String timePattern;
    public static String weekdayDayMonthPattern;
    public static String weekdayDayMonthAltPattern;
    public static String weekdayDayMonthNumPattern;
    public static String weekdayDayMonthNumAltPattern;
    public static String weekdayDayPattern;
    public static String dateFullPattern;
    public static String dateFullAltPattern;

    /**
     * Each index is set once from a DateFormatType value and used both as the list position in its
     * add call and as the index stored in its PatternEntry.
     */
    public static final int dateTimeShortIndex;
    public static final int dateShortIndex;
    public static final int dateTimeLongIndex;
    public static final int dateLongIndex;
    public static final int dateTimeMediumIndex;
    public static final int dateMediumIndex;
    public static final int dateMonthLongIndex;
    public static final int dateMonthIndex;
    public static final int weekdayDateTimeShortIndex;
    public static final int weekdayDateShortIndex;
    public static final int weekdayDateMediumIndex;
    public static final int weekdayTimeIndex;
    public static final int dayMonthIndex;
    public static final int dayIndex;
    public static final int timeIndex;
    public static final int weekdayDayMonthIndex;
    public static final int weekdayDayMonthNumIndex;
    public static final int weekdayDayIndex;
    public static final int dateFullIndex;

    /**
     * Points at the dateShortIndex position; getDefaultPattern reads the entry there.
     */
    private static final int defaultIndex;

    static {
        // The capacity only sizes the backing array; the list still starts empty and grows as the
        // add calls below run.
        formats = new ArrayList<>(DateFormatType.DD_MM_YYYY.getValue() + 1);

        // Must be read before the concatenations below, since the separator-based patterns embed
        // it.
        separator = SettingsStore.getSetting(patternParts[2]);

        dateTimeShortIndex = DateFormatType.DD_MM_YY_HH_MM.getValue();
        // Example: with a separator of "-", this gives parts[8]-parts[3]-parts[7], and the
        // alternate form swaps the first two pieces to parts[3]-parts[8]-parts[7]; the dateShort,
        // dayMonth and dateFull entries follow the same swap.
        dateTimeShortPattern = patternParts[8] + separator + patternParts[3] + separator + patternParts[7];
        dateTimeShortAltPattern = patternParts[3] + separator + patternParts[8] + separator + patternParts[7];
        dateShortIndex = DateFormatType.DD_MM_YY.getValue();
        dateShortPattern = patternParts[8] + separator + patternParts[3] + separator + patternParts[6];
        dateShortAltPattern = patternParts[3] + separator + patternParts[8] + separator + patternParts[6];
        dateTimeLongIndex = DateFormatType.DD_MMMMM_YYYY_HH_MM.getValue();
        dateTimeLongPattern = xorDecode(toXorChars(""));
        dateTimeLongAltPattern = xorDecode(toXorChars(""));
        dateLongIndex = DateFormatType.DD_MMMMM_YYYY.getValue();
        dateLongPattern = xorDecode(toXorChars(""));
        dateLongAltPattern = xorDecode(toXorChars(""));
        dateTimeMediumIndex = DateFormatType.DD_MMM_HH_MM.getValue();
        dateTimeMediumPattern = xorDecode(toXorChars(""));
        dateTimeMediumAltPattern = xorDecode(toXorChars(""));
        dateMediumIndex = DateFormatType.DD_MMM_YY.getValue();
        dateMediumPattern = xorDecode(toXorChars(""));
        dateMediumAltPattern = xorDecode(toXorChars(""));
        dateMonthLongIndex = DateFormatType.DD_MMMMM.getValue();
        dateMonthLongPattern = xorDecode(toXorChars(""));
        dateMonthLongAltPattern = xorDecode(toXorChars(""));
        dateMonthIndex = DateFormatType.DD_MMM.getValue();
        dateMonthPattern = xorDecode(toXorChars(""));
        dateMonthAltPattern = xorDecode(toXorChars(""));
        weekdayDateTimeShortIndex = DateFormatType.EEE_DD_MM_YY_HH_MM.getValue();
        // Weekday forms do not swap pieces: the primary starts with parts[4] then parts[3], the
        // alternate with parts[1] then parts[8], and both end in the same last piece.
        weekdayDateTimeShortPattern = patternParts[4] + separator + patternParts[3] + separator + patternParts[7];
        weekdayDateTimeShortAltPattern = patternParts[1] + separator + patternParts[8] + separator + patternParts[7];
        weekdayDateShortIndex = DateFormatType.EEE_DD_MM_YY.getValue();
        weekdayDateShortPattern = patternParts[4] + separator + patternParts[3] + separator + patternParts[6];
        weekdayDateShortAltPattern = patternParts[1] + separator + patternParts[8] + separator + patternParts[6];
        weekdayDateMediumIndex = DateFormatType.EEE_DD_MMM_YY.getValue();
        weekdayDateMediumPattern = xorDecode(toXorChars(""));
        weekdayDateMediumAltPattern = xorDecode(toXorChars(""));
        weekdayTimeIndex = DateFormatType.EEE_HH_MM.getValue();
        weekdayTimePattern = xorDecode(toXorChars(""));
        dayMonthIndex = DateFormatType.DD_MM.getValue();
        dayMonthPattern = patternParts[8] + separator + patternParts[3];
        dayMonthAltPattern = patternParts[3] + separator + patternParts[8];

        // The day and weekday-day patterns hold a single piece with no separator, so resetFormats
        // has no need to rebuild them.
        dayIndex = DateFormatType.DD.getValue();
        dayPattern = patternParts[8];

        timeIndex = DateFormatType.HH_MM.getValue();
        timePattern = xorDecode(toXorChars(""));
        weekdayDayMonthIndex = DateFormatType.EEE_DD_MMM.getValue();
        weekdayDayMonthPattern = xorDecode(toXorChars(""));
        weekdayDayMonthAltPattern = xorDecode(toXorChars(""));
        weekdayDayMonthNumIndex = DateFormatType.EEE_DD_MM.getValue();
        weekdayDayMonthNumPattern = patternParts[4] + separator + patternParts[3];
        weekdayDayMonthNumAltPattern = patternParts[1] + separator + patternParts[8];

        weekdayDayIndex = DateFormatType.EEE_DD.getValue();
        weekdayDayPattern = patternParts[4];
        dateFullIndex = DateFormatType.DD_MM_YYYY.getValue();
        dateFullPattern = patternParts[8] + separator + patternParts[3] + separator + patternParts[5];
        dateFullAltPattern = patternParts[3] + separator + patternParts[8] + separator + patternParts[5];


        defaultIndex = dateShortIndex;

        // ArrayList.add(int, E) inserts and shifts later elements right, and throws
        // IndexOutOfBoundsException if the index exceeds the current size, so the order of these
        // calls and the DateFormatType values together decide where each entry ends up.
        formats.add(dateTimeShortIndex, new PatternEntry(dateTimeShortPattern, dateTimeShortAltPattern, dateTimeShortIndex));
        formats.add(dateShortIndex, new PatternEntry(dateShortPattern, dateShortAltPattern, dateShortIndex));
        formats.add(dateTimeLongIndex, new PatternEntry(dateTimeLongPattern, dateTimeLongAltPattern, dateTimeLongIndex));
        formats.add(dateLongIndex, new PatternEntry(dateLongPattern, dateLongAltPattern, dateLongIndex));
        formats.add(dateTimeMediumIndex, new PatternEntry(dateTimeMediumPattern, dateTimeMediumAltPattern, dateTimeMediumIndex));
        formats.add(dateMediumIndex, new PatternEntry(dateMediumPattern, dateMediumAltPattern, dateMediumIndex));
        formats.add(dateMonthLongIndex, new PatternEntry(dateMonthLongPattern, dateMonthLongAltPattern, dateMonthLongIndex));
        formats.add(dateMonthIndex, new PatternEntry(dateMonthPattern, dateMonthAltPattern, dateMonthIndex));
        formats.add(weekdayDateTimeShortIndex, new PatternEntry(weekdayDateTimeShortPattern, weekdayDateTimeShortAltPattern, weekdayDateTimeShortIndex));
        formats.add(weekdayDateShortIndex, new PatternEntry(weekdayDateShortPattern, weekdayDateShortAltPattern, weekdayDateShortIndex));
        formats.add(weekdayDateMediumIndex, new PatternEntry(weekdayDateMediumPattern, weekdayDateMediumAltPattern, weekdayDateMediumIndex));
        // This entry, like the day, time and weekday-day ones, gets the same pattern for both
        // forms, so showLongDate has no effect on it.
        formats.add(weekdayTimeIndex, new PatternEntry(weekdayTimePattern, weekdayTimePattern, weekdayTimeIndex));
        formats.add(dayMonthIndex, new PatternEntry(dayMonthPattern, dayMonthAltPattern, dayMonthIndex));
        formats.add(dayIndex, new PatternEntry(dayPattern, dayPattern, dayIndex));
        formats.add(timeIndex, new PatternEntry(timePattern, timePattern, timeIndex));
        formats.add(weekdayDayMonthIndex, new PatternEntry(weekdayDayMonthPattern, weekdayDayMonthAltPattern, weekdayDayMonthIndex));
        formats.add(weekdayDayMonthNumIndex, new PatternEntry(weekdayDayMonthNumPattern, weekdayDayMonthNumAltPattern, weekdayDayMonthNumIndex));
        formats.add(weekdayDayIndex, new PatternEntry(weekdayDayPattern, weekdayDayPattern, weekdayDayIndex));
        formats.add(dateFullIndex, new PatternEntry(dateFullPattern, dateFullAltPattern, dateFullIndex));
    }

    /**
     * Rebuilds only the seven separator-based entries, each replaced through set so no position
     * moves; entries built from decoded literals and the single-piece ones are left as they are.
     */
    static void resetFormats() {
        // Read before the rebuild, so the changeCount step at the end reflects the flag as it was
        // on entry.
        boolean groans = SettingsStore.broadcastFlag != 0;
        separator = SettingsStore.getSetting(patternParts[2]);

        dateTimeShortPattern = patternParts[8] + separator + patternParts[3] + separator + patternParts[7];
        dateTimeShortAltPattern = patternParts[3] + separator + patternParts[8] + separator + patternParts[7];
        formats.set(dateTimeShortIndex, new PatternEntry(dateTimeShortPattern, dateTimeShortAltPattern, dateTimeShortIndex));

        dateShortPattern = patternParts[8] + separator + patternParts[3] + separator + patternParts[6];
        dateShortAltPattern = patternParts[3] + separator + patternParts[8] + separator + patternParts[6];
        formats.set(dateShortIndex, new PatternEntry(dateShortPattern, dateShortAltPattern, dateShortIndex));

        weekdayDateTimeShortPattern = patternParts[4] + separator + patternParts[3] + separator + patternParts[7];
        weekdayDateTimeShortAltPattern = patternParts[1] + separator + patternParts[8] + separator + patternParts[7];
        formats.set(weekdayDateTimeShortIndex, new PatternEntry(weekdayDateTimeShortPattern, weekdayDateTimeShortAltPattern, weekdayDateTimeShortIndex));

        weekdayDateShortPattern = patternParts[4] + separator + patternParts[3] + separator + patternParts[6];
        weekdayDateShortAltPattern = patternParts[1] + separator + patternParts[8] + separator + patternParts[6];
        formats.set(weekdayDateShortIndex, new PatternEntry(weekdayDateShortPattern, weekdayDateShortAltPattern, weekdayDateShortIndex));

        dayMonthPattern = patternParts[8] + separator + patternParts[3];
        dayMonthAltPattern = patternParts[3] + separator + patternParts[8];
        formats.set(dayMonthIndex, new PatternEntry(dayMonthPattern, dayMonthAltPattern, dayMonthIndex));

        weekdayDayMonthNumPattern = patternParts[4] + separator + patternParts[3];
        weekdayDayMonthNumAltPattern = patternParts[1] + separator + patternParts[8];
        formats.set(weekdayDayMonthNumIndex, new PatternEntry(weekdayDayMonthNumPattern, weekdayDayMonthNumAltPattern, weekdayDayMonthNumIndex));

        dateFullPattern = patternParts[8] + separator + patternParts[3] + separator + patternParts[5];
        dateFullAltPattern = patternParts[3] + separator + patternParts[8] + separator + patternParts[5];
        formats.set(dateFullIndex, new PatternEntry(dateFullPattern, dateFullAltPattern, dateFullIndex));

        if (groans) {
            MainWindow.changeCount++;
        }
    }

    /**
     * patternIndex is a list position and must lie in 0..18, since ArrayList.get throws
     * IndexOutOfBoundsException otherwise; a null entry falls back to dateShortPattern, ignoring
     * showLongDate.
     */
    public static String getPattern(int patternIndex, boolean showLongDate) {
        PatternEntry entry = formats.get(patternIndex);
        if (null != entry) {
            return entry.getPattern(showLongDate);
        }
        return dateShortPattern;
    }

    /**
     * Rebuilds the separator patterns first so the text reflects the current setting, then formats
     * date once per entry in list order, so position i of the result comes from formats position
     * i. The flag is copied before resetFormats; when that copy is nonzero the result is an empty
     * vector, though resetFormats has already run.
     */
    public static Vector<String> formatAll(Date date, boolean showLongDate) {
        int broadcastFlag = SettingsStore.broadcastFlag;
        resetFormats();
        Vector<String> all = new Vector<String>();
        for (PatternEntry entry : formats) {
            if (broadcastFlag != 0) {
                return all;
            }
            all.add(formatWith(date, entry, showLongDate));
            if (broadcastFlag != 0) {
                break;
            }
        }
        return all;
    }

    /**
     * A new SimpleDateFormat per call, so no formatter instance is shared between calls.
     */
    private static String formatWith(Date date, PatternEntry pe, boolean showLongDate) {
        return (new SimpleDateFormat(pe.getPattern(showLongDate))).format(date);
    }

    /**
     * Scans entries in list order and returns the stored index of the first whose getPattern(true)
     * or getPattern(false) text equals pattern, so with duplicate texts the earlier entry wins; -1
     * means no match. When the flag copied at entry is nonzero, the first entry alone decides: 1
     * if its getPattern(true) text matches, else 0, and these are not list indexes. A null pattern
     * throws NullPointerException from equals.
     */
    public static int indexOfPattern(String pattern) {
        int broadcastFlag = SettingsStore.broadcastFlag;
        for (PatternEntry pe : formats) {
            boolean matchesPrimary = pattern.equals(pe.getPattern(true));
            if (broadcastFlag != 0) {
                return matchesPrimary ? 1 : 0;
            }
            if (matchesPrimary
                    || pattern.equals(pe.getPattern(false))) {
                return pe.getIndex();
            }
            if (broadcastFlag != 0) {
                break;
            }
        }
        return -1;
    }

    public static String getDefaultPattern(boolean showLongDate) {
        return formats.get(defaultIndex).getPattern(showLongDate);
    }

    /**
     * The pattern is the current value of the setting keyed by patternParts[9], not an entry from
     * formats, so it is read afresh on each call and a value SimpleDateFormat rejects raises
     * IllegalArgumentException here.
     */
    public static String formatDateTime(Date date) {
        String pattern = SettingsStore.getSetting(patternParts[9]);
        return (new SimpleDateFormat(pattern)).format(date);
    }

    /**
     * showLongDate is the result of comparing the setting keyed by patternParts[0] with a literal,
     * so the same date yields one or the other dateShort form depending on that setting.
     */
    public static String formatDateShort(Date date) {
        String language = SettingsStore.getSetting(patternParts[0]);
        boolean eng = language.equals("");
        return (new SimpleDateFormat(getPattern(dateShortIndex, eng))).format(date);
    }

    /**
     * Same setting test as formatDateShort, applied to the entry at dayMonthIndex.
     */
    public static String formatDateOnly(Date date) {
        String language = SettingsStore.getSetting(patternParts[0]);
        return (new SimpleDateFormat(getPattern(dayMonthIndex, language.equals("")))).format(date);
    }

    /**
     * Same pattern choice as formatDateShort, so formatDefault(d) gives the same text as
     * formatDateShort(d); a fresh instance is returned each time, so a caller may change it
     * without affecting others.
     */
    public static SimpleDateFormat newDefaultFormat() {
        String language = SettingsStore.getSetting(patternParts[0]);
        boolean eng = language.equals("");
        return (new SimpleDateFormat(getPattern(dateShortIndex, eng)));
    }

    /** The default date format (the name the transaction form calls {@link #newDefaultFormat} by). */
    public static SimpleDateFormat getDateFormat() {
        return newDefaultFormat();
    }

    public static String formatDefault(Date date) {
        return newDefaultFormat().format(date);
    }

    // First step of decoding an obfuscated string literal.
    private static char[] toXorChars(final String encoded) {
        char[] chars = encoded.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 0x2C;
        return chars;
    }

    // Second step: XORs every char with a rotating five-value key.
    private static String xorDecode(char[] chars) {
        // The key follows position i % 5: for example position 7 gives 7 % 5 = 2 and uses 0x54,
        // position 9 gives 4 and uses 0x2C. The array is changed in place, and intern() makes
        // equal results share one String instance.
        final int len = chars.length;
        int i = 0;
        do {
            char c = chars[i];
            switch (i % 5) {
                case 0:
                    c = (char) (c ^ 0x4A);
                    break;
                case 1:
                    c = (char) (c ^ 0x1C);
                    break;
                case 2:
                    c = (char) (c ^ 0x54);
                    break;
                case 3:
                    c = (char) (c ^ 0x42);
                    break;
                default:
                    c = (char) (c ^ 0x2C);
                    break;
            }
            chars[i] = c;
            i++;
        } while (i < len);
        return new String(chars).intern();
    }
}
