/*
 * Builds, once at class load, a table of date-format pattern strings keyed by integer codes taken
 * from DateSettings. The static block first reads a separator setting. It then produces each long
 * and short pattern in one of two ways: decode unmasks a stored character sequence whole, or join
 * unmasks several parts and puts the separator between them. Each pair is wrapped in a KeyedValues
 * and stored in formatsByKey under its code. translate formats a string with the entry for the
 * default code, and class initialization guarantees the map is filled before that lookup runs.
 */
package com.brabeza.ui;

import java.util.HashMap;

import com.brabeza.DateSettings;

public class DateFormats {

      /**
       * Maps a DateSettings code to its KeyedValues and is filled only in the static block. A put
       * under a code that is already present replaces the earlier entry, so two DateSettings
       * constants with the same value would keep only the last pair.
       */
      private static HashMap<Integer, KeyedValues> formatsByKey = new HashMap<Integer, KeyedValues>();
      /**
       * Read once at class load and placed between parts by join. It must be assigned before the
       * first join call, because StringBuilder appends a null String as the text null.
       */
      private static String separator;

    /**
     * Each Key field is a blank final, assigned exactly once in the static block from its
     * DateSettings constant, and serves as that format's map key. The Long and Short fields beside
     * it are public and writable, but reassigning one later does not change the arguments already
     * passed to the KeyedValues built at class load.
     */
    public static final int dayMonthYearTimeKey;
    public static String dayMonthYearTimeLong;
    public static String dayMonthYearTimeShort;

    public static final int dayMonthYearKey;
    public static String dayMonthYearLong;
    public static String dayMonthYearShort;

    public static final int dayMonthNameYearTimeKey;
    public static String dayMonthNameYearTimeLong;
    public static String dayMonthNameYearTimeShort;

    public static final int dayMonthNameYearKey;
    public static String dayMonthNameYearLong;
    public static String dayMonthNameYearShort;

    public static final int dayMonthAbbrTimeKey;
    public static String dayMonthAbbrTimeLong;
    public static String dayMonthAbbrTimeShort;

    public static final int dayMonthAbbrYearKey;
    public static String dayMonthAbbrYearLong;
    public static String dayMonthAbbrYearShort;

    public static final int dayMonthNameKey;
    public static String dayMonthNameLong;
    public static String dayMonthNameShort;

    public static final int dayMonthAbbrKey;
    public static String dayMonthAbbrLong;
    public static String dayMonthAbbrShort;

    public static final int weekdayDayMonthYearTimeKey;
    public static String weekdayDayMonthYearTimeLong;
    public static String weekdayDayMonthYearTimeShort;
    
    public static final int weekdayDayMonthYearKey;
    public static String weekdayDayMonthYearLong;
    public static String weekdayDayMonthYearShort;
    
    public static final int weekdayDayMonthAbbrYearKey;
    public static String weekdayDayMonthAbbrYearLong;
    public static String weekdayDayMonthAbbrYearShort;

    public static final int weekdayTimeKey;
    public static String weekdayTimeFormat;

    public static final int dayMonthKey;
    public static String dayMonthLong;
    public static String dayMonthShort;

    public static final int dayKey;
    public static String dayFormat;

    public static final int timeKey;
    public static String timeFormat;

    public static final int weekdayDayMonthAbbrKey;
    public static String weekdayDayMonthAbbrLong;
    public static String weekdayDayMonthAbbrShort;

    public static final int weekdayDayMonthKey;
    public static String weekdayDayMonthLong;
    public static String weekdayDayMonthShort;

    public static final int weekdayDayKey;
    public static String weekdayDayFormat;

    public static final int dayMonthYearFullKey;
    public static String dayMonthYearFullLong;
    public static String dayMonthYearFullShort;

    public static final int isoDateKey;
    /**
     * Built like the other three-part patterns but not registered in formatsByKey, so only this
     * public field exposes it.
     */
    public static String trailingFormat;

    /**
     * Code whose entry translate uses; the static block sets it to the plain day-month-year code.
     */
    private static final int defaultFormatKey;

    static {
        // Must come first: every join below inserts this separator, and the setting name itself is
        // unmasked by the same decode routine as the patterns.
        separator = SettingsLoader.getSetting(decode(toChars("")));
        dayMonthYearTimeKey = DateSettings.DD_MM_YY_HH_MM.getValue();
        // Three-part patterns are assembled by join, so their inner separators follow the setting
        // rather than being fixed in the stored text.
        dayMonthYearTimeLong = join("", "", "");
        dayMonthYearTimeShort = join("", "", "");
        dayMonthYearKey = DateSettings.DD_MM_YY.getValue();
        dayMonthYearLong = join("", "", "");
        dayMonthYearShort = join("", "", "");
        dayMonthNameYearTimeKey = DateSettings.DD_MMMMM_YYYY_HH_MM.getValue();
        // Single-sequence patterns are unmasked whole with decode, so any separators inside them
        // are fixed and do not follow the setting.
        dayMonthNameYearTimeLong = decode(toChars(""));
        dayMonthNameYearTimeShort = decode(toChars(""));
        dayMonthNameYearKey = DateSettings.DD_MMMMM_YYYY.getValue();
        dayMonthNameYearLong = decode(toChars(""));
        dayMonthNameYearShort = decode(toChars(""));
        dayMonthAbbrTimeKey = DateSettings.DD_MMM_HH_MM.getValue();
        dayMonthAbbrTimeLong = decode(toChars(""));
        dayMonthAbbrTimeShort = decode(toChars(""));
        dayMonthAbbrYearKey = DateSettings.DD_MMM_YY.getValue();
        dayMonthAbbrYearLong = decode(toChars(""));
        dayMonthAbbrYearShort = decode(toChars(""));
        dayMonthNameKey = DateSettings.DD_MMMMM.getValue();
        dayMonthNameLong = decode(toChars(""));
        dayMonthNameShort = decode(toChars(""));
        dayMonthAbbrKey = DateSettings.DD_MMM.getValue();
        dayMonthAbbrLong = decode(toChars(""));
        dayMonthAbbrShort = decode(toChars(""));
        weekdayDayMonthYearTimeKey = DateSettings.EEE_DD_MM_YY_HH_MM.getValue();
        weekdayDayMonthYearTimeLong = join("", "", "");
        weekdayDayMonthYearTimeShort = join("", "", "");
        weekdayDayMonthYearKey = DateSettings.EEE_DD_MM_YY.getValue();
        weekdayDayMonthYearLong = join("", "", "");
        weekdayDayMonthYearShort = join("", "", "");
        weekdayDayMonthAbbrYearKey =
                DateSettings.EEE_DD_MMM_YY.getValue();
        weekdayDayMonthAbbrYearLong = decode(toChars(""));
        weekdayDayMonthAbbrYearShort = decode(toChars(""));
        weekdayTimeKey = DateSettings.EEE_HH_MM.getValue();
        weekdayTimeFormat = decode(toChars(""));
        dayMonthKey = DateSettings.DD_MM.getValue();
        dayMonthLong = join("", "");
        dayMonthShort = join("", "");
        dayKey = DateSettings.DD.getValue();
        dayFormat = decode(toChars(""));
        timeKey = DateSettings.HH_MM.getValue();
        timeFormat = decode(toChars(""));
        weekdayDayMonthAbbrKey =
                DateSettings.EEE_DD_MMM.getValue();
        weekdayDayMonthAbbrLong = decode(toChars(""));
        weekdayDayMonthAbbrShort = decode(toChars(""));
        weekdayDayMonthKey =
                DateSettings.EEE_DD_MM.getValue();
        weekdayDayMonthLong = join("", "");
        weekdayDayMonthShort = join("", "");
        weekdayDayKey = DateSettings.EEE_DD.getValue();
        weekdayDayFormat = decode(toChars(""));
        dayMonthYearFullKey = DateSettings.DD_MM_YYYY.getValue();
        dayMonthYearFullLong = join("", "", "");
        dayMonthYearFullShort = join("", "", "");
        isoDateKey = DateSettings.YYYY_MM_DD.getValue();
        trailingFormat = join("", "", "");

        // Copied after dayMonthYearKey has been set. Read earlier through the class-qualified
        // name, it would still hold 0, the int default.
        defaultFormatKey = DateFormats.dayMonthYearKey;
        // Each entry passes the long pattern, the short pattern and the code again, in that order,
        // as the KeyedValues constructor arguments used throughout.
        formatsByKey
                .put(DateFormats.dayMonthYearTimeKey,
                new KeyedValues(
                DateFormats.dayMonthYearTimeLong,
                DateFormats.dayMonthYearTimeShort,
                DateFormats.dayMonthYearTimeKey));
        formatsByKey
                .put(DateFormats.dayMonthYearKey,
                new KeyedValues(
                DateFormats.dayMonthYearLong,
                DateFormats.dayMonthYearShort,
                DateFormats.dayMonthYearKey));
        formatsByKey
                .put(DateFormats.dayMonthNameYearTimeKey,
                new KeyedValues(
                DateFormats.dayMonthNameYearTimeLong,
                DateFormats.dayMonthNameYearTimeShort,
                DateFormats.dayMonthNameYearTimeKey));
        formatsByKey
                .put(DateFormats.dayMonthNameYearKey,
                new KeyedValues(
                DateFormats.dayMonthNameYearLong,
                DateFormats.dayMonthNameYearShort,
                DateFormats.dayMonthNameYearKey));
        formatsByKey
                .put(DateFormats.dayMonthAbbrTimeKey,
                new KeyedValues(
                DateFormats.dayMonthAbbrTimeLong,
                DateFormats.dayMonthAbbrTimeShort,
                DateFormats.dayMonthAbbrTimeKey));
        formatsByKey
                .put(DateFormats.dayMonthAbbrYearKey,
                new KeyedValues(
                DateFormats.dayMonthAbbrYearLong,
                DateFormats.dayMonthAbbrYearShort,
                DateFormats.dayMonthAbbrYearKey));
        formatsByKey
                .put(DateFormats.dayMonthNameKey,
                new KeyedValues(
                DateFormats.dayMonthNameLong,
                DateFormats.dayMonthNameShort,
                DateFormats.dayMonthNameKey));
        formatsByKey
                .put(DateFormats.dayMonthAbbrKey,
                new KeyedValues(
                DateFormats.dayMonthAbbrLong,
                DateFormats.dayMonthAbbrShort,
                DateFormats.dayMonthAbbrKey));
        formatsByKey
                .put(DateFormats.weekdayDayMonthYearTimeKey,
                new KeyedValues(
                DateFormats.weekdayDayMonthYearTimeLong,
                DateFormats.weekdayDayMonthYearTimeShort,
                DateFormats.weekdayDayMonthYearTimeKey));
        formatsByKey
                .put(DateFormats.weekdayDayMonthYearKey,
                new KeyedValues(
                DateFormats.weekdayDayMonthYearLong,
                DateFormats.weekdayDayMonthYearShort,
                DateFormats.weekdayDayMonthYearKey));
        formatsByKey
                .put(DateFormats.weekdayDayMonthAbbrYearKey,
                new KeyedValues(
                DateFormats.weekdayDayMonthAbbrYearLong,
                DateFormats.weekdayDayMonthAbbrYearShort,
                DateFormats.weekdayDayMonthAbbrYearKey));
        // Formats with only one pattern, such as this one and the day, time and weekday-day
        // entries, pass it as both the long and the short value.
        formatsByKey
                .put(DateFormats.weekdayTimeKey,
                new KeyedValues(
                DateFormats.weekdayTimeFormat,
                DateFormats.weekdayTimeFormat,
                DateFormats.weekdayTimeKey));
        formatsByKey
                .put(DateFormats.dayMonthKey,
                new KeyedValues(
                DateFormats.dayMonthLong,
                DateFormats.dayMonthShort,
                DateFormats.dayMonthKey));
        formatsByKey
                .put(DateFormats.dayKey,
                new KeyedValues(
                DateFormats.dayFormat,
                DateFormats.dayFormat,
                DateFormats.dayKey));
        formatsByKey
                .put(DateFormats.timeKey,
                new KeyedValues(
                DateFormats.timeFormat,
                DateFormats.timeFormat,
                DateFormats.timeKey));
        formatsByKey
                .put(DateFormats.weekdayDayMonthAbbrKey,
                new KeyedValues(
                DateFormats.weekdayDayMonthAbbrLong,
                DateFormats.weekdayDayMonthAbbrShort,
                DateFormats.weekdayDayMonthAbbrKey));
        formatsByKey
                .put(DateFormats.weekdayDayMonthKey,
                new KeyedValues(
                DateFormats.weekdayDayMonthLong,
                DateFormats.weekdayDayMonthShort,
                DateFormats.weekdayDayMonthKey));
        formatsByKey
                .put(DateFormats.weekdayDayKey,
                new KeyedValues(
                DateFormats.weekdayDayFormat,
                DateFormats.weekdayDayFormat,
                DateFormats.weekdayDayKey));
        formatsByKey.put(DateFormats.dayMonthYearFullKey,
                new KeyedValues(
                DateFormats.dayMonthYearFullLong,
                DateFormats.dayMonthYearFullShort,
                DateFormats.dayMonthYearFullKey));
        // Registered under isoDateKey but built from the full day-month-year patterns and that
        // format's own key, so looking up either code yields a KeyedValues made from the same
        // three arguments.
        formatsByKey
                .put(DateFormats.isoDateKey,
                new KeyedValues(
                DateFormats.dayMonthYearFullLong,
                DateFormats.dayMonthYearFullShort,
                DateFormats.dayMonthYearFullKey));
    }

    /**
     * Looks up the default code's entry and delegates to its format method. The map is private and
     * nothing here removes entries, so the get finds the entry put in the static block.
     */
    static String translate(String str) {
        KeyedValues grab = formatsByKey.get(defaultFormatKey);
        return grab.format(str);
    }

    // Decodes each part and joins the parts with the separator.
    private static String join(String... encodedParts) {
        StringBuilder builder = new StringBuilder();
        for (int n = 0; n < encodedParts.length; n++) {
            // The separator goes before every part except the first. Three parts give part,
            // separator, part, separator, part, and a single part gets none; each part also passes
            // through toChars, so a one-character part gets the extra mask.
            if (n > 0) {
                builder.append(separator);
            }
            builder.append(decode(toChars(encodedParts[n])));
        }
        return builder.toString();
    }

    /**
     * Copies the string into a fresh array, so the in-place XOR in decode never touches the source
     * string. An empty input gives an empty array and is left unchanged.
     */
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        // Single-character strings carry an extra mask.
        if (chars.length == 1) {
            // A one-character input is masked with 0x68 here and then with 78 at position 0 in
            // decode, a combined XOR of 0x26 for that character. Longer inputs get only decode's
            // masks.
            chars[0] ^= 0x68;
        }
        return chars;
    }

    /**
     * XORs each character in place with a mask chosen by its position modulo 5, then returns the
     * array as an interned String, so equal results share one instance. The array passed in is
     * overwritten.
     */
    private static String decode(char[] chars) {
        for (int n = 0; n < chars.length; n++) {
            int mask;
            // The masks repeat every five characters: position 7 gives 7 % 5 = 2 and mask 121, the
            // same as position 2.
            switch (n % 5) {
                case 0:
                    mask = 78;
                    break;
                case 1:
                    mask = 37;
                    break;
                case 2:
                    mask = 121;
                    break;
                case 3:
                    mask = 96;
                    break;
                default:
                    mask = 104;
                    break;
            }
            // XOR with the same mask is its own inverse, so running this loop twice over an array
            // restores the original characters.
            chars[n] = (char) (chars[n] ^ mask);
        }
        return new String(chars).intern();
    }
}
