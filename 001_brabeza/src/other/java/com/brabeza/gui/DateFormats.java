/*
 * Builds a table from date format ids to DateFormatEntry objects, each holding two
 * SimpleDateFormat pattern strings and an id, and formats dates with them. Patterns made from the
 * parts in stringTable are joined with the separator taken from AppSettings. refreshSeparator
 * rebuilds those patterns and replaces their entries, so it has to run after the separator setting
 * changes; formatAll calls it itself first. Lookups pass an order key, either the date order
 * setting text or one of stringTable 7 to 9, to the entry's getPattern, and toDateOrder maps the
 * same keys to DateOrder. Each formatting call builds a new SimpleDateFormat.
 */
package com.brabeza.gui;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

public class DateFormats
{
    /**
     * Maps each format id to its entry. It is filled by the static initializer, and the
     * separator-based entries are replaced by refreshSeparator.
     */
    private static HashMap<Integer, DateFormatEntry> formatsById;
    /**
     * The separator between date parts, read from AppSettings at class load and again in each
     * refreshSeparator.
     */
    private static String separator;
    /**
     * Ids come from the DateFormatType enum. The public pattern strings are mutable, and the
     * separator-based ones are reassigned when the separator is refreshed.
     */
    public static final int idDmyHm = com.brabeza.DateFormatType.DD_MM_YY_HH_MM.getValue();
    public static String dmyHmPattern;
    public static String mdyHmPattern;
    public static final int idDmy = com.brabeza.DateFormatType.DD_MM_YY.getValue();
    public static String dmyPattern;
    public static String mdyPattern;
    public static final int idLongMonthHm = com.brabeza.DateFormatType.DD_MMMMM_YYYY_HH_MM.getValue();
    public static String dmyLongMonthHmPattern;
    public static String mdyLongMonthHmPattern;
    public static final int idLongMonthDmy = com.brabeza.DateFormatType.DD_MMMMM_YYYY.getValue();
    public static String dmyLongMonthPattern;
    public static String mdyLongMonthPattern;
    public static final int idDmmmHm = com.brabeza.DateFormatType.DD_MMM_HH_MM.getValue();
    public static String dmmmHmPattern;
    public static String mdmmmHmPattern;
    public static final int idDmmmYy = com.brabeza.DateFormatType.DD_MMM_YY.getValue();
    public static String dmmmYyPattern;
    public static String mdmmmYyPattern;
    public static final int idLongMonthDay = com.brabeza.DateFormatType.DD_MMMMM.getValue();
    public static String dayLongMonthPattern;
    public static String monthDayLongMonthPattern;
    public static final int idDayMonthShort = com.brabeza.DateFormatType.DD_MMM.getValue();
    public static String dayMonthShortPattern;
    public static String monthDayShortPattern;
    public static final int idEeeDmyHm = com.brabeza.DateFormatType.EEE_DD_MM_YY_HH_MM.getValue();
    public static String eeeDmyHmPattern;
    public static String eeeMdyHmPattern;
    private static final String[] stringTable;
    public static final int idEeeDmy = com.brabeza.DateFormatType.EEE_DD_MM_YY.getValue();
    public static String eeeDmyPattern;
    public static String eeeMdyPattern;
    public static final int idEeeDmmmY = com.brabeza.DateFormatType.EEE_DD_MMM_YY.getValue();
    public static String eeeDmmmYyPattern;
    public static String eeeMdmmmYyPattern;
    public static final int idEeeHm = com.brabeza.DateFormatType.EEE_HH_MM.getValue();
    public static String eeeHmPattern;
    public static final int idDm = com.brabeza.DateFormatType.DD_MM.getValue();
    public static String dmPattern;
    public static String mdPattern;
    public static final int idDay = com.brabeza.DateFormatType.DD.getValue();
    public static String dayPattern;
    public static final int idHm = com.brabeza.DateFormatType.HH_MM.getValue();
    public static String hmPattern;
    public static final int idEeeDmmm = com.brabeza.DateFormatType.EEE_DD_MMM.getValue();
    public static String eeeDmmmPattern;
    public static String eeeMdmmmPattern;
    public static final int idEeeDm = com.brabeza.DateFormatType.EEE_DD_MM.getValue();
    public static String eeeDmPattern;
    public static String eeeMdPattern;
    public static final int idEeeDay = com.brabeza.DateFormatType.EEE_DD.getValue();
    public static String eeePattern;
    public static final int idDmmmmYyyyy = com.brabeza.DateFormatType.DD_MM_YYYY.getValue();
    public static String dmYyyyyPattern;
    public static String mdYyyyyPattern;
    public static final int idYyyyyMmDd = com.brabeza.DateFormatType.YYYY_MM_DD.getValue();
    public static String ymdPattern;
    /**
     * The format that getDefaultPattern always uses; it is idDmy, whose entry is put in both here
     * and in refreshSeparator.
     */
    private static final int defaultFormatId;

    static
    {
        // pattern parts (0-6) and date order keys (7-9)
        stringTable = new String[] {
            decode(xorChars("")),
            decode(xorChars("")),
            decode(xorChars("")),
            decode(xorChars("")),
            decode(xorChars("")),
            decode(xorChars("")),
            decode(xorChars("")),
            decode(xorChars("")),
            decode(xorChars("")),
            decode(xorChars(""))
        };
        DateFormats.formatsById = new HashMap<Integer, DateFormatEntry>();
        // The separator has to be read before any joined pattern below is built.
        DateFormats.separator = AppSettings.dateSeparator().getText();
        // Joined patterns join parts with the separator: this one is part 6, separator, part 5,
        // separator, part 3. Its partner swaps parts 6 and 5, and the date-only forms end in part
        // 4 instead of part 3.
        DateFormats.dmyHmPattern = DateFormats.stringTable[6] + DateFormats.separator + DateFormats.stringTable[5] + DateFormats.separator + DateFormats.stringTable[3];
        DateFormats.mdyHmPattern = DateFormats.stringTable[5] + DateFormats.separator + DateFormats.stringTable[6] + DateFormats.separator + DateFormats.stringTable[3];
        DateFormats.dmyPattern = DateFormats.stringTable[6] + DateFormats.separator + DateFormats.stringTable[5] + DateFormats.separator + DateFormats.stringTable[4];
        DateFormats.mdyPattern = DateFormats.stringTable[5] + DateFormats.separator + DateFormats.stringTable[6] + DateFormats.separator + DateFormats.stringTable[4];
        // Patterns taken whole, with no separator, so refreshSeparator never rebuilds them.
        DateFormats.dmyLongMonthHmPattern = decode(xorChars(""));
        DateFormats.mdyLongMonthHmPattern = decode(xorChars(""));
        DateFormats.dmyLongMonthPattern = decode(xorChars(""));
        DateFormats.mdyLongMonthPattern = decode(xorChars(""));
        DateFormats.dmmmHmPattern = decode(xorChars(""));
        DateFormats.mdmmmHmPattern = decode(xorChars(""));
        DateFormats.dmmmYyPattern = decode(xorChars(""));
        DateFormats.mdmmmYyPattern = decode(xorChars(""));
        DateFormats.dayLongMonthPattern = decode(xorChars(""));
        DateFormats.monthDayLongMonthPattern = decode(xorChars(""));
        DateFormats.dayMonthShortPattern = decode(xorChars(""));
        DateFormats.monthDayShortPattern = decode(xorChars(""));
        // The weekday variants start with part 0 in the first pattern and part 2 in the second,
        // and the second also swaps parts 5 and 6.
        DateFormats.eeeDmyHmPattern = DateFormats.stringTable[0] + DateFormats.separator + DateFormats.stringTable[5] + DateFormats.separator + DateFormats.stringTable[3];
        DateFormats.eeeMdyHmPattern = DateFormats.stringTable[2] + DateFormats.separator + DateFormats.stringTable[6] + DateFormats.separator + DateFormats.stringTable[3];
        DateFormats.eeeDmyPattern = DateFormats.stringTable[0] + DateFormats.separator + DateFormats.stringTable[5] + DateFormats.separator + DateFormats.stringTable[4];
        DateFormats.eeeMdyPattern = DateFormats.stringTable[2] + DateFormats.separator + DateFormats.stringTable[6] + DateFormats.separator + DateFormats.stringTable[4];
        DateFormats.eeeDmmmYyPattern = decode(xorChars(""));
        DateFormats.eeeMdmmmYyPattern = decode(xorChars(""));
        DateFormats.eeeHmPattern = decode(xorChars(""));
        DateFormats.dmPattern = DateFormats.stringTable[6] + DateFormats.separator + DateFormats.stringTable[5];
        DateFormats.mdPattern = DateFormats.stringTable[5] + DateFormats.separator + DateFormats.stringTable[6];
        DateFormats.dayPattern = DateFormats.stringTable[6];
        DateFormats.hmPattern = decode(xorChars(""));
        DateFormats.eeeDmmmPattern = decode(xorChars(""));
        DateFormats.eeeMdmmmPattern = decode(xorChars(""));
        DateFormats.eeeDmPattern = DateFormats.stringTable[0] + DateFormats.separator + DateFormats.stringTable[5];
        DateFormats.eeeMdPattern = DateFormats.stringTable[2] + DateFormats.separator + DateFormats.stringTable[6];
        DateFormats.eeePattern = DateFormats.stringTable[0];
        DateFormats.dmYyyyyPattern = DateFormats.stringTable[6] + DateFormats.separator + DateFormats.stringTable[5] + DateFormats.separator + DateFormats.stringTable[1];
        DateFormats.mdYyyyyPattern = DateFormats.stringTable[5] + DateFormats.separator + DateFormats.stringTable[6] + DateFormats.separator + DateFormats.stringTable[1];
        DateFormats.ymdPattern = DateFormats.stringTable[1] + DateFormats.separator + DateFormats.stringTable[5] + DateFormats.separator + DateFormats.stringTable[6];
        defaultFormatId = DateFormats.idDmy;
        // Each entry pairs the two pattern variants with its id; getPattern's order key is passed
        // to the entry to choose between them.
        DateFormats.formatsById.put(DateFormats.idDmyHm, new DateFormatEntry(DateFormats.dmyHmPattern, DateFormats.mdyHmPattern, DateFormats.idDmyHm));
        DateFormats.formatsById.put(DateFormats.idDmy, new DateFormatEntry(DateFormats.dmyPattern, DateFormats.mdyPattern, DateFormats.idDmy));
        DateFormats.formatsById.put(DateFormats.idLongMonthHm, new DateFormatEntry(DateFormats.dmyLongMonthHmPattern, DateFormats.mdyLongMonthHmPattern, DateFormats.idLongMonthHm));
        DateFormats.formatsById.put(DateFormats.idLongMonthDmy, new DateFormatEntry(DateFormats.dmyLongMonthPattern, DateFormats.mdyLongMonthPattern, DateFormats.idLongMonthDmy));
        DateFormats.formatsById.put(DateFormats.idDmmmHm, new DateFormatEntry(DateFormats.dmmmHmPattern, DateFormats.mdmmmHmPattern, DateFormats.idDmmmHm));
        DateFormats.formatsById.put(DateFormats.idDmmmYy, new DateFormatEntry(DateFormats.dmmmYyPattern, DateFormats.mdmmmYyPattern, DateFormats.idDmmmYy));
        DateFormats.formatsById.put(DateFormats.idLongMonthDay, new DateFormatEntry(DateFormats.dayLongMonthPattern, DateFormats.monthDayLongMonthPattern, DateFormats.idLongMonthDay));
        DateFormats.formatsById.put(DateFormats.idDayMonthShort, new DateFormatEntry(DateFormats.dayMonthShortPattern, DateFormats.monthDayShortPattern, DateFormats.idDayMonthShort));
        DateFormats.formatsById.put(DateFormats.idEeeDmyHm, new DateFormatEntry(DateFormats.eeeDmyHmPattern, DateFormats.eeeMdyHmPattern, DateFormats.idEeeDmyHm));
        DateFormats.formatsById.put(DateFormats.idEeeDmy, new DateFormatEntry(DateFormats.eeeDmyPattern, DateFormats.eeeMdyPattern, DateFormats.idEeeDmy));
        DateFormats.formatsById.put(DateFormats.idEeeDmmmY, new DateFormatEntry(DateFormats.eeeDmmmYyPattern, DateFormats.eeeMdmmmYyPattern, DateFormats.idEeeDmmmY));
        // Formats with no day and month order to swap store the same pattern twice, so every order
        // key gives one result.
        DateFormats.formatsById.put(DateFormats.idEeeHm, new DateFormatEntry(DateFormats.eeeHmPattern, DateFormats.eeeHmPattern, DateFormats.idEeeHm));
        DateFormats.formatsById.put(DateFormats.idDm, new DateFormatEntry(DateFormats.dmPattern, DateFormats.mdPattern, DateFormats.idDm));
        DateFormats.formatsById.put(DateFormats.idDay, new DateFormatEntry(DateFormats.dayPattern, DateFormats.dayPattern, DateFormats.idDay));
        DateFormats.formatsById.put(DateFormats.idHm, new DateFormatEntry(DateFormats.hmPattern, DateFormats.hmPattern, DateFormats.idHm));
        DateFormats.formatsById.put(DateFormats.idEeeDmmm, new DateFormatEntry(DateFormats.eeeDmmmPattern, DateFormats.eeeMdmmmPattern, DateFormats.idEeeDmmm));
        DateFormats.formatsById.put(DateFormats.idEeeDm, new DateFormatEntry(DateFormats.eeeDmPattern, DateFormats.eeeMdPattern, DateFormats.idEeeDm));
        DateFormats.formatsById.put(DateFormats.idEeeDay, new DateFormatEntry(DateFormats.eeePattern, DateFormats.eeePattern, DateFormats.idEeeDay));
        DateFormats.formatsById.put(DateFormats.idDmmmmYyyyy, new DateFormatEntry(DateFormats.dmYyyyyPattern, DateFormats.mdYyyyyPattern, DateFormats.idDmmmmYyyyy));
        DateFormats.formatsById.put(DateFormats.idYyyyyMmDd, new DateFormatEntry(DateFormats.dmYyyyyPattern, DateFormats.mdYyyyyPattern, DateFormats.idDmmmmYyyyy));
    }
    
    /**
     * Rebuilds only the patterns joined with the separator, and puts new entries for idDmyHm,
     * idDmy, idEeeDmyHm, idEeeDmy, idDm, idEeeDm, idDmmmmYyyyy and idYyyyyMmDd. Entries built from
     * whole patterns keep their old objects.
     */
    static void refreshSeparator() {
        // The flag is captured on entry, so the toggle below flips it relative to its value when
        // this call started.
        final boolean flag = RuntimeFlags.toggled;
        DateFormats.separator = AppSettings.dateSeparator().getText();
        DateFormats.dmyHmPattern = DateFormats.stringTable[6] + DateFormats.separator + DateFormats.stringTable[5] + DateFormats.separator + DateFormats.stringTable[3];
        DateFormats.mdyHmPattern = DateFormats.stringTable[5] + DateFormats.separator + DateFormats.stringTable[6] + DateFormats.separator + DateFormats.stringTable[3];
        DateFormats.formatsById.put(DateFormats.idDmyHm, new DateFormatEntry(DateFormats.dmyHmPattern, DateFormats.mdyHmPattern, DateFormats.idDmyHm));
        DateFormats.dmyPattern = DateFormats.stringTable[6] + DateFormats.separator + DateFormats.stringTable[5] + DateFormats.separator + DateFormats.stringTable[4];
        DateFormats.mdyPattern = DateFormats.stringTable[5] + DateFormats.separator + DateFormats.stringTable[6] + DateFormats.separator + DateFormats.stringTable[4];
        DateFormats.formatsById.put(DateFormats.idDmy, new DateFormatEntry(DateFormats.dmyPattern, DateFormats.mdyPattern, DateFormats.idDmy));
        DateFormats.eeeDmyHmPattern = DateFormats.stringTable[0] + DateFormats.separator + DateFormats.stringTable[5] + DateFormats.separator + DateFormats.stringTable[3];
        DateFormats.eeeMdyHmPattern = DateFormats.stringTable[2] + DateFormats.separator + DateFormats.stringTable[6] + DateFormats.separator + DateFormats.stringTable[3];
        DateFormats.formatsById.put(DateFormats.idEeeDmyHm, new DateFormatEntry(DateFormats.eeeDmyHmPattern, DateFormats.eeeMdyHmPattern, DateFormats.idEeeDmyHm));
        DateFormats.eeeDmyPattern = DateFormats.stringTable[0] + DateFormats.separator + DateFormats.stringTable[5] + DateFormats.separator + DateFormats.stringTable[4];
        DateFormats.eeeMdyPattern = DateFormats.stringTable[2] + DateFormats.separator + DateFormats.stringTable[6] + DateFormats.separator + DateFormats.stringTable[4];
        DateFormats.formatsById.put(DateFormats.idEeeDmy, new DateFormatEntry(DateFormats.eeeDmyPattern, DateFormats.eeeMdyPattern, DateFormats.idEeeDmy));
        DateFormats.dmPattern = DateFormats.stringTable[6] + DateFormats.separator + DateFormats.stringTable[5];
        DateFormats.mdPattern = DateFormats.stringTable[5] + DateFormats.separator + DateFormats.stringTable[6];
        DateFormats.formatsById.put(DateFormats.idDm, new DateFormatEntry(DateFormats.dmPattern, DateFormats.mdPattern, DateFormats.idDm));
        DateFormats.eeeDmPattern = DateFormats.stringTable[0] + DateFormats.separator + DateFormats.stringTable[5];
        DateFormats.eeeMdPattern = DateFormats.stringTable[2] + DateFormats.separator + DateFormats.stringTable[6];
        DateFormats.formatsById.put(DateFormats.idEeeDm, new DateFormatEntry(DateFormats.eeeDmPattern, DateFormats.eeeMdPattern, DateFormats.idEeeDm));
        DateFormats.dmYyyyyPattern = DateFormats.stringTable[6] + DateFormats.separator + DateFormats.stringTable[5] + DateFormats.separator + DateFormats.stringTable[1];
        DateFormats.mdYyyyyPattern = DateFormats.stringTable[5] + DateFormats.separator + DateFormats.stringTable[6] + DateFormats.separator + DateFormats.stringTable[1];
        DateFormats.formatsById.put(DateFormats.idDmmmmYyyyy, new DateFormatEntry(DateFormats.dmYyyyyPattern, DateFormats.mdYyyyyPattern, DateFormats.idDmmmmYyyyy));
        DateFormats.formatsById.put(DateFormats.idYyyyyMmDd, new DateFormatEntry(DateFormats.dmYyyyyPattern, DateFormats.mdYyyyyPattern, DateFormats.idDmmmmYyyyy));
        // RuntimeFlags.toggled is flipped only when SPVFrame.toggleEnabled is set.
        if (SPVFrame.toggleEnabled) {
            RuntimeFlags.toggled = !flag;
        }
    }
    
    /**
     * An id with no entry falls back to dmyPattern and ignores the order key; for example, an id
     * of -1 gives dmyPattern.
     */
    static String getPattern(final int n, final String s) {
        final DateFormatEntry entry = DateFormats.formatsById.get(n);
        String pattern;
        if (null != entry) {
            pattern = entry.getPattern(s);
        }
        else {
            pattern = DateFormats.dmyPattern;
        }
        return pattern;
    }
    
    /**
     * Returns one formatted string per table entry, in HashMap iteration order, which is not
     * fixed.
     */
    static Vector<String> formatAll(final Date date, final String s) {
        // Read before refreshSeparator runs, so a toggle made by that call does not affect this
        // one. When the flag is set, the result is empty.
        final boolean flag = RuntimeFlags.toggled;
        refreshSeparator();
        final Vector<String> result = new Vector<>();
        for (final DateFormatEntry entry : DateFormats.formatsById.values()) {
            if (flag) {
                return result;
            }
            result.add(format(date, entry, s));
            if (flag) {
                break;
            }
        }
        return result;
    }
    
    /**
     * A fresh SimpleDateFormat per call avoids sharing that class's mutable state between callers.
     */
    private static String format(final Date date, final DateFormatEntry entry, final String s) {
        return new SimpleDateFormat(entry.getPattern(s)).format(date);
    }
    
    /**
     * Matches the custom format text against each entry's pattern under the order keys stringTable
     * 9, 8 and 7. It returns the id of the first matching entry in map iteration order, or -1 when
     * none matches.
     */
    static int findCustomFormatId() {
        final boolean flag = RuntimeFlags.toggled;
        final String pattern = AppSettings.customDateFormat().getText();
        int matched;
        for (final DateFormatEntry entry : DateFormats.formatsById.values()) {
            matched = pattern.equals(entry.getPattern(DateFormats.stringTable[9])) ? 1 : 0;
            if (flag) {
                return matched;
            }
            if (matched != 0 || pattern.equals(entry.getPattern(DateFormats.stringTable[8])) || pattern.equals(entry.getPattern(DateFormats.stringTable[7]))) {
                return entry.getId();
            }
            if (flag) {
                break;
            }
        }
        return -1;
    }
    
    /**
     * idDmy is always in the table, so this lookup never finds a missing entry.
     */
    static String getDefaultPattern(final String s) {
        return DateFormats.formatsById.get(DateFormats.defaultFormatId).getPattern(s);
    }
    
    /**
     * Builds a format from the user's custom pattern on each call; a pattern SimpleDateFormat
     * rejects throws IllegalArgumentException.
     */
    public static String formatCustom(final Date date) {
        return new SimpleDateFormat(AppSettings.customDateFormat().getText()).format(date);
    }
    
    /**
     * Uses the idDmy entry, with the date order setting text as the key for choosing its pattern.
     */
    public static String formatShortDate(final Date date) {
        return new SimpleDateFormat(getPattern(DateFormats.idDmy, AppSettings.dateOrder().getText())).format(date);
    }
    
    public static String formatDayMonth(final Date date) {
        return new SimpleDateFormat(getPattern(DateFormats.idDm, AppSettings.dateOrder().getText())).format(date);
    }
    
    /**
     * Returns a new instance on each call, so callers may keep or change it without affecting
     * others.
     */
    public static SimpleDateFormat createShortDateFormat() {
        return new SimpleDateFormat(getPattern(DateFormats.idDmy, AppSettings.dateOrder().getText()));
    }
    
    public static String formatWithShortDateFormat(final Date date) {
        return createShortDateFormat().format(date);
    }
    
    /**
     * stringTable 8 maps to DMY and stringTable 7 to MDY; any other string, unrecognised ones
     * included, gives YMD. A null argument throws NullPointerException.
     */
    public static com.brabeza.DateOrder toDateOrder(final String s) {
        com.brabeza.DateOrder order;
        if (s.equals(DateFormats.stringTable[8])) {
            order = com.brabeza.DateOrder.DMY;
        }
        else {
            if (s.equals(DateFormats.stringTable[7])) {
                return com.brabeza.DateOrder.MDY;
            }
            order = com.brabeza.DateOrder.YMD;
        }
        return order;
    }
    
    // first step of decoding an embedded string: single characters get an extra XOR
    private static char[] xorChars(final String s) {
        final char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x5f;
        }
        return chars;
    }
    
    // second step of decoding an embedded string: XOR with a five-value key
    private static String decode(final char[] chars) {
        // Index i takes the key at i % 5; for example i = 6 uses the second key, 53. Interning
        // makes equal results share one String.
        int index = 0;
        do {
            final int key;
            switch (index % 5) {
                case 0:
                    key = 31;
                    break;
                case 1:
                    key = 53;
                    break;
                case 2:
                    key = 51;
                    break;
                case 3:
                    key = 7;
                    break;
                default:
                    key = 95;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
}
