/*
 * Maps format codes from FormatSettings to DateFormatEntry objects, each holding two
 * SimpleDateFormat patterns, one of which is picked by a date-order string, and formats dates with
 * them. Most patterns are built at class load by joining entries of the fragments array with the
 * date separator read from Settings. refreshPatterns rereads the separator and rebuilds only the
 * entries that depend on it. patternFor turns a code into a pattern, selectedDateIndex turns the
 * configured pattern back into a code, and the public helpers build a new SimpleDateFormat from
 * the current Settings on each call. Static fields initialize in the order they are written, so
 * fragments and separator must stay above every pattern field and above the static block that
 * fills the map.
 */
package com.brabeza.datepicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import com.brabeza.DateOrder;
import com.brabeza.FormatSettings;

/**
 * Aggregates all supported date formats.
 */
public class DateFormats
{
    /**
     * Text pieces the composite patterns are built from; the pattern fields below refer to them by
     * index (3 to 9), and selectedDateIndex and orderFor use indexes 0 to 2 as order keys.
     */
    private static final String[] fragments =
    {
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars("")),
            decodeString(toXoredChars(""))
    };

    /**
     * Filled by the static block and partly rewritten by refreshPatterns; HashMap iteration order
     * is unspecified, so loops over its values visit entries in no fixed order.
     */
    private static HashMap<Integer, DateFormatEntry> formatsByCode = new HashMap<Integer, DateFormatEntry>();
    /**
     * Read once when the class loads; it only changes when refreshPatterns runs, so patterns built
     * before a separator change keep the old separator until then.
     */
    private static String separator = Settings.dateSeparator().getValue();

    public static final int dmyHhMmCode = FormatSettings.DD_MM_YY_HH_MM.getValue();
    /**
     * Joins three fragments with the separator, so a separator "/" gives fragments[8] + "/" +
     * fragments[4] + "/" + fragments[3]; the alternative pattern swaps the first two pieces.
     */
    public static String dmyHhMmPattern = fragments[8] + separator + fragments[4] + separator + fragments[3];
    public static String mdyHhMmPattern = fragments[4] + separator + fragments[8] + separator + fragments[3];

    public static final int dmyCode = FormatSettings.DD_MM_YY.getValue();
    public static String dmyPattern = fragments[8] + separator + fragments[4] + separator + fragments[5];
    public static String mdyPattern = fragments[4] + separator + fragments[8] + separator + fragments[5];

    public static final int dMonthYearHhMmCode = FormatSettings.DD_MMMMM_YYYY_HH_MM.getValue();
    /**
     * Patterns that come whole from decoded text do not contain the separator, so refreshPatterns
     * leaves them as they are.
     */
    public static String dMonthYearHhMmPattern = decodeString(toXoredChars(""));
    public static String dMonthYearHhMmAltPattern = decodeString(toXoredChars(""));

    public static final int dMonthYearCode = FormatSettings.DD_MMMMM_YYYY.getValue();
    public static String dMonthYearPattern = decodeString(toXoredChars(""));
    public static String dMonthYearAltPattern = decodeString(toXoredChars(""));

    public static final int dMonthShortHhMmCode = FormatSettings.DD_MMM_HH_MM.getValue();
    public static String dMonthShortHhMmPattern = decodeString(toXoredChars(""));
    public static String dMonthShortHhMmAltPattern = decodeString(toXoredChars(""));

    public static final int dMonthShortYearCode = FormatSettings.DD_MMM_YY.getValue();
    public static String dMonthShortYearPattern = decodeString(toXoredChars(""));
    public static String dMonthShortYearAltPattern = decodeString(toXoredChars(""));

    public static final int dMonthCode = FormatSettings.DD_MMMMM.getValue();
    public static String dMonthPattern = decodeString(toXoredChars(""));
    public static String dMonthAltPattern = decodeString(toXoredChars(""));

    public static final int dMonthShortCode = FormatSettings.DD_MMM.getValue();
    public static String dMonthShortPattern = decodeString(toXoredChars(""));
    public static String dMonthShortAltPattern = decodeString(toXoredChars(""));

    public static final int eeeDmyHhMmCode = FormatSettings.EEE_DD_MM_YY_HH_MM.getValue();
    public static String eeeDmyHhMmPattern = fragments[7] + separator + fragments[4] + separator + fragments[3];
    /**
     * The alternative pattern does not just swap pieces: it uses fragments 9 and 8 where the main
     * pattern uses 7 and 4, and keeps the last piece.
     */
    public static String eeeDmyHhMmAltPattern = fragments[9] + separator + fragments[8] + separator + fragments[3];

    public static final int eeeDmyCode = FormatSettings.EEE_DD_MM_YY.getValue();
    public static String eeeDmyPattern = fragments[7] + separator + fragments[4] + separator + fragments[5];
    public static String eeeDmyAltPattern = fragments[9] + separator + fragments[8] + separator + fragments[5];

    public static final int eeeDmyShortCode = FormatSettings.EEE_DD_MMM_YY.getValue();
    public static String eeeDmyShortPattern = decodeString(toXoredChars(""));
    public static String eeeDmyShortAltPattern = decodeString(toXoredChars(""));

    public static final int eeeHhMmCode = FormatSettings.EEE_HH_MM.getValue();
    public static String eeeHhMmPattern = decodeString(toXoredChars(""));

    public static final int dayMonthCode = FormatSettings.DD_MM.getValue();
    public static String dayMonthPattern = fragments[8] + separator + fragments[4];
    public static String dayMonthAltPattern = fragments[4] + separator + fragments[8];

    public static final int dayCode = FormatSettings.DD.getValue();
    /**
     * Single-piece patterns need no separator, so the map holds the same pattern twice for them.
     */
    public static String dayPattern = fragments[8];

    public static final int hhMmCode = FormatSettings.HH_MM.getValue();
    public static String hhMmPattern = decodeString(toXoredChars(""));

    public static final int eeeDayShortMonthCode = FormatSettings.EEE_DD_MMM.getValue();
    public static String eeeDayShortMonthPattern = decodeString(toXoredChars(""));
    public static String eeeDayShortMonthAltPattern = decodeString(toXoredChars(""));

    public static final int eeeDayMonthCode = FormatSettings.EEE_DD_MM.getValue();
    public static String eeeDayMonthPattern = fragments[7] + separator + fragments[4];
    public static String eeeDayMonthAltPattern = fragments[9] + separator + fragments[8];

    public static final int eeeDayCode = FormatSettings.EEE_DD.getValue();
    public static String eeeDayPattern = fragments[7];

    public static final int dMonthYearFullCode = FormatSettings.DD_MM_YYYY.getValue();
    public static String dMonthYearFullPattern = fragments[8] + separator + fragments[4] + separator + fragments[6];
    public static String dMonthYearFullAltPattern = fragments[4] + separator + fragments[8] + separator + fragments[6];

    public static final int isoDateCode = FormatSettings.YYYY_MM_DD.getValue();
    public static String isoDatePattern = fragments[6] + separator + fragments[4] + separator + fragments[8];

    /**
     * patternFor and defaultPattern rely on this code having an entry in the map.
     */
    private static final int defaultCode = dmyCode;

    static
    {
        // Each entry is keyed by its own code, and a later put with the same key replaces the
        // earlier entry, which is how refreshPatterns updates the map.
        formatsByCode.put(dmyHhMmCode, new DateFormatEntry(dmyHhMmPattern, mdyHhMmPattern, dmyHhMmCode));
        formatsByCode.put(dmyCode, new DateFormatEntry(dmyPattern, mdyPattern, dmyCode));
        formatsByCode.put(dMonthYearHhMmCode, new DateFormatEntry(dMonthYearHhMmPattern, dMonthYearHhMmAltPattern, dMonthYearHhMmCode));
        formatsByCode.put(dMonthYearCode, new DateFormatEntry(dMonthYearPattern, dMonthYearAltPattern, dMonthYearCode));
        formatsByCode.put(dMonthShortHhMmCode, new DateFormatEntry(dMonthShortHhMmPattern, dMonthShortHhMmAltPattern, dMonthShortHhMmCode));
        formatsByCode.put(dMonthShortYearCode, new DateFormatEntry(dMonthShortYearPattern, dMonthShortYearAltPattern, dMonthShortYearCode));
        formatsByCode.put(dMonthCode, new DateFormatEntry(dMonthPattern, dMonthAltPattern, dMonthCode));
        formatsByCode.put(dMonthShortCode, new DateFormatEntry(dMonthShortPattern, dMonthShortAltPattern, dMonthShortCode));
        formatsByCode.put(eeeDmyHhMmCode, new DateFormatEntry(eeeDmyHhMmPattern, eeeDmyHhMmAltPattern, eeeDmyHhMmCode));
        formatsByCode.put(eeeDmyCode, new DateFormatEntry(eeeDmyPattern, eeeDmyAltPattern, eeeDmyCode));
        formatsByCode.put(eeeDmyShortCode, new DateFormatEntry(eeeDmyShortPattern, eeeDmyShortAltPattern, eeeDmyShortCode));
        formatsByCode.put(eeeHhMmCode, new DateFormatEntry(eeeHhMmPattern, eeeHhMmPattern, eeeHhMmCode));
        formatsByCode.put(dayMonthCode, new DateFormatEntry(dayMonthPattern, dayMonthAltPattern, dayMonthCode));
        formatsByCode.put(dayCode, new DateFormatEntry(dayPattern, dayPattern, dayCode));
        formatsByCode.put(hhMmCode, new DateFormatEntry(hhMmPattern, hhMmPattern, hhMmCode));
        formatsByCode.put(eeeDayShortMonthCode, new DateFormatEntry(eeeDayShortMonthPattern, eeeDayShortMonthAltPattern, eeeDayShortMonthCode));
        formatsByCode.put(eeeDayMonthCode, new DateFormatEntry(eeeDayMonthPattern, eeeDayMonthAltPattern, eeeDayMonthCode));
        formatsByCode.put(eeeDayCode, new DateFormatEntry(eeeDayPattern, eeeDayPattern, eeeDayCode));
        formatsByCode.put(dMonthYearFullCode, new DateFormatEntry(dMonthYearFullPattern, dMonthYearFullAltPattern, dMonthYearFullCode));
        // This entry holds the same patterns and code as the dMonthYearFull entry, so a lookup by
        // isoDateCode gives those patterns and reports dMonthYearFullCode as its code.
        formatsByCode.put(isoDateCode, new DateFormatEntry(dMonthYearFullPattern, dMonthYearFullAltPattern, dMonthYearFullCode));
    }

    /**
     * Rebuilds the separator-dependent patterns from the current separator setting.
     */
    static void refreshPatterns()
    {
        // Read before the rebuild; the value is written back to Flags.counter, incremented, only
        // when App.checkFlag is set.
        int counter = Flags.counter;

        // Must run before the patterns below, because each of them takes the separator at the
        // moment it is joined.
        DateFormats.separator = Settings.dateSeparator().getValue();

        // Only patterns built from fragments and the separator are rebuilt here; each rebuilt pair
        // replaces its map entry under the same code.
        dmyHhMmPattern = fragments[8] + separator + fragments[4] + separator + fragments[3];
        mdyHhMmPattern = fragments[4] + separator + fragments[8] + separator + fragments[3];
        formatsByCode.put(dmyHhMmCode, new DateFormatEntry(dmyHhMmPattern, mdyHhMmPattern, dmyHhMmCode));

        dmyPattern = fragments[8] + separator + fragments[4] + separator + fragments[5];
        mdyPattern = fragments[4] + separator + fragments[8] + separator + fragments[5];
        formatsByCode.put(dmyCode, new DateFormatEntry(dmyPattern, mdyPattern, dmyCode));

        eeeDmyHhMmPattern = fragments[7] + separator + fragments[4] + separator + fragments[3];
        eeeDmyHhMmAltPattern = fragments[9] + separator + fragments[8] + separator + fragments[3];
        formatsByCode.put(eeeDmyHhMmCode, new DateFormatEntry(eeeDmyHhMmPattern, eeeDmyHhMmAltPattern, eeeDmyHhMmCode));

        eeeDmyPattern = fragments[7] + separator + fragments[4] + separator + fragments[5];
        eeeDmyAltPattern = fragments[9] + separator + fragments[8] + separator + fragments[5];
        formatsByCode.put(eeeDmyCode, new DateFormatEntry(eeeDmyPattern, eeeDmyAltPattern, eeeDmyCode));

        dayMonthPattern = fragments[8] + separator + fragments[4];
        dayMonthAltPattern = fragments[4] + separator + fragments[8];
        formatsByCode.put(dayMonthCode, new DateFormatEntry(dayMonthPattern, dayMonthAltPattern, dayMonthCode));

        eeeDayMonthPattern = fragments[7] + separator + fragments[4];
        eeeDayMonthAltPattern = fragments[9] + separator + fragments[8];
        formatsByCode.put(eeeDayMonthCode, new DateFormatEntry(eeeDayMonthPattern, eeeDayMonthAltPattern, eeeDayMonthCode));

        dMonthYearFullPattern = fragments[8] + separator + fragments[4] + separator + fragments[6];
        dMonthYearFullAltPattern = fragments[4] + separator + fragments[8] + separator + fragments[6];
        formatsByCode.put(dMonthYearFullCode, new DateFormatEntry(dMonthYearFullPattern, dMonthYearFullAltPattern, dMonthYearFullCode));
        formatsByCode.put(isoDateCode, new DateFormatEntry(dMonthYearFullPattern, dMonthYearFullAltPattern, dMonthYearFullCode));

        if(App.checkFlag)
        {
            counter++;
            Flags.counter = counter;
        }
    }

    /**
     * Gets the format pattern for the specified format code.
     *
     * @param formatCode the format code for the desired date format. In case the code was not recognized the default date format is returned.
     * @param order the regional date order settings. It is useful when formats with two possible patterns are used.
     *
     * @return a string with format pattern.
     */
    static String patternFor(int formatCode, String order)
    {
        // Falls back to the default day-month-year pattern when the code has no entry, so an
        // unknown code such as -1 from selectedDateIndex still yields a usable pattern.
        String result = DateFormats.dmyPattern;
        DateFormatEntry entry = formatsByCode.get(formatCode);
        if(null != entry)
            result = entry.getPattern(order);

        return result;
    }

    /**
     * Formats the given date into all possible string representations.
     *
     * @param date the date object to format.
     * @param order the order of day, month and year to use in case of ambiguity.
     *
     * @return vector of formatted dates.
     */
    static Vector<String> formatAllPatterns(Date date, String order)
    {
        // When this is nonzero on entry, the loop below stops before adding anything and the
        // method returns an empty vector.
        int counter = Flags.counter;

        // Rebuilt first so that every formatted string uses the separator currently set.
        DateFormats.refreshPatterns();

        Vector<String> result = new Vector<String>();
        // One string per map entry, in the map's iteration order; entries with the same patterns,
        // such as the two full-year entries, give the same string twice.
        for(DateFormatEntry entry : formatsByCode.values())
        {
            if(counter != 0) break;

            result.add(formatWithEntry(date, entry, order));

            if(counter != 0) break;
        }
        return result;
    }

    /**
     * A utility function to format date with the given date format entry.
     *
     * @param date the date to format.
     * @param entry the date format.
     * @param order the order of day, month and year.
     *
     * @return formatted date string.
     */
    private static String formatWithEntry(Date date, DateFormatEntry entry, String order)
    {
        // A new formatter per call, because SimpleDateFormat instances keep internal state while
        // formatting and must not be shared between threads.
        SimpleDateFormat df = new SimpleDateFormat(entry.getPattern(order));
        return df.format(date);
    }

    /**
     * Gets the code of the currently selected date format.
     *
     * @return the code of the currently selected date format, -1 if no format found. The returned code can be used along with 'patternFor'
     * to query the exact format pattern.
     */
    static int selectedDateIndex()
    {
        int counter = Flags.counter;

        // the currently configured date format pattern
        String currentPattern = Settings.dateFormat().getValue();

        // Returned when no entry matches, for example after the separator setting changed but
        // refreshPatterns has not run yet.
        int result = -1;
        for(DateFormatEntry entry : formatsByCode.values())
        {
            boolean matches = currentPattern.equals(entry.getPattern(fragments[2]));
            // With a nonzero counter the method returns after the first entry it visits, giving 1
            // or 0 instead of a format code.
            if(counter != 0)
                return matches ? 1 : 0;

            // The first matching entry in iteration order wins; the two full-year entries share
            // patterns and code, so either match returns dMonthYearFullCode.
            if(matches
                    || currentPattern.equals(entry.getPattern(fragments[0]))
                    || currentPattern.equals(entry.getPattern(fragments[1])))
                return entry.getCode();

            if(counter != 0) break;
        }

        return result;
    }

    static String defaultPattern(String order)
    {
        // Uses the map entry rather than the dmyPattern field, so the result reflects the last
        // rebuild; order picks one of the entry's two patterns.
        return formatsByCode.get(defaultCode).getPattern(order);
    }

    public static String formatDate(Date date)
    {
        // Uses the configured pattern text directly, without the map; SimpleDateFormat throws
        // IllegalArgumentException if that text is not a valid pattern.
        SimpleDateFormat df = new SimpleDateFormat(Settings.dateFormat().getValue());
        return df.format(date);
    }

    /**
     * Convenience function to format the given date value in the day-month-year format of the current order setting.
     *
     * @param date the date to format.
     *
     * @return the formatted date string given as argument.
     */
    public static String formatDmy(Date date)
    {
        // The order setting picks which of the two day-month-year patterns is used.
        String order = Settings.dateOrder().getValue();
        SimpleDateFormat sdf = new SimpleDateFormat(patternFor(dmyCode, order));
        return sdf.format(date);
    }

    /**
     * Formats the given date in the day-month format of the current order setting.
     *
     * @param date the date to format.
     *
     * @return the formatted date string given as argument.
     */
    public static String formatDayMonth(Date date)
    {
        String order = Settings.dateOrder().getValue();
        SimpleDateFormat sdf = new SimpleDateFormat(patternFor(dayMonthCode, order));
        return sdf.format(date);
    }

    /**
     * Creates the date format, based on current format settings.
     */
    public static SimpleDateFormat createDateFormat()
    {
        // Returns a new formatter on each call, so callers can change it without affecting others.
        String order = Settings.dateOrder().getValue();
        return new SimpleDateFormat(patternFor(dmyCode, order));
    }

    /**
     * Formats the given date according to current format settings.
     *
     * @param date the date to format.
     *
     * @return the formatted date string given as argument.
     */
    public static String formatWithCurrent(Date date)
    {
        return DateFormats.createDateFormat().format(date);
    }

    public static DateOrder orderFor(String order)
    {
        // fragments[0] maps to DMY and fragments[1] to MDY; any other string, fragments[2]
        // included, gives YMD. A null order throws NullPointerException, because equals is called
        // on it.
        if(order.equals(DateFormats.fragments[0]))
            return DateOrder.DMY;
        else if(order.equals(DateFormats.fragments[1]))
            return DateOrder.MDY;

        return DateOrder.YMD;
    }

    /**
     * Masks the first character of a single-character string; longer strings are returned unchanged.
     */
    private static char[] toXoredChars(String s)
    {
        char[] result = s.toCharArray();
        int length;
        do
        {
            // Arrays of two or more characters leave here unchanged, so masking the first
            // character only applies to single-character input.
            length = result.length;
            if(length >= 2)
                return result;
        }
        while(length == 0);

        // XORs the single character with the form-feed character before decodeString applies its
        // own masks.
        result[0] ^= '\f';
        return result;
    }

    private static String decodeString(char[] s)
    {
        int i = 0;
        do
        {
            int mask;
            // The mask depends on the position modulo 5, so characters 0, 5, 10 and so on share
            // one mask; each character is XORed in place with its mask.
            switch(i % 5)
            {
                case 0:
                    mask = 73;
                    break;
                case 1:
                    mask = 32;
                    break;
                case 2:
                    mask = 100;
                    break;
                case 3:
                    mask = 117;
                    break;
                default:
                    mask = 12;
                    break;
            }
            s[i] = (char) (s[i] ^ mask);
            ++i;
        }
        while(i < s.length);

        // Interning returns the shared instance of equal strings, so equal decoded patterns are
        // the same String object.
        return new String(s).intern();
    }
}
