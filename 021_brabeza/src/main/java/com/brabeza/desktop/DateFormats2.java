/*
 * Builds a table of date pattern pairs keyed by DateStyle integer values, each pair holding a long
 * and a short pattern, and formats text with a fallback style. The static block assembles the
 * patterns from decoded pieces. Patterns with several parts are joined with a separator that is
 * read once from SettingsStore when the class loads. Static fields initialize in textual order, so
 * separator and the style ids are set before the static block runs, and every concatenation and
 * map key sees their values. formatWithDefault only reads the finished map.
 */
package com.brabeza.desktop;

import java.util.HashMap;

import com.brabeza.DateStyle;

public class DateFormats2 {
    /**
     * Maps a style id to its FormatPattern. It is filled only in the static block, and a later put
     * for an id already present replaces the earlier entry.
     */
    static private HashMap<Integer, FormatPattern> formatsById = new HashMap<Integer, FormatPattern>();
    /**
     * Long and short variants of each pattern, assigned in the static block. Those built from
     * several parts carry the separator between the parts.
     */
    public static String ddMmYyHhMmLongPattern;
    public static String ddMmYyHhMmShortPattern;
    public static String ddMmYyLongPattern;
    public static String ddMmYyShortPattern;
    public static String ddMmmmmYyyyHhMmLongPattern;
    public static String ddMmmmmYyyyHhMmShortPattern;
    public static String ddMmmmmYyyyLongPattern;
    public static String ddMmmmmYyyyShortPattern;
    public static String ddMmmHhMmLongPattern;
    public static String ddMmmHhMmShortPattern;
    public static String ddMmmYyLongPattern;
    public static String ddMmmYyShortPattern;
    public static String ddMmmmmLongPattern;
    public static String ddMmmmmShortPattern;
    public static String ddMmmLongPattern;
    public static String ddMmmShortPattern;
    public static String eeeDdMmYyHhMmLongPattern;
    public static String eeeDdMmYyHhMmShortPattern;
    public static String eeeDdMmYyLongPattern;
    public static String eeeDdMmYyShortPattern;
    public static String eeeDdMmmYyLongPattern;
    public static String eeeDdMmmYyShortPattern;
    public static String eeeHhMmPattern;
    public static String ddMmLongPattern;
    public static String ddMmShortPattern;
    public static String ddPattern;
    public static String hhMmPattern;
    public static String eeeDdMmmLongPattern;
    public static String eeeDdMmmShortPattern;
    public static String eeeDdMmLongPattern;
    public static String eeeDdMmShortPattern;
    public static String eeeDdPattern;
    public static String ddMmYyyyLongPattern;
    public static String ddMmYyyyShortPattern;
    public static String yyyyMmDdPattern;
    // separator placed between the parts of a date, read from the settings
    private static String separator = SettingsStore.getProperty(xorDecode(prepare("")));
    /**
     * Each id is the integer value of a DateStyle constant. It serves both as the map key and as
     * the id stored inside the matching FormatPattern.
     */
    public static final int ddMmYyHhMmStyle = DateStyle.DD_MM_YY_HH_MM.getValue();

    public static final int ddMmYyStyle = DateStyle.DD_MM_YY.getValue();
    public static final int ddMmmmmYyyyHhMmStyle = DateStyle.DD_MMMMM_YYYY_HH_MM.getValue();
    public static final int ddMmmmmYyyyStyle = DateStyle.DD_MMMMM_YYYY.getValue();

    public static final int ddMmmHhMmStyle = DateStyle.DD_MMM_HH_MM.getValue();
    public static final int ddMmmYyStyle = DateStyle.DD_MMM_YY.getValue();
    public static final int ddMmmmmStyle = DateStyle.DD_MMMMM.getValue();
    public static final int ddMmmStyle = DateStyle.DD_MMM.getValue();


    public static final int eeeDdMmYyHhMmStyle = DateStyle.EEE_DD_MM_YY_HH_MM.getValue();
    public static final int eeeDdMmYyStyle = DateStyle.EEE_DD_MM_YY.getValue();

    public static final int eeeDdMmmYyStyle = DateStyle.EEE_DD_MMM_YY.getValue();
    public static final int eeeHhMmStyle = DateStyle.EEE_HH_MM.getValue();

    public static final int ddMmStyle = DateStyle.DD_MM.getValue();
    public static final int ddStyle = DateStyle.DD.getValue();
    public static final int hhMmStyle = DateStyle.HH_MM.getValue();
    public static final int eeeDdMmmStyle = DateStyle.EEE_DD_MMM.getValue();
    public static final int eeeDdMmStyle = DateStyle.EEE_DD_MM.getValue();
    public static final int eeeDdStyle = DateStyle.EEE_DD.getValue();

    public static final int ddMmYyyyStyle = DateStyle.DD_MM_YYYY.getValue();
    /**
     * Set from ddMmYyStyle, which must already hold its value. Declaring it after that field
     * ensures this, because non-constant static finals initialize in source order.
     */
    private static final int fallbackStyle = ddMmYyStyle;
    public static final int yyyyMmDdStyle = DateStyle.YYYY_MM_DD.getValue();

    static {
        // Three decoded parts are joined by two separators. If separator were "/", parts a, b and
        // c would give "a/b/c".
        ddMmYyHhMmLongPattern = xorDecode(prepare("")) + separator + xorDecode(prepare("")) + separator + xorDecode(prepare(""));
        ddMmYyHhMmShortPattern = xorDecode(prepare("")) + separator + xorDecode(prepare("")) + separator + xorDecode(prepare(""));
        // The pair is registered under its own style id, and the same id is passed again as the
        // third argument.
        formatsById.put(ddMmYyHhMmStyle, new FormatPattern(ddMmYyHhMmLongPattern, ddMmYyHhMmShortPattern, ddMmYyHhMmStyle));

        ddMmYyLongPattern = xorDecode(prepare("")) + separator + xorDecode(prepare("")) + separator + xorDecode(prepare(""));
        ddMmYyShortPattern = xorDecode(prepare("")) + separator + xorDecode(prepare("")) + separator + xorDecode(prepare(""));
        formatsById.put(ddMmYyStyle, new FormatPattern(ddMmYyLongPattern, ddMmYyShortPattern, ddMmYyStyle));

        // A single decoded piece with no separator added; the same shape is used for the other
        // month-name and weekday-with-month-name styles.
        ddMmmmmYyyyHhMmLongPattern = xorDecode(prepare(""));
        ddMmmmmYyyyHhMmShortPattern = xorDecode(prepare(""));
        formatsById.put(ddMmmmmYyyyHhMmStyle, new FormatPattern(ddMmmmmYyyyHhMmLongPattern, ddMmmmmYyyyHhMmShortPattern, ddMmmmmYyyyHhMmStyle));

        ddMmmmmYyyyLongPattern = xorDecode(prepare(""));
        ddMmmmmYyyyShortPattern = xorDecode(prepare(""));
        formatsById.put(ddMmmmmYyyyStyle, new FormatPattern(ddMmmmmYyyyLongPattern, ddMmmmmYyyyShortPattern, ddMmmmmYyyyStyle));

        ddMmmHhMmLongPattern = xorDecode(prepare(""));
        ddMmmHhMmShortPattern = xorDecode(prepare(""));
        formatsById.put(ddMmmHhMmStyle, new FormatPattern(ddMmmHhMmLongPattern, ddMmmHhMmShortPattern, ddMmmHhMmStyle));

        ddMmmYyLongPattern = xorDecode(prepare(""));
        ddMmmYyShortPattern = xorDecode(prepare(""));
        formatsById.put(ddMmmYyStyle, new FormatPattern(ddMmmYyLongPattern, ddMmmYyShortPattern, ddMmmYyStyle));

        ddMmmmmLongPattern = xorDecode(prepare(""));
        ddMmmmmShortPattern = xorDecode(prepare(""));
        formatsById.put(ddMmmmmStyle, new FormatPattern(ddMmmmmLongPattern, ddMmmmmShortPattern, ddMmmmmStyle));

        ddMmmLongPattern = xorDecode(prepare(""));
        ddMmmShortPattern = xorDecode(prepare(""));
        formatsById.put(ddMmmStyle, new FormatPattern(ddMmmLongPattern, ddMmmShortPattern, ddMmmStyle));

        /* Days of week */

        eeeDdMmYyHhMmLongPattern = xorDecode(prepare("")) + separator +
                xorDecode(prepare("")) + separator +
                xorDecode(prepare(""));

        eeeDdMmYyHhMmShortPattern = xorDecode(prepare("")) + separator +
                xorDecode(prepare("")) + separator +
                xorDecode(prepare(""));

        // Weekday styles follow the same layout as the day-first styles above: three-part patterns
        // joined by the separator.
        formatsById.put(eeeDdMmYyHhMmStyle, new FormatPattern(eeeDdMmYyHhMmLongPattern, eeeDdMmYyHhMmShortPattern, eeeDdMmYyHhMmStyle));

        eeeDdMmYyLongPattern = xorDecode(prepare("")) + separator +
                xorDecode(prepare("")) + separator +
                xorDecode(prepare(""));

        eeeDdMmYyShortPattern = xorDecode(prepare("")) + separator +
                xorDecode(prepare("")) + separator +
                xorDecode(prepare(""));

        formatsById.put(eeeDdMmYyStyle, new FormatPattern(eeeDdMmYyLongPattern, eeeDdMmYyShortPattern, eeeDdMmYyStyle));

        eeeDdMmmYyLongPattern = xorDecode(prepare(""));
        eeeDdMmmYyShortPattern = xorDecode(prepare(""));
        formatsById.put(eeeDdMmmYyStyle, new FormatPattern(eeeDdMmmYyLongPattern, eeeDdMmmYyShortPattern, eeeDdMmmYyStyle));

        // Only one pattern exists for this style, so it is passed as both the long and the short
        // variant; ddPattern, hhMmPattern and eeeDdPattern are handled the same way.
        eeeHhMmPattern = xorDecode(prepare(""));
        formatsById.put(eeeHhMmStyle, new FormatPattern(eeeHhMmPattern, eeeHhMmPattern, eeeHhMmStyle));

        // A two-part pattern with a single separator, for example "a/b" if separator were "/".
        ddMmLongPattern = xorDecode(prepare("")) + separator +
                xorDecode(prepare(""));
        ddMmShortPattern = xorDecode(prepare("")) + separator +
                 xorDecode(prepare(""));

        formatsById.put(ddMmStyle, new FormatPattern(ddMmLongPattern, ddMmShortPattern, ddMmStyle));

        ddPattern = xorDecode(prepare(""));
        formatsById.put(ddStyle, new FormatPattern(ddPattern, ddPattern, ddStyle));

        hhMmPattern = xorDecode(prepare(""));
        formatsById.put(hhMmStyle, new FormatPattern(hhMmPattern, hhMmPattern, hhMmStyle));

        eeeDdMmmLongPattern = xorDecode(prepare(""));
        eeeDdMmmShortPattern = xorDecode(prepare(""));
        formatsById.put(eeeDdMmmStyle, new FormatPattern(eeeDdMmmLongPattern, eeeDdMmmShortPattern, eeeDdMmmStyle));

        eeeDdMmLongPattern = xorDecode(prepare("")) + separator +
         xorDecode(prepare(""));
        eeeDdMmShortPattern = xorDecode(prepare("")) + separator +
        xorDecode(prepare(""));
        formatsById.put(eeeDdMmStyle, new FormatPattern(eeeDdMmLongPattern, eeeDdMmShortPattern, eeeDdMmStyle));

        eeeDdPattern = xorDecode(prepare(""));
        formatsById.put(eeeDdStyle, new FormatPattern(eeeDdPattern, eeeDdPattern, eeeDdStyle));
        
        ddMmYyyyLongPattern = xorDecode(prepare("")) + separator +
                xorDecode(prepare("")) + separator +
                xorDecode(prepare(""));
        ddMmYyyyShortPattern = xorDecode(prepare("")) + separator +
                xorDecode(prepare("")) + separator +
                xorDecode(prepare(""));
        formatsById.put(ddMmYyyyStyle, new FormatPattern(ddMmYyyyLongPattern, ddMmYyyyShortPattern, ddMmYyyyStyle));

        yyyyMmDdPattern = xorDecode(prepare("")) + separator +
        	xorDecode(prepare("")) + separator +
        	xorDecode(prepare(""));
        formatsById.put(yyyyMmDdStyle, new FormatPattern(ddMmYyyyLongPattern, ddMmYyyyShortPattern, ddMmYyyyStyle));
    }

    /**
     * Looks up the entry for the fallback style, which the static block put under ddMmYyStyle, and
     * hands s to its format method.
     */
    static String formatWithDefault(String s) {
        return formatsById.get(fallbackStyle).format(s);
    }

    // single-character strings get an extra XOR before decoding
    private static char[] prepare(String s) {
        // toCharArray gives a fresh array, so the input string is untouched. A one-character input
        // has its only char XORed with 0x5b here, and xorDecode then XORs index 0 with 65. The two
        // steps combine into a single XOR with 0x5b ^ 65 = 26. Longer inputs pass through
        // unchanged.
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x5b;
        }
        return chars;
    }

    // strings are stored XOR-scrambled with a five-value key
    private static String xorDecode(char[] chars) {
        // The key is picked by index mod 5; for example, index 7 gives 7 % 5 = 2, so its key is
        // 104. The array is changed in place, and the result is interned so that equal decoded
        // strings share one instance.
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0: key = 65; break;
                case 1: key = 99; break;
                case 2: key = 104; break;
                case 3: key = 21; break;
                default: key = 91; break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
