/*
 * Builds a table of date pattern pairs, each a primary form and an alternate form, with each pair
 * stored at the slot given by its DateSettings value, and formats Date values with
 * SimpleDateFormat using them. Some patterns are joined from pieces in encodedPatterns with a
 * separator read from Preferences, and the others are decoded whole. refreshFormats rereads the
 * separator and rebuilds only the entries that contain it. getPattern, indexOfPattern and
 * getDefaultPattern read the table, and the format helpers pick the inverted form from a
 * preference. The small public methods near the end only forward to these.
 */
package com.brabeza.app;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import com.brabeza.DateSettings;

public class DateFormats  {

    /**
     * Ten strings, each passed first through decodeChars and then through decodeString. Entry 7 is
     * the settings key for the separator, and entries 0 and 1 are also settings keys; the others
     * are pattern pieces. Static fields initialize in textual order, so this array must stay above
     * every field that indexes into it.
     */
    private static final String[] encodedPatterns = {
            decodeString(
                    decodeChars("")),
            decodeString(
                    decodeChars("")),
            decodeString(
                    decodeChars("")),
            decodeString(
                    decodeChars("")),
            decodeString(
                    decodeChars("")),
            decodeString(
                    decodeChars("")),
            decodeString(
                    decodeChars("")),
            decodeString(
                    decodeChars("")),
            decodeString(
                    decodeChars("")),
            decodeString(
                    decodeChars(""))
    };

    /**
     * The capacity is only a hint. add(index, e) in the static block throws
     * IndexOutOfBoundsException when index is greater than the current size, so each entry ends up
     * at its own index only if the entries are added in rising index order starting at 0.
     */
    private static ArrayList<DateFormatEntry> formatEntries = new ArrayList<DateFormatEntry>(DateSettings.DD_MM_YYYY.getValue() + 1);

    /**
     * Read once at class load. Every field built from it keeps this value until refreshFormats
     * runs.
     */
    private static String separator = Preferences.getSetting(encodedPatterns[7]);

    public static final int ddMmYyHhMmIndex = DateSettings.DD_MM_YY_HH_MM.getValue();
    /**
     * The primary and alternate forms use the same pieces, with pieces 5 and 9 swapped. With
     * separator "/", the primary form is piece5 + "/" + piece9 + "/" + piece6 and the alternate is
     * piece9 + "/" + piece5 + "/" + piece6.
     */
    public static String ddMmYyHhMmFull = encodedPatterns[5] + separator + encodedPatterns[9] + separator + encodedPatterns[6];
    public static String ddMmYyHhMmAlt = encodedPatterns[9] + separator + encodedPatterns[5] + separator + encodedPatterns[6];

    public static final int ddMmYyIndex = DateSettings.DD_MM_YY.getValue();
    public static String ddMmYyFull = encodedPatterns[5] + separator + encodedPatterns[9] + separator + encodedPatterns[8];
    public static String ddMmYyAlt = encodedPatterns[9] + separator + encodedPatterns[5] + separator + encodedPatterns[8];

    public static final int ddMmmmmYyyyHhMmIndex = DateSettings.DD_MMMMM_YYYY_HH_MM.getValue();
    /**
     * Decoded whole with no separator, so refreshFormats never rebuilds this one or any of the
     * other directly decoded patterns.
     */
    public static String ddMmmmmYyyyHhMmPattern = decodeString(decodeChars(""));
    public static String ddMmmmmYyyyHhMmAlt = decodeString(decodeChars(""));

    public static final int ddMmmmmYyyyIndex = DateSettings.DD_MMMMM_YYYY.getValue();
    public static String ddMmmmmYyyyPattern = decodeString(decodeChars(""));
    public static String ddMmmmmYyyyAlt = decodeString(decodeChars(""));

    public static final int ddMmmHhMmIndex = DateSettings.DD_MMM_HH_MM.getValue();
    public static String ddMmmHhMmPattern = decodeString(decodeChars(""));
    public static String ddMmmHhMmAlt = decodeString(decodeChars(""));

    public static final int ddMmmYyIndex = DateSettings.DD_MMM_YY.getValue();
    public static String ddMmmYyPattern = decodeString(decodeChars(""));
    public static String ddMmmYyAlt = decodeString(decodeChars(""));

    public static final int ddMmmmmIndex = DateSettings.DD_MMMMM.getValue();
    public static String ddMmmmmPattern = decodeString(decodeChars(""));
    public static String ddMmmmmAlt = decodeString(decodeChars(""));

    public static final int ddMmmIndex = DateSettings.DD_MMM.getValue();
    public static String ddMmmPattern = decodeString(decodeChars(""));
    public static String ddMmmAlt = decodeString(decodeChars(""));

    public static final int eeeDdMmYyHhMmIndex = DateSettings.EEE_DD_MM_YY_HH_MM.getValue();
    public static String eeeDdMmYyHhMmPattern = encodedPatterns[3] + separator + encodedPatterns[9] + separator + encodedPatterns[6];
    public static String eeeDdMmYyHhMmAlt = encodedPatterns[4] + separator + encodedPatterns[5] + separator + encodedPatterns[6];

    public static final int eeeDdMmYyIndex = DateSettings.EEE_DD_MM_YY.getValue();
    public static String eeeDdMmYyPattern = encodedPatterns[3] + separator + encodedPatterns[9] + separator + encodedPatterns[8];
    public static String eeeDdMmYyAlt = encodedPatterns[4] + separator + encodedPatterns[5] + separator + encodedPatterns[8];

    public static final int eeeDdMmmYyIndex = DateSettings.EEE_DD_MMM_YY.getValue();
    public static String eeeDdMmmYyPattern = decodeString(decodeChars(""));
    public static String eeeDdMmmYyAlt = decodeString(decodeChars(""));

    public static final int eeeHhMmIndex = DateSettings.EEE_HH_MM.getValue();
    public static String eeeHhMmPattern = decodeString(decodeChars(""));

    public static final int ddMmIndex = DateSettings.DD_MM.getValue();
    public static String ddMmPattern = encodedPatterns[5] + separator + encodedPatterns[9];
    public static String ddMmAlt = encodedPatterns[9] + separator + encodedPatterns[5];

    public static final int ddIndex = DateSettings.DD.getValue();
    public static String ddPattern = encodedPatterns[5];

    public static final int hhMmIndex = DateSettings.HH_MM.getValue();
    public static String hhMmPattern = decodeString(decodeChars(""));

    public static final int eeeDdMmmIndex = DateSettings.EEE_DD_MMM.getValue();
    public static String eeeDdMmmPattern = decodeString(decodeChars(""));
    public static String eeeDdMmmAlt = decodeString(decodeChars(""));

    public static final int eeeDdMmIndex = DateSettings.EEE_DD_MM.getValue();
    public static String eeeDdMmShortPattern = encodedPatterns[3] + separator + encodedPatterns[9];
    public static String eeeDdMmShortAlt = encodedPatterns[4] + separator + encodedPatterns[5];

    public static final int eeeDdIndex = DateSettings.EEE_DD.getValue();
    public static String eeeDdPattern = encodedPatterns[3];

    public static final int ddMmYyyyIndex = DateSettings.DD_MM_YYYY.getValue();
    public static String ddMmYyyyPattern = encodedPatterns[5] + separator + encodedPatterns[9] + separator + encodedPatterns[2];
    public static String ddMmYyyyAlt = encodedPatterns[9] + separator + encodedPatterns[5] + separator + encodedPatterns[2];

     /**
      * Slot read by getDefaultPattern. It is also the pattern that getPattern falls back to when a
      * stored entry is null.
      */
     private static final int defaultIndex = ddMmYyIndex;

    static {
        // Each add inserts at the position given by the entry's own index. The list only lines up
        // with the DateSettings values if those values count up from 0 in this same order.
        formatEntries.add(ddMmYyHhMmIndex,
                new DateFormatEntry(ddMmYyHhMmFull, ddMmYyHhMmAlt, ddMmYyHhMmIndex));
        formatEntries.add(ddMmYyIndex,
                new DateFormatEntry(ddMmYyFull, ddMmYyAlt, ddMmYyIndex));

        formatEntries.add(ddMmmmmYyyyHhMmIndex,
                new DateFormatEntry(ddMmmmmYyyyHhMmPattern, ddMmmmmYyyyHhMmAlt, ddMmmmmYyyyHhMmIndex));
        formatEntries.add(ddMmmmmYyyyIndex,
                new DateFormatEntry(ddMmmmmYyyyPattern, ddMmmmmYyyyAlt, ddMmmmmYyyyIndex));
        formatEntries.add(ddMmmHhMmIndex,
                new DateFormatEntry(ddMmmHhMmPattern, ddMmmHhMmAlt, ddMmmHhMmIndex));
        formatEntries.add(ddMmmYyIndex,
                new DateFormatEntry(ddMmmYyPattern, ddMmmYyAlt, ddMmmYyIndex));
        formatEntries.add(ddMmmmmIndex,
                new DateFormatEntry(ddMmmmmPattern, ddMmmmmAlt, ddMmmmmIndex));
        formatEntries.add(ddMmmIndex,
                new DateFormatEntry(ddMmmPattern, ddMmmAlt, ddMmmIndex));
        formatEntries.add(eeeDdMmYyHhMmIndex,
                new DateFormatEntry(eeeDdMmYyHhMmPattern, eeeDdMmYyHhMmAlt, eeeDdMmYyHhMmIndex));
        formatEntries.add(eeeDdMmYyIndex,
                new DateFormatEntry(eeeDdMmYyPattern, eeeDdMmYyAlt, eeeDdMmYyIndex));
        formatEntries.add(eeeDdMmmYyIndex,
                new DateFormatEntry(eeeDdMmmYyPattern, eeeDdMmmYyAlt, eeeDdMmmYyIndex));
        // The primary and alternate forms are the same string, so the inverted flag has no effect
        // on this entry; the dd and hhMm entries below work the same way.
        formatEntries.add(eeeHhMmIndex,
                new DateFormatEntry(eeeHhMmPattern, eeeHhMmPattern, eeeHhMmIndex));
        formatEntries.add(ddMmIndex,
                new DateFormatEntry(ddMmPattern, ddMmAlt, ddMmIndex));
        formatEntries.add(ddIndex,
                new DateFormatEntry(ddPattern, ddPattern, ddIndex));
        formatEntries.add(hhMmIndex,
                new DateFormatEntry(hhMmPattern, hhMmPattern, hhMmIndex));
        formatEntries.add(eeeDdMmmIndex,
                new DateFormatEntry(eeeDdMmmPattern, eeeDdMmmAlt, eeeDdMmmIndex));
        formatEntries.add(eeeDdMmIndex,
                new DateFormatEntry(eeeDdMmShortPattern, eeeDdMmShortAlt, eeeDdMmIndex));
        formatEntries.add(eeeDdIndex,
                new DateFormatEntry(eeeDdPattern, eeeDdPattern, eeeDdIndex));
        formatEntries.add(ddMmYyyyIndex,
                new DateFormatEntry(ddMmYyyyPattern, ddMmYyyyAlt, ddMmYyyyIndex));
    }

    /**
     * Rebuilds the seven entries whose strings include the separator and leaves the other entries
     * as they are. It uses set rather than add because the slots already exist from the static
     * block.
     */
    static void refreshFormats(){
        // Read once at the start; the value only decides, after the rebuild, whether
        // MainWindow.counter is incremented.
        int i = Preferences.dispatching;

        separator = Preferences.getSetting(encodedPatterns[7]);


        ddMmYyHhMmFull = encodedPatterns[5] + separator + encodedPatterns[9] + separator + encodedPatterns[6];
        ddMmYyHhMmAlt = encodedPatterns[9] + separator + encodedPatterns[5] + separator + encodedPatterns[6];
        formatEntries.set(ddMmYyHhMmIndex,
                new DateFormatEntry(ddMmYyHhMmFull, ddMmYyHhMmAlt, ddMmYyHhMmIndex));

        ddMmYyFull = encodedPatterns[5] + separator + encodedPatterns[9] + separator + encodedPatterns[8];
        ddMmYyAlt = encodedPatterns[9] + separator + encodedPatterns[5] + separator + encodedPatterns[8];
        formatEntries.set(ddMmYyIndex,
                new DateFormatEntry(ddMmYyFull, ddMmYyAlt, ddMmYyIndex));

        eeeDdMmYyHhMmPattern = encodedPatterns[3] + separator + encodedPatterns[9] + separator + encodedPatterns[6];
        eeeDdMmYyHhMmAlt = encodedPatterns[4] + separator + encodedPatterns[5] + separator + encodedPatterns[6];
        formatEntries.set(eeeDdMmYyHhMmIndex,
                new DateFormatEntry(eeeDdMmYyHhMmPattern, eeeDdMmYyHhMmAlt, eeeDdMmYyHhMmIndex));

        eeeDdMmYyPattern = encodedPatterns[3] + separator + encodedPatterns[9] + separator + encodedPatterns[8];
        eeeDdMmYyAlt = encodedPatterns[4] + separator + encodedPatterns[5] + separator + encodedPatterns[8];
        formatEntries.set(eeeDdMmYyIndex,
                new DateFormatEntry(eeeDdMmYyPattern, eeeDdMmYyAlt, eeeDdMmYyIndex));

        ddMmPattern = encodedPatterns[5] + separator + encodedPatterns[9];
        ddMmAlt = encodedPatterns[9] + separator + encodedPatterns[5];
        formatEntries.set(ddMmIndex,
                new DateFormatEntry(ddMmPattern, ddMmAlt, ddMmIndex));

        eeeDdMmShortPattern = encodedPatterns[3] + separator + encodedPatterns[9];
        eeeDdMmShortAlt = encodedPatterns[4] + separator + encodedPatterns[5];
        formatEntries.set(eeeDdMmIndex,
                new DateFormatEntry(eeeDdMmShortPattern, eeeDdMmShortAlt, eeeDdMmIndex));

        ddMmYyyyPattern = encodedPatterns[5] + separator + encodedPatterns[9] + separator + encodedPatterns[2];
        ddMmYyyyAlt = encodedPatterns[9] + separator + encodedPatterns[5] + separator + encodedPatterns[2];
        formatEntries.set(ddMmYyyyIndex,
                new DateFormatEntry(ddMmYyyyPattern, ddMmYyyyAlt, ddMmYyyyIndex));

        if(i!=0)
            ++MainWindow.counter;
    }

    /**
     * If the index is outside 0 to size-1, get throws IndexOutOfBoundsException. ddMmYyFull is
     * returned only when the stored entry itself is null.
     */
    public static String getPattern(int index, boolean inverted) {
        DateFormatEntry formatEntry = formatEntries.get(index);
        return (null != formatEntry) ? formatEntry.getPattern(inverted) : ddMmYyFull;
    }

    /**
     * Refreshes first, so the samples use the current separator. Otherwise it returns one
     * formatted string per entry, in index order. If Preferences.dispatching is non-zero, the loop
     * returns before adding anything and the result is empty.
     */
    public static Vector<String> formatAll(Date date, boolean inverted){
        int i = Preferences.dispatching;
        refreshFormats();

        Vector<String> out = new Vector<>();
        for(DateFormatEntry dfe : formatEntries){
            if(i!=0)
                return out;
            out.add(formatWith(date, dfe, inverted));
            if(i!=0)
                break;
        }
        return out;
    }

    /**
     * Builds a new SimpleDateFormat on each call, using the default locale.
     */
    private static String formatWith(Date date, DateFormatEntry de, boolean inverted){
        SimpleDateFormat sdf = new SimpleDateFormat(de.getPattern(inverted));
        return sdf.format(date);
    }

    /**
     * Each entry's inverted form is tested before its normal form, and the first entry that
     * matches either one gives the result. -1 means nothing matched. pattern must be non-null,
     * because equals is called on it.
     */
    public static int indexOfPattern(String pattern){
        int i = Preferences.dispatching;
        for(DateFormatEntry entry : formatEntries){
            boolean b = pattern.equals(entry.getPattern(true));
            // With dispatching non-zero, only the first entry's inverted form is checked, and the
            // result is 1 or 0 rather than an index.
            if(i!=0)
                return b?1:0;
            if(b || pattern.equals(entry.getPattern(false)))
                return  entry.getIndex();
            if(i!=0)
                break;
        }

        return -1;
    }

    /**
     * Always reads the ddMmYy slot through defaultIndex, so that slot must have been filled.
     */
    public static String getDefaultPattern(boolean inverted){
        return formatEntries.get(defaultIndex).getPattern(inverted);
    }

    /**
     * Ignores the table and formats with whatever pattern string is stored under settings key 0.
     */
    public static String formatDefault(Date date){
        String pattern = Preferences.getSetting(encodedPatterns[0]);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    public static String formatDate(Date date){
        // reversed is true exactly when the setting stored under key 1 is the empty string. Either
        // way the date is formatted with the ddMmYy entry.
        boolean reversed = Preferences.getSetting(encodedPatterns[1]).equals("");
        SimpleDateFormat sdf = new SimpleDateFormat(getPattern(ddMmYyIndex, reversed));
        return sdf.format(date);
    }

    /**
     * Same choice of form as formatDate, but it uses the two-part ddMm entry.
     */
    public static String formatDayMonth(Date date){
        String pref = Preferences.getSetting(encodedPatterns[1]);
        boolean reversed = pref.equals("");
        SimpleDateFormat sdf = new SimpleDateFormat(getPattern(ddMmIndex, reversed));
        return sdf.format(date);
    }

    /**
     * Builds a new formatter on each call, so a change to the preference shows up on the next
     * call.
     */
    public static SimpleDateFormat createDefaultFormatter(){
        String pref = Preferences.getSetting(encodedPatterns[1]);
        boolean reversed = pref.equals("");
        return new SimpleDateFormat(getPattern(ddMmYyIndex, reversed));
    }

    public static String formatWithDefaultFormatter(Date date){
        return createDefaultFormatter().format(date);
    }

    /** Stores the date separator the patterns are built with (read again by refreshFormats). */
    static void setSeparator(String value){
        // Only the preference is written here. The built patterns keep the old separator until
        // refreshFormats runs, which formatAll does on every call.
        Preferences.setSetting(encodedPatterns[7], value);
    }

    /** Stores the date separator the patterns are built with, as the date selection version's options call it. */
    public static void useSeparator(String value){
        setSeparator(value);
    }

    // The names the settings store and dialogs of the 034 classes call these methods by.
    public static String currentDate(boolean inverted){
        return getDefaultPattern(inverted);
    }

    public static String format(boolean inverted){
        return getDefaultPattern(inverted);
    }

    public static String defaultSample(boolean inverted){
        return getDefaultPattern(inverted);
    }

    /**
     * Behaves exactly like getPattern, including the null fallback and the index range rule.
     */
    public static String formatAt(int index, boolean inverted){
        return getPattern(index, inverted);
    }

    public static int indexOf(String pattern){
        return indexOfPattern(pattern);
    }

    /**
     * Like formatAll, this also rebuilds the entries that depend on the separator.
     */
    public static Vector<String> samples(Date date, boolean inverted){
        return formatAll(date, inverted);
    }

    // First decoding step: only strings shorter than two characters get their first char xored.
    private static char[] decodeChars(String from) {
        // toCharArray returns a new array, so the changes made below never touch the argument
        // string.
        char[] chars = from.toCharArray();

        if (chars.length < 2) {
            chars[0] ^= 0xB ;
        }

        return chars;
    }

    // Second decoding step: xors every char with a five-value rolling key.
    private static String decodeString(char[] chars) {
        // Each char's key depends on its position modulo 5. For example, the char at index 6 is
        // xored with 0x1B because 6 % 5 = 1.
        for (int i = 0; i < chars.length; i++) {
            switch (i % 5) {
                case 0:
                    chars[i] ^= 0x47;
                    break;
                case 1:
                    chars[i] ^= 0x1B;
                    break;
                case 2:
                    chars[i] ^= 0x7F;
                    break;
                case 3:
                    chars[i] ^= 0x69;
                    break;
                default:
                    chars[i] ^= 0xB;
            }
        }

        // intern returns the canonical String instance, so equal decoded results share one object.
        return new String(chars).intern();
    }

}
