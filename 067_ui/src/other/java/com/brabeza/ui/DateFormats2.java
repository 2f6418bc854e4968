/*
 * Builds a registry of date formatters keyed by integer style codes taken from DateFormatInfo.
 * Each style has a main pattern and an alternate pattern, built from decoded string pieces joined
 * by a separator read from ConfigStore. The static block pairs these patterns into DateFormatter
 * objects stored in a HashMap. Static initialisers run in textual order, so the separator is set
 * before any pattern that uses it, and the map is filled only after every pattern field exists.
 * format uses the formatter registered under the default day-month-year style.
 */
package com.brabeza.ui;

import java.util.HashMap;

import com.brabeza.DateFormatInfo;

public class DateFormats2 {
    /**
     * Keys are boxed style codes. If two DateFormatInfo values shared a code, the later put in the
     * static block would replace the earlier formatter.
     */
    private static HashMap<Integer, DateFormatter> formats = new HashMap<Integer, DateFormatter>();
    /**
     * Read once at class load. Every multi-part pattern below places this value between its
     * pieces, so a later configuration change does not alter them.
     */
    private static String separator = ConfigStore.getValue(xorDecode(toXorChars("")));
    public static final int dayMonthYearTimeStyle = DateFormatInfo.DD_MM_YY_HH_MM.getValue();
    /**
     * Three decoded pieces joined by two separators; for example, pieces A, B, C with separator S
     * give ASBSC.
     */
    public static String dayMonthYearTimePattern = xorDecode(toXorChars("")) + separator + xorDecode(toXorChars("")) + separator + xorDecode(toXorChars("")) ;
    /**
     * Alternate form, passed to the same DateFormatter as its second pattern.
     */
    public static String dayMonthYearTimeAltPattern = xorDecode(toXorChars("")) + separator + xorDecode(toXorChars("")) + separator + xorDecode(toXorChars("")) ;
    public static final int dayMonthYearStyle = DateFormatInfo.DD_MM_YY.getValue();
    public static String dayMonthYearPattern = xorDecode(toXorChars("")) + separator + xorDecode(toXorChars("")) + separator + xorDecode(toXorChars("")) ;
    public static String dayMonthYearAltPattern = xorDecode(toXorChars("")) + separator + xorDecode(toXorChars("")) + separator + xorDecode(toXorChars("")) ;
    public static final int longMonthYearTimeStyle = DateFormatInfo.DD_MMMMM_YYYY_HH_MM.getValue();
    /**
     * Single-piece patterns contain no separator, so configuration does not change them.
     */
    public static String longMonthYearTimePattern = xorDecode(toXorChars(""));
    public static String longMonthYearTimeAltPattern = xorDecode(toXorChars(""));
    public static final int longMonthYearStyle = DateFormatInfo.DD_MMMMM_YYYY.getValue();
    public static String longMonthYearPattern = xorDecode(toXorChars(""));
    public static String longMonthYearAltPattern = xorDecode(toXorChars(""));
    public static final int shortMonthTimeStyle = DateFormatInfo.DD_MMM_HH_MM.getValue();
    public static String shortMonthTimePattern = xorDecode(toXorChars(""));
    public static String shortMonthTimeAltPattern = xorDecode(toXorChars(""));
    public static final int shortMonthYearStyle = DateFormatInfo.DD_MMM_YY.getValue();
    public static String shortMonthYearPattern = xorDecode(toXorChars(""));
    public static String shortMonthYearAltPattern = xorDecode(toXorChars(""));
    public static final int longMonthStyle = DateFormatInfo.DD_MMMMM.getValue();
    public static String longMonthPattern = xorDecode(toXorChars(""));
    public static String longMonthAltPattern = xorDecode(toXorChars(""));
    public static final int shortMonthStyle = DateFormatInfo.DD_MMM.getValue();
    public static String shortMonthPattern = xorDecode(toXorChars(""));
    public static String shortMonthAltPattern = xorDecode(toXorChars(""));
    public static final int weekdayDayMonthYearTimeStyle = DateFormatInfo.EEE_DD_MM_YY_HH_MM.getValue();
    /**
     * The pattern fields are public and non-final, but the static block runs only once, so
     * reassigning one after class load does not rebuild its map entry.
     */
    public static String weekdayDayMonthYearTimePattern = xorDecode(toXorChars("")) + 
    separator + xorDecode(toXorChars("")) + separator + xorDecode(toXorChars("")) ;
    public static String weekdayDayMonthYearTimeAltPattern = xorDecode(toXorChars("")) + 
    separator + xorDecode(toXorChars("")) + separator + xorDecode(toXorChars("")) ;
    public static final int weekdayDayMonthYearStyle = DateFormatInfo.EEE_DD_MM_YY.getValue();
    public static String weekdayDayMonthYearPattern = xorDecode(toXorChars("")) + 
    separator + xorDecode(toXorChars("")) + separator + xorDecode(toXorChars("")) ;
    public static String weekdayDayMonthYearAltPattern = xorDecode(toXorChars("")) + 
    separator + xorDecode(toXorChars("")) + separator + xorDecode(toXorChars("")) ;
    public static final int weekdayDayShortMonthYearStyle = DateFormatInfo.EEE_DD_MMM_YY.getValue();
    public static String weekdayDayShortMonthYearPattern = xorDecode(toXorChars(""));
    public static String weekdayDayShortMonthYearAltPattern = xorDecode(toXorChars(""));
    public static final int weekdayTimeStyle = DateFormatInfo.EEE_HH_MM.getValue();
    /**
     * Weekday-time has no alternate; the static block passes its one pattern twice.
     */
    public static String weekdayTimePattern = xorDecode(toXorChars(""));
    public static final int dayMonthStyle = DateFormatInfo.DD_MM.getValue();
    public static String dayMonthPattern = xorDecode(toXorChars("")) + separator + xorDecode(toXorChars("")) ;
    public static String dayMonthAltPattern = xorDecode(toXorChars("")) + separator + xorDecode(toXorChars("")) ;
    public static final int dayStyle = DateFormatInfo.DD.getValue();
    public static String dayPattern = xorDecode(toXorChars(""));
    public static final int timeStyle = DateFormatInfo.HH_MM.getValue();
    public static String timePattern = xorDecode(toXorChars(""));
    public static final int weekdayDayShortMonthStyle = DateFormatInfo.EEE_DD_MMM.getValue();
    public static String weekdayDayShortMonthPattern = xorDecode(toXorChars(""));
    public static String weekdayDayShortMonthAltPattern = xorDecode(toXorChars(""));
    public static final int weekdayDayMonthStyle = DateFormatInfo.EEE_DD_MM.getValue();
    public static String weekdayDayMonthPattern = xorDecode(toXorChars("")) + 
    separator + xorDecode(toXorChars("")) ;
    public static String weekdayDayMonthAltPattern = xorDecode(toXorChars("")) + 
    separator + xorDecode(toXorChars("")) ;
    public static final int weekdayDayStyle = DateFormatInfo.EEE_DD.getValue();
    public static String weekdayDayPattern = xorDecode(toXorChars(""));
    public static final int dayMonthYearFullStyle = DateFormatInfo.DD_MM_YYYY.getValue();
    public static String dayMonthYearFullPattern = xorDecode(toXorChars("")) + separator + xorDecode(toXorChars("")) + separator + xorDecode(toXorChars("")) ;
    public static String dayMonthYearFullAltPattern = xorDecode(toXorChars("")) + separator + xorDecode(toXorChars("")) + separator + xorDecode(toXorChars("")) ;
    public static final int isoDateStyle = DateFormatInfo.YYYY_MM_DD.getValue();
    public static String isoDatePattern = xorDecode(toXorChars("")) + separator + xorDecode(toXorChars("")) + separator + xorDecode(toXorChars("")) ;
    /**
     * Set at its textual position, before the static block fills the map, and read only by format.
     */
    private static final int defaultStyle = dayMonthYearStyle;

    /**
     * Looks up the default style's formatter and delegates to it. This relies on the static block
     * having stored an entry under dayMonthYearStyle.
     */
    static String format(String text) {
        DateFormatter formatter = formats.get(defaultStyle);
        return formatter.format(text);
    }

    static {
        // Each entry pairs a main and an alternate pattern with the formatter's own style code.
        formats.put(dayMonthYearTimeStyle, new DateFormatter(dayMonthYearTimePattern, dayMonthYearTimeAltPattern, dayMonthYearTimeStyle));
        formats.put(dayMonthYearStyle, new DateFormatter(dayMonthYearPattern, dayMonthYearAltPattern, dayMonthYearStyle));
        formats.put(longMonthYearTimeStyle, new DateFormatter(longMonthYearTimePattern, longMonthYearTimeAltPattern, longMonthYearTimeStyle));
        formats.put(longMonthYearStyle, new DateFormatter(longMonthYearPattern, longMonthYearAltPattern, longMonthYearStyle));
        formats.put(shortMonthTimeStyle, new DateFormatter(shortMonthTimePattern, shortMonthTimeAltPattern, shortMonthTimeStyle));
        formats.put(shortMonthYearStyle, new DateFormatter(shortMonthYearPattern, shortMonthYearAltPattern, shortMonthYearStyle));
        formats.put(longMonthStyle, new DateFormatter(longMonthPattern, longMonthAltPattern, longMonthStyle));
        formats.put(shortMonthStyle, new DateFormatter(shortMonthPattern, shortMonthAltPattern, shortMonthStyle));
        formats.put(weekdayDayMonthYearTimeStyle, new DateFormatter(weekdayDayMonthYearTimePattern, weekdayDayMonthYearTimeAltPattern, weekdayDayMonthYearTimeStyle));
        formats.put(weekdayDayMonthYearStyle, new DateFormatter(weekdayDayMonthYearPattern, weekdayDayMonthYearAltPattern, weekdayDayMonthYearStyle));
        formats.put(weekdayDayShortMonthYearStyle, new DateFormatter(weekdayDayShortMonthYearPattern, weekdayDayShortMonthYearAltPattern, weekdayDayShortMonthYearStyle));
        // Styles with a single pattern pass the same string as both main and alternate.
        formats.put(weekdayTimeStyle, new DateFormatter(weekdayTimePattern, weekdayTimePattern, weekdayTimeStyle));
        formats.put(dayMonthStyle, new DateFormatter(dayMonthPattern, dayMonthAltPattern, dayMonthStyle));
        formats.put(dayStyle, new DateFormatter(dayPattern, dayPattern, dayStyle));
        formats.put(timeStyle, new DateFormatter(timePattern, timePattern, timeStyle));
        formats.put(weekdayDayShortMonthStyle, new DateFormatter(weekdayDayShortMonthPattern, weekdayDayShortMonthAltPattern, weekdayDayShortMonthStyle));
        formats.put(weekdayDayMonthStyle, new DateFormatter(weekdayDayMonthPattern, weekdayDayMonthAltPattern, weekdayDayMonthStyle));
        formats.put(weekdayDayStyle, new DateFormatter(weekdayDayPattern, weekdayDayPattern, weekdayDayStyle));
        formats.put(dayMonthYearFullStyle, new DateFormatter(dayMonthYearFullPattern, dayMonthYearFullAltPattern, dayMonthYearFullStyle));
        formats.put(isoDateStyle, new DateFormatter(dayMonthYearFullPattern, dayMonthYearFullAltPattern, dayMonthYearFullStyle));
    }

    // single-character strings get their first char masked; an empty string never leaves the loop
    private static char[] toXorChars(String text) {
        // toCharArray returns a new array, so the caller's string is not changed.
        char[] out = text.toCharArray();
        int length;
        do {
            length = out.length;
            // Arrays of two or more chars are returned unchanged, which leaves all decoding to
            // xorDecode.
            if (length >= 2) {
                return out;
            }
        } while (length == 0);
        // A one-char array is XORed here with 0x46 and then again in xorDecode with the first key
        // char, so both masks apply to the same position.
        out[0] ^= 0x46;
        return out;
    }

    /**
     * XORs each char in place with a key char picked by index mod 5, cycling D, u, a, o, F. For
     * example, index 7 gives 7 % 5 = 2, so that char is XORed with 'a'.
     */
    private static String xorDecode(char[] out) {
        int i = 0;
        int l = out.length;

        while (true) {
            char ch = out[i];
            char c;
            switch (i % 5) {
                case 0:
                    c = 'D';
                    break;
                case 1:
                    c = 'u';
                    break;
                case 2:
                    c = 'a';
                    break;
                case 3:
                    c = 'o';
                    break;
                default:
                    c = 'F';
            }
            out[i] = (char)(ch ^ c);
            i++;
            // Stops once index l - 1 has been processed.
            if (l <= i) {
                break;
            }
        }
        // new String copies the array, and intern returns the pooled instance, so equal decoded
        // strings share one object.
        return new String(out).intern();
    }
}
