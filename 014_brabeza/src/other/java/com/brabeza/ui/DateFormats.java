/*
 * Holds 19 date pattern pairs, a main and an alternate form, indexed 0 to 18, and formats dates
 * with them. The static block builds every entry once; seven of them are joined from parts in keys
 * with a separator read from StringDecoder settings, and refreshFormats rereads that separator and
 * rebuilds just those seven, entries 0, 1, 8, 9, 12, 16 and 18. Lookups go by index or by pattern
 * text, and each formatting method makes a new SimpleDateFormat per call.
 */
package com.brabeza.ui;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

public class DateFormats 
{
    /**
     * Position in this list equals each entry's own index, which getPattern uses to find an entry
     * and indexOf returns.
     */
    private static ArrayList formats;
    /**
     * Read from the setting named by keys[1]; a null result is joined in as the text null by
     * string concatenation.
     */
    private static String separator;
    
    public static String fullDateTime;
    public static String fullDateTimeAlt;
    public static String shortDateTime;
    public static String shortDateTimeAlt;
    public static String dateOnly;
    public static String dateOnlyAlt;
    public static String timeOnly;
    public static String timeOnlyAlt;
    public static String dayMonth;
    public static String dayMonthAlt;
    public static String monthYear;
    public static String monthYearAlt;
    public static String weekday;
    public static String weekdayAlt;
    public static String monthName;
    public static String monthNameAlt;
    public static String fullDate;
    public static String fullDateAlt;
    public static String mediumDate;
    public static String mediumDateAlt;
    public static String longDate;
    public static String longDateAlt;
    public static String yearOnly;
    public static String zone;
    public static String timeOfDay;
    public static String isoDate;
    public static String isoDateAlt;
    public static String compact;
    public static String compactAlt;
    public static String monthDay;
    public static String monthDayAlt;
    public static String dayName;
    public static String yearMonth;
    public static String yearMonthAlt;
    /**
     * Ten texts: entries 0, 2, 3, 4, 5, 6 and 7 are pattern parts joined around the separator,
     * entry 1 names the separator setting, entry 8 the setting that picks the variant and entry 9
     * the setting holding the time pattern.
     */
    private static String keys[] = { decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars(""))
                                     , decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
                                     decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
                                     decodeString(xorChars(""))};
    static
    {
        // The initial capacity matches the 19 entries added below.
        formats = new ArrayList(19);

        separator = StringDecoder.getSetting(keys[1]);
        // With separator S, the main form is keys[0] S keys[6] S keys[4] and the alternate swaps
        // the first two parts to keys[6] S keys[0] S keys[4]; the short, zone and year-month pairs
        // follow the same swap.
        fullDateTime = keys[0] + separator + keys[6] + separator + keys[4];
        fullDateTimeAlt = keys[6] + separator + keys[0] + separator + keys[4];
        shortDateTime = keys[0] + separator + keys[6] + separator + keys[3];
        shortDateTimeAlt = keys[6] + separator + keys[0] + separator + keys[3];
        dateOnly = decodeString(xorChars(""));
        dateOnlyAlt = decodeString(xorChars(""));
        timeOnly = decodeString(xorChars(""));
        timeOnlyAlt = decodeString(xorChars(""));
        dayMonth = decodeString(xorChars(""));
        dayMonthAlt = decodeString(xorChars(""));
        monthYear = decodeString(xorChars(""));
        monthYearAlt = decodeString(xorChars(""));
        weekday = decodeString(xorChars(""));
        weekdayAlt = decodeString(xorChars(""));
        monthName = decodeString(xorChars(""));
        monthNameAlt = decodeString(xorChars(""));
        // The full, medium and month-day pairs instead differ in their leading parts, keys[7] and
        // keys[6] against keys[2] and keys[0].
        fullDate = keys[7] + separator + keys[6] + separator + keys[4];
        fullDateAlt = keys[2] + separator + keys[0] + separator + keys[4];
        mediumDate = keys[7] + separator + keys[6] + separator + keys[3];
        mediumDateAlt = keys[2] + separator + keys[0] + separator + keys[3];
        longDate = decodeString(xorChars(""));
        longDateAlt = decodeString(xorChars(""));
        yearOnly = decodeString(xorChars(""));
        zone = keys[0] + separator + keys[6];
        timeOfDay = keys[6] + separator + keys[0];
        isoDate = keys[0];
        isoDateAlt = decodeString(xorChars(""));
        compact = decodeString(xorChars(""));
        compactAlt = decodeString(xorChars(""));
        monthDay = keys[7] + separator + keys[6];
        monthDayAlt = keys[2] + separator + keys[0];
        dayName = keys[7];
        
        yearMonth = keys[0] + separator + keys[6] + separator + keys[5];
        yearMonthAlt = keys[6] + separator + keys[0] + separator + keys[5];

        // Each add appends at the end, so the indexes given here must stay in step with the list
        // positions.
        formats.add(0, new DateFormatEntry(fullDateTime, fullDateTimeAlt, 0));
        formats.add(1, new DateFormatEntry(shortDateTime, shortDateTimeAlt, 1));
        formats.add(2, new DateFormatEntry(dateOnly, dateOnlyAlt, 2));
        formats.add(3, new DateFormatEntry(timeOnly, timeOnlyAlt, 3));
        formats.add(4, new DateFormatEntry(dayMonth, dayMonthAlt, 4));
        formats.add(5, new DateFormatEntry(monthYear, monthYearAlt, 5));
        formats.add(6, new DateFormatEntry(weekday, weekdayAlt, 6));
        formats.add(7, new DateFormatEntry(monthName, monthNameAlt, 7));
        formats.add(8, new DateFormatEntry(fullDate, fullDateAlt, 8));
        formats.add(9, new DateFormatEntry(mediumDate, mediumDateAlt, 9));
        formats.add(10, new DateFormatEntry(longDate, longDateAlt, 10));
        // Entries 11, 13, 14 and 17 pass the same pattern twice, so the variant flag makes no
        // difference for them.
        formats.add(11, new DateFormatEntry(yearOnly, yearOnly, 11));
        
        formats.add(12, new DateFormatEntry(zone, timeOfDay, 12));
        formats.add(13, new DateFormatEntry(isoDate, isoDate, 13));
        formats.add(14, new DateFormatEntry(isoDateAlt, isoDateAlt, 14));
        formats.add(15, new DateFormatEntry(compact, compactAlt, 15));
        formats.add(16, new DateFormatEntry(monthDay, monthDayAlt, 16));
        formats.add(17, new DateFormatEntry(dayName, dayName, 17));
        formats.add(18, new DateFormatEntry(yearMonth, yearMonthAlt, 18));
    }
    
    // rebuilds the entries that depend on the separator setting
    static void refreshFormats()
    {
        int flag = StringDecoder.flag;
        // The public fields are reassigned along with the list entries, so both reflect the
        // separator read here.
        separator = StringDecoder.getSetting(keys[1]);
        fullDateTime = keys[0] + separator + keys[6] + separator + keys[4];
        fullDateTimeAlt = keys[6] + separator + keys[0] + separator + keys[4];
        // set replaces in place, keeping each entry at its index; the twelve entries built without
        // the separator are left untouched.
        formats.set(0, new DateFormatEntry(fullDateTime, fullDateTimeAlt, 0));
        shortDateTime = keys[0] + separator + keys[6] + separator + keys[3];
        shortDateTimeAlt = keys[6] + separator + keys[0] + separator + keys[3];
        formats.set(1, new DateFormatEntry(shortDateTime, shortDateTimeAlt, 1));
        fullDate = keys[7] + separator + keys[6] + separator + keys[4];
        fullDateAlt = keys[2] + separator + keys[0] + separator + keys[4];
        formats.set(8, new DateFormatEntry(fullDate, fullDateAlt, 8));
        mediumDate = keys[7] + separator + keys[6] + separator + keys[3];
        mediumDateAlt = keys[2] + separator + keys[0] + separator + keys[3];
        formats.set(9, new DateFormatEntry(mediumDate, mediumDateAlt, 9));
        zone = keys[0] + separator + keys[6];
        timeOfDay = keys[6] + separator + keys[0];
        formats.set(12, new DateFormatEntry(zone, timeOfDay, 12));
        monthDay = keys[7] + separator + keys[6];
        monthDayAlt = keys[2] + separator + keys[0];
        formats.set(16, new DateFormatEntry(monthDay, monthDayAlt, 16));
        yearMonth = keys[0] + separator + keys[6] + separator + keys[5];
        yearMonthAlt = keys[6] + separator + keys[0] + separator + keys[5];
        formats.set(18, new DateFormatEntry(yearMonth, yearMonthAlt, 18));
        if (flag != 0)
        {
            AppState.flagCount++;
        }
    }
    
    public static String getPattern(int index, boolean variant)
    {
        // Index must be 0 to 18; outside that range ArrayList.get throws
        // IndexOutOfBoundsException.
        DateFormatEntry entry = (DateFormatEntry) formats.get(index);
        if (null != entry)
        {
            return entry.pattern(variant);
        }
        else
        {
            return shortDateTime;
        }
    }
    
    public static Vector formatAll(Date date, boolean variant)
    {
        int flag = StringDecoder.flag;
        // Refreshing first makes the result follow the current separator setting; the vector holds
        // one formatted text per entry, in index order.
        refreshFormats();
        Vector v = new Vector();
        for (Iterator it = formats.iterator(); it.hasNext(); )
        {
            if (flag != 0)
            {
                return v;
            }
            v.add(formatWith(date, (DateFormatEntry) it.next(), variant));
        }
        return v;
    }
    
    private static String formatWith(Date date, DateFormatEntry entry, boolean variant)
    {
        // A pattern SimpleDateFormat cannot parse makes its constructor throw
        // IllegalArgumentException.
        return new SimpleDateFormat(entry.pattern(variant)).format(date);
    }

    public static int indexOf(String value)
    {
        int flag = StringDecoder.flag;
        for (Iterator it = formats.iterator(); it.hasNext(); )
        {
            DateFormatEntry item = (DateFormatEntry) it.next();
            // The alternate form is tested before the main one, and the first entry in index order
            // matching either wins, so if two entries share a text the lower index is returned; -1
            // means no match, and a null value throws NullPointerException.
            boolean matches = value.equals(item.pattern(true));
            if (flag != 0)
            {
                return matches ? 1 : 0;
            }
            if (matches || value.equals(item.pattern(false)))
            {
                return item.getIndex();
            }
        }
        return -1;
    }

    public static String getDefaultPattern(boolean variant)
    {
        // Reads entry 1 without refreshing, so its separator is the one read at class load or by
        // the last refreshFormats call.
        return ((DateFormatEntry) formats.get(1)).pattern(variant);
    }
    public static String formatTime(Date date)
    {
        // The time pattern comes straight from the setting named by keys[9], not from the table.
        String pattern = StringDecoder.getSetting(keys[9]);
        return new SimpleDateFormat(pattern).format(date);
    }
    
    public static String formatDate(Date date)
    {
        // Always the main form of entry 1, whatever the variant setting says.
        return new SimpleDateFormat(getPattern(1, false)).format(date);
    }
    
    public static String formatDateTime(Date date)
    {
        String setting = StringDecoder.getSetting(keys[8]);
        // An empty keys[8] setting selects the alternate form of entry 12, any other value the
        // main form; a null setting throws NullPointerException.
        return new SimpleDateFormat(getPattern(12, setting.equals(""))).format(date);
    }

    public static SimpleDateFormat createFormat()
    {
        String v = StringDecoder.getSetting(keys[8]);
        // Same empty-setting rule as formatDateTime but on entry 1; formatNow goes through here,
        // so unlike formatDate it follows that setting.
        return new SimpleDateFormat(getPattern(1, v.equals("")));
    }
    
    public static String formatNow(Date date)
    {
        return createFormat().format(date);
    }
    
    // a single character is masked once more before decoding
    private static char[] xorChars(String value)
    {
        int ch = 62;
        final char c[] = value.toCharArray();
        if (c.length == 1)
        {
            c[0] = (char) (c[0] ^ ch);
        }

        return c;
    }

    // XOR with a key that repeats every five characters
    private static String decodeString(final char[] c)
    {
        for (int i = 0, size = c.length; i < size; i++)
        {
            char c2;
            switch (i % 5)
            {
            case 0:
                c2 = '7';
                break;

            case 1:
                c2 = '#';
                break;

            case 2:
                c2 = '-';
                break;

            case 3:
                c2 = 'n';
                break;

            default: 
                c2 = '>';
                break;
            }
            // Character i takes the key of case i % 5, so the sixth character reuses the case 0
            // key.
            c[i] ^= c2;
        }

        return (new String(c)).intern();
    }
}
