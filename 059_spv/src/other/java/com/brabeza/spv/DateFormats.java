/*
 * Keeps the selectable date patterns, each registered under a DateFormatSetting id as a
 * DateFormatSpec holding a day-first and a month-first variant and giving a pattern for a
 * separator. Patterns with several date fields are joined at class load from pieces of
 * scrambledParts and the separator setting; refreshFormats rebuilds them after the separator
 * changes. formatAll renders one sample date per entry. currentFormatId maps the stored pattern
 * back to its id. The remaining helpers format a date with the stored pattern or with the
 * day-first short entry.
 */
package com.brabeza.spv;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import com.brabeza.DateFormatSetting;
import com.brabeza.DateOrder;

public class DateFormats {

    /**
     * Used only by index: pieces 3 to 9 are joined into the patterns below, while 0, 1 and 2 are
     * the separator values currentFormatId tries and dateOrderOf tells apart.
     */
    private static final String[] scrambledParts={
            unmaskString(unmaskChars("")),
            unmaskString(unmaskChars("")),
            unmaskString(unmaskChars("")),
            unmaskString(unmaskChars("")),
            unmaskString(unmaskChars("")),
            unmaskString(unmaskChars("")),
            unmaskString(unmaskChars("")),
            unmaskString(unmaskChars("")),
            unmaskString(unmaskChars("")),
            unmaskString(unmaskChars(""))
    };

    /**
     * Id to spec. As a HashMap it is walked by formatAll and currentFormatId in hash order, not
     * insertion order; putting an id again replaces its spec.
     */
    private static HashMap<Integer, DateFormatSpec> formatsById = new HashMap<Integer, DateFormatSpec>();
    /**
     * Read once when the class loads. Static fields start in source order, so this field and
     * scrambledParts must stay above the patterns that join them.
     */
    private static String separator = Settings.dateSettings().value();

    public static final int dayFirstShortDateTimeId = DateFormatSetting.DD_MM_YY_HH_MM.getValue();
    /**
     * Day-first is pieces 6, 9, 8 with the separator between each; the month-first variant swaps
     * pieces 6 and 9.
     */
    public static String dayFirstShortDateTime = scrambledParts[6] + separator + scrambledParts[9] + separator + scrambledParts[8];
    public static String monthFirstShortDateTime = scrambledParts[9] + separator + scrambledParts[6] + separator + scrambledParts[8];

    public static final int dayFirstShortDateId = DateFormatSetting.DD_MM_YY.getValue();
    /**
     * Same order as the pair above but ending in piece 4 instead of 8; refreshFormats rebuilds
     * this pair too.
     */
    public static String dayFirstShortDate = scrambledParts[6] + separator + scrambledParts[9] + separator + scrambledParts[4];
    public static String monthFirstShortDate = scrambledParts[9] + separator + scrambledParts[6] + separator + scrambledParts[4];

    public static final int dayFirstLongDateTimeId = DateFormatSetting.DD_MMMMM_YYYY_HH_MM.getValue();
    /**
     * Fixed strings without the separator; refreshFormats leaves these as built at class load.
     */
    public static String dayFirstLongDateTime = unmaskString(unmaskChars(""));
    public static String monthFirstLongDateTime = unmaskString(unmaskChars(""));

    public static final int dayFirstLongDateId = DateFormatSetting.DD_MMMMM_YYYY.getValue();
    public static String dayFirstLongDate = unmaskString(unmaskChars(""));
    public static String monthFirstLongDate = unmaskString(unmaskChars(""));

    public static final int dayFirstAbbrMonthTimeId = DateFormatSetting.DD_MMM_HH_MM.getValue();
    public static String dayFirstAbbrMonthTime = unmaskString(unmaskChars(""));
    public static String monthFirstAbbrMonthTime = unmaskString(unmaskChars(""));

    public static final int dayFirstAbbrMonthDateId = DateFormatSetting.DD_MMM_YY.getValue();
    public static String dayFirstAbbrMonthDate = unmaskString(unmaskChars(""));
    public static String monthFirstAbbrMonthDate = unmaskString(unmaskChars(""));

    public static final int dayFirstLongMonthId = DateFormatSetting.DD_MMMMM.getValue();
    public static String dayFirstLongMonth = unmaskString(unmaskChars(""));
    public static String monthFirstLongMonth = unmaskString(unmaskChars(""));

    public static final int dayAbbrMonthId = DateFormatSetting.DD_MMM.getValue();
    public static String dayAbbrMonth = unmaskString(unmaskChars(""));
    public static String monthAbbrMonth = unmaskString(unmaskChars(""));

    public static final int weekdayDayFirstDateTimeId = DateFormatSetting.EEE_DD_MM_YY_HH_MM.getValue();
    /**
     * The day-first weekday form is pieces 3, 9, 8 and the month-first one is 5, 6, 8, so the
     * variants differ in their first piece as well as their second.
     */
    public static String weekdayDayFirstDateTime = scrambledParts[3] + separator + scrambledParts[9] + separator + scrambledParts[8];
    public static String weekdayMonthFirstDateTime = scrambledParts[5] + separator + scrambledParts[6] + separator + scrambledParts[8];

    public static final int weekdayDayFirstDateId = DateFormatSetting.EEE_DD_MM_YY.getValue();
    public static String weekdayDayFirstDate = scrambledParts[3] + separator + scrambledParts[9] + separator + scrambledParts[4];
    public static String weekdayMonthFirstDate = scrambledParts[5] + separator + scrambledParts[6] + separator + scrambledParts[4];

    public static final int weekdayDayFirstAbbrDateId = DateFormatSetting.EEE_DD_MMM_YY.getValue();
    public static String weekdayDayFirstAbbrDate = unmaskString(unmaskChars(""));
    public static String weekdayMonthFirstAbbrDate = unmaskString(unmaskChars(""));

    /**
     * Only one variant exists; the static block stores it as both.
     */
    public static final int weekdayTimeId = DateFormatSetting.EEE_HH_MM.getValue();
    public static String weekdayTime = unmaskString(unmaskChars(""));

    public static final int dayFirstDayMonthId = DateFormatSetting.DD_MM.getValue();
    /**
     * Two pieces only, 6 and 9, in either order.
     */
    public static String dayFirstDayMonth = scrambledParts[6] + separator + scrambledParts[9];
    public static String monthFirstDayMonth = scrambledParts[9] + separator + scrambledParts[6];

    public static final int dayOfMonthId = DateFormatSetting.DD.getValue();
    /**
     * A single piece with no separator, so both variants are the same text.
     */
    public static String dayOfMonth = scrambledParts[6];

    public static final int timeOfDayId = DateFormatSetting.HH_MM.getValue();
    public static String timeOfDay = unmaskString(unmaskChars(""));

    public static final int weekdayAbbrDayMonthId = DateFormatSetting.EEE_DD_MMM.getValue();
    public static String weekdayAbbrDayMonth = unmaskString(unmaskChars(""));
    public static String weekdayAbbrMonthDay = unmaskString(unmaskChars(""));

    public static final int weekdayDayFirstDayMonthId = DateFormatSetting.EEE_DD_MM.getValue();
    /**
     * Pieces 3 and 9 for day-first, 5 and 6 for month-first.
     */
    public static String weekdayDayFirstDayMonth = scrambledParts[3] + separator + scrambledParts[9];
    public static String weekdayMonthFirstDayMonth = scrambledParts[5] + separator + scrambledParts[6];

    public static final int weekdayDayId = DateFormatSetting.EEE_DD.getValue();
    public static String weekday = scrambledParts[3];

    public static final int dayFirstFullDateId = DateFormatSetting.DD_MM_YYYY.getValue();
    /**
     * Pieces 6, 9, 7, ending in piece 7 where the short date ends in piece 4.
     */
    public static String dayFirstFullDate = scrambledParts[6] + separator + scrambledParts[9] + separator + scrambledParts[7];
    public static String monthFirstFullDate = scrambledParts[9] + separator + scrambledParts[6] + separator + scrambledParts[7];

    public static final int yearFirstDateId = DateFormatSetting.YYYY_MM_DD.getValue();
    /**
     * Pieces 7, 9, 6 joined by the separator; refreshFormats does not rebuild this field.
     */
    public static String yearFirstDate = scrambledParts[7] + separator + scrambledParts[9] + separator + scrambledParts[6];

    /**
     * Read by defaultPattern. It is put in the static block, and entries are only ever replaced,
     * never removed.
     */
    private static final int defaultFormatId = dayFirstShortDateId;

    static {
        // Registers each id at class load. Entries built from fixed strings keep these specs;
        // those containing the separator are replaced by refreshFormats.
        formatsById.put(dayFirstShortDateTimeId, new DateFormatSpec(dayFirstShortDateTime,  monthFirstShortDateTime,  dayFirstShortDateTimeId));
        formatsById.put(dayFirstShortDateId,     new DateFormatSpec(dayFirstShortDate,     monthFirstShortDate,     dayFirstShortDateId));

        formatsById.put(dayFirstLongDateTimeId,  new DateFormatSpec(dayFirstLongDateTime,  monthFirstLongDateTime,  dayFirstLongDateTimeId));
        formatsById.put(dayFirstLongDateId,      new DateFormatSpec(dayFirstLongDate,      monthFirstLongDate,      dayFirstLongDateId));

        formatsById.put(dayFirstAbbrMonthTimeId, new DateFormatSpec(dayFirstAbbrMonthTime, monthFirstAbbrMonthTime, dayFirstAbbrMonthTimeId));
        formatsById.put(dayFirstAbbrMonthDateId, new DateFormatSpec(dayFirstAbbrMonthDate, monthFirstAbbrMonthDate, dayFirstAbbrMonthDateId));

        formatsById.put(dayFirstLongMonthId,     new DateFormatSpec(dayFirstLongMonth,     monthFirstLongMonth,     dayFirstLongMonthId));
        formatsById.put(dayAbbrMonthId,          new DateFormatSpec(dayAbbrMonth,          monthAbbrMonth,          dayAbbrMonthId));

        formatsById.put(weekdayDayFirstDateTimeId, new DateFormatSpec(weekdayDayFirstDateTime, weekdayMonthFirstDateTime, weekdayDayFirstDateTimeId));
        formatsById.put(weekdayDayFirstDateId,     new DateFormatSpec(weekdayDayFirstDate,     weekdayMonthFirstDate,     weekdayDayFirstDateId));
        formatsById.put(weekdayDayFirstAbbrDateId, new DateFormatSpec(weekdayDayFirstAbbrDate, weekdayMonthFirstAbbrDate, weekdayDayFirstAbbrDateId));
        // Ids without a day/month order store the same text as both variants.
        formatsById.put(weekdayTimeId,             new DateFormatSpec(weekdayTime, weekdayTime, weekdayTimeId));

        formatsById.put(dayFirstDayMonthId,      new DateFormatSpec(dayFirstDayMonth,      monthFirstDayMonth,      dayFirstDayMonthId));
        formatsById.put(dayOfMonthId,            new DateFormatSpec(dayOfMonth,           dayOfMonth,            dayOfMonthId));
        formatsById.put(timeOfDayId,             new DateFormatSpec(timeOfDay,            timeOfDay,             timeOfDayId));
        formatsById.put(weekdayAbbrDayMonthId,   new DateFormatSpec(weekdayAbbrDayMonth, weekdayAbbrMonthDay, weekdayAbbrDayMonthId));
        formatsById.put(weekdayDayFirstDayMonthId, new DateFormatSpec(weekdayDayFirstDayMonth, weekdayMonthFirstDayMonth, weekdayDayFirstDayMonthId));
        formatsById.put(weekdayDayId,            new DateFormatSpec(weekday,  weekday,  weekdayDayId));

        formatsById.put(dayFirstFullDateId, new DateFormatSpec(dayFirstFullDate,  monthFirstFullDate,  dayFirstFullDateId));
        formatsById.put(yearFirstDateId,    new DateFormatSpec(dayFirstFullDate,  monthFirstFullDate,  dayFirstFullDateId));
    }

    /**
     * Re-reads the separator setting and rebuilds the seven pattern pairs that contain it,
     * updating both the public fields and their map entries. Code reading those strings directly
     * therefore sees the new separator only after this runs.
     */
    static void refreshFormats() {
        int flag = BuildFlags.flag;
        separator = Settings.dateSettings().value();
        dayFirstShortDateTime = scrambledParts[6] + separator + scrambledParts[9] + separator + scrambledParts[8];
        monthFirstShortDateTime = scrambledParts[9] + separator + scrambledParts[6] + separator + scrambledParts[8];
        // Putting under the same id replaces the entry built at class load.
        formatsById.put(dayFirstShortDateTimeId, new DateFormatSpec(dayFirstShortDateTime,  monthFirstShortDateTime,  dayFirstShortDateTimeId));

        dayFirstShortDate = scrambledParts[6] + separator + scrambledParts[9] + separator + scrambledParts[4];
        monthFirstShortDate = scrambledParts[9] + separator + scrambledParts[6] + separator + scrambledParts[4];
        formatsById.put(dayFirstShortDateId, new DateFormatSpec(dayFirstShortDate,  monthFirstShortDate,  dayFirstShortDateId));

        weekdayDayFirstDateTime = scrambledParts[3] + separator + scrambledParts[9] + separator + scrambledParts[8];
        weekdayMonthFirstDateTime = scrambledParts[5] + separator + scrambledParts[6] + separator + scrambledParts[8];
        formatsById.put(weekdayDayFirstDateTimeId, new DateFormatSpec(weekdayDayFirstDateTime, weekdayMonthFirstDateTime, weekdayDayFirstDateTimeId));

        weekdayDayFirstDate = scrambledParts[3] + separator + scrambledParts[9] + separator + scrambledParts[4];
        weekdayMonthFirstDate = scrambledParts[5] + separator + scrambledParts[6] + separator + scrambledParts[4];
        formatsById.put(weekdayDayFirstDateId, new DateFormatSpec(weekdayDayFirstDate, weekdayMonthFirstDate, weekdayDayFirstDateId));

        dayFirstDayMonth = scrambledParts[6] + separator + scrambledParts[9];
        monthFirstDayMonth = scrambledParts[9] + separator + scrambledParts[6];
        formatsById.put(dayFirstDayMonthId, new DateFormatSpec(dayFirstDayMonth, monthFirstDayMonth, dayFirstDayMonthId));

        weekdayDayFirstDayMonth = scrambledParts[3] + separator + scrambledParts[9];
        weekdayMonthFirstDayMonth = scrambledParts[5] + separator + scrambledParts[6];
        formatsById.put(weekdayDayFirstDayMonthId, new DateFormatSpec(weekdayDayFirstDayMonth, weekdayMonthFirstDayMonth, weekdayDayFirstDayMonthId));

        dayFirstFullDate = scrambledParts[6] + separator + scrambledParts[9] + separator + scrambledParts[7];
        monthFirstFullDate = scrambledParts[9] + separator + scrambledParts[6] + separator + scrambledParts[7];
        formatsById.put(dayFirstFullDateId, new DateFormatSpec(dayFirstFullDate,  monthFirstFullDate,  dayFirstFullDateId));
        formatsById.put(yearFirstDateId,    new DateFormatSpec(dayFirstFullDate,  monthFirstFullDate,  dayFirstFullDateId));

        if (SPVFrame.modeFlag != 0) {
            flag++;
            BuildFlags.flag = flag;
        }
    }

    static String getPattern(int formatId, String separator) {
        DateFormatSpec s = formatsById.get(formatId);
        // An unknown id falls back to the dayFirstShortDate field as last built, which carries the
        // separator from class load or the last refresh rather than the argument.
        return null != s ? s.pattern(separator) : dayFirstShortDate;
    }

    /**
     * Refreshes first, so the entries hold the current separator setting, then formats the date
     * once per entry in HashMap order. The flag is read before the refresh, and while it is 0
     * every entry is formatted.
     */
    static Vector<String> formatAll(Date date, String separator) {
        int flag = BuildFlags.flag;
        refreshFormats();
        Vector result = new Vector();
        for (DateFormatSpec p : formatsById.values()) {
            if (0 != flag) {
                return result;
            }
            result.add(formatWith(date, p, separator));
            if (0 != flag){
                break;
            }
        }
        return result;
    }

    private static String formatWith(Date date, DateFormatSpec p, String separator) {
        // A new SimpleDateFormat per call, in the default locale; a pattern it rejects throws
        // IllegalArgumentException.
        SimpleDateFormat f = new SimpleDateFormat(p.pattern(separator));
        return f.format(date);
    }

    /**
     * Renders each entry's pattern with three separators, pieces 0, 2 and 1 in that order, and
     * returns the id of the first entry whose text equals the stored pattern, or -1 if none does.
     * The walk follows HashMap order, so when two entries render the same text the one met first
     * wins; a null stored pattern throws at equals.
     */
    static int currentFormatId() {
        int flag = BuildFlags.flag;
        String currentFormat = Settings.formatSettings().value();
        boolean found = false;
        for (DateFormatSpec s : formatsById.values()) {
            found = currentFormat.equals(s.pattern(scrambledParts[0]));
            if (0 != flag)
                return found ? 1 : 0;
            if (found)
                return s.id();
            if (currentFormat.equals(s.pattern(scrambledParts[2]))) {
                return s.id();
            }
            if (currentFormat.equals(s.pattern(scrambledParts[1]))) {
                return s.id();
            }
        }
        return -1;
    }

    static String defaultPattern(String separator) {
        // Never null: defaultFormatId is registered in the static block and entries are never
        // removed.
        return formatsById.get(defaultFormatId).pattern(separator);
    }

    /**
     * Formats with the stored pattern as is, bypassing the id table, and builds a new formatter
     * per call.
     */
    public static String formatWithCurrentPattern(Date d) {
        String defaultPattern = "";
        String pattern = Settings.formatSettings().value();
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(d);
    }

    public static String formatWithDefault(Date d) {
        String patternSetting = Settings.patternSettings().value();
        // The patternSettings value goes in as the separator for the day-first short entry.
        SimpleDateFormat format = new SimpleDateFormat(getPattern(DateFormats.dayFirstShortDateId, patternSetting));
        return format.format(d);
    }

    public static String formatLongDate(Date d) {
        String patternSetting = Settings.patternSettings().value();
        // Renders the day-month entry, dayFirstDayMonthId, with the patternSettings value as
        // separator.
        SimpleDateFormat format = new SimpleDateFormat(getPattern(DateFormats.dayFirstDayMonthId, patternSetting));
        return format.format(d);
    }

    public static SimpleDateFormat createDefaultFormat() {
        String patternSetting = Settings.patternSettings().value();
        // Each call returns a fresh SimpleDateFormat, which is not synchronized, so a caller can
        // keep its own without sharing it.
        SimpleDateFormat format = new SimpleDateFormat(getPattern(DateFormats.dayFirstShortDateId, patternSetting));
        return format;
    }

    public static String formatWithDefaultFormat(Date d) {
        return createDefaultFormat().format(d);
    }

    /**
     * Piece 2 gives DMY and piece 1 gives MDY; any other text, piece 0 included, gives YMD. A null
     * separator throws at equals.
     */
    public static DateOrder dateOrderOf(String separator) {
        if (separator.equals(scrambledParts[2]))
            return DateOrder.DMY;
        if (separator.equals(scrambledParts[1]))
            return DateOrder.MDY;
        return DateOrder.YMD;
    }

    // Flips the first char of a one-character literal; longer literals pass unchanged.
    private static char[] unmaskChars(String s) {
        char[] charArray = s.toCharArray();
        int length;
        do {
            length = charArray.length;
            if (length >= 2) {
                return charArray;
            }
        } while (length == 0);
        charArray[0] = (char)(charArray[0] ^ 97);
        return charArray;
    }

    // XORs each char with a repeating five-value key and interns the result.
    private static String unmaskString(char[] maskedChars) {
        // Alternates two steps on flag b. When b is set, it returns once i reaches the length,
        // else clears b. When b is clear, it XORs char i with the key for i % 5 (113, 36, 112, 67,
        // 97) and advances; for example index 8 gives 8 % 5 = 3 and key 67. Starting b as length >
        // 1 lets a one-char array get its single XOR before the first end check.
        int length = maskedChars.length;
        int i = 0;
        boolean b = length > 1;
        for (;;) {
            if (b) {
                if (length <= i) {
                    return new String(maskedChars).intern();
                }
                b = false;  continue;
            }
            maskedChars[i] = (char)(maskedChars[i] ^ (i % 5 == 0 ? 113: (i % 5 == 1)?36:(i % 5 == 2)?112:(i % 5 == 3)?67:97));
            ++i;
            b = true;
        }
    }
}
