/*
 * Registry of date formats keyed by the integer codes of DateFormatKey, where each entry holds a
 * display label, a pattern and the code in a DecodedText. The label and pattern texts are worked
 * out at class load: prepare adjusts one-character inputs, decode XORs them with a five-value
 * repeating mask, and several of them are joined with a separator read from SettingStore. Static
 * initializers run in textual order, so the map and the separator exist before the text fields,
 * and the static block then fills the map from those fields. translate sends a pattern to the
 * entry for the default code.
 */
package com.brabeza.gui;

import java.util.HashMap;

import com.brabeza.DateFormatKey;

public class DateFormats2 {
    /**
     * Filled once in the static block; entries with the same code would overwrite each other.
     */
    private static HashMap<Integer, DecodedText> formatsByCode = new HashMap<Integer, DecodedText>();
    // placed between the parts of the combined format texts
    private static String separator = SettingStore.getValue(decode(prepare("")));
    public static final int ddMmYyHhMmCode = DateFormatKey.DD_MM_YY_HH_MM.getValue();
    public static String ddMmYyHhMmLabel = decode(prepare("")) + separator + decode(prepare("")) + separator
            + decode(prepare(""));
    public static String ddMmYyHhMmPattern = decode(prepare("")) + separator + decode(prepare("")) + separator
            + decode(prepare(""));
    public static final int ddMmYyCode = DateFormatKey.DD_MM_YY.getValue();
    public static String ddMmYyLabel = decode(prepare("")) + separator + decode(prepare("")) + separator
            + decode(prepare(""));
    public static String ddMmYyPattern = decode(prepare("")) + separator + decode(prepare("")) + separator
            + decode(prepare(""));
    public static final int ddMmmmmYyyyyHhMmCode = DateFormatKey.DD_MMMMM_YYYY_HH_MM.getValue();
    public static String ddMmmmmYyyyyHhMmLabel = decode(prepare(""));
    public static String ddMmmmmYyyyyHhMmPattern = decode(prepare(""));
    public static final int ddMmmmmYyyyCode = DateFormatKey.DD_MMMMM_YYYY.getValue();
    public static String ddMmmmmYyyyLabel = decode(prepare(""));
    public static String ddMmmmmYyyyPattern = decode(prepare(""));
    public static final int ddMmmHhMmCode = DateFormatKey.DD_MMM_HH_MM.getValue();
    public static String ddMmmHhMmLabel = decode(prepare(""));
    public static String ddMmmHhMmPattern = decode(prepare(""));
    public static final int ddMmmYyCode = DateFormatKey.DD_MMM_YY.getValue();
    public static String ddMmmYyLabel = decode(prepare(""));
    public static String ddMmmYyPattern = decode(prepare(""));
    public static final int ddMmmmmCode = DateFormatKey.DD_MMMMM.getValue();
    public static String ddMmmmmLabel = decode(prepare(""));
    public static String ddMmmmmPattern = decode(prepare(""));
    public static final int ddMmmCode = DateFormatKey.DD_MMM.getValue();
    public static String ddMmmLabel = decode(prepare(""));
    public static String ddMmmPattern = decode(prepare(""));
    public static final int eeeDdMmYyHhMmCode = DateFormatKey.EEE_DD_MM_YY_HH_MM.getValue();
    public static String eeeDdMmYyHhMmLabel = decode(prepare("")) + separator + decode(prepare("")) + separator
            + decode(prepare(""));
    public static String eeeDdMmYyHhMmPattern = decode(prepare("")) + separator + decode(prepare("")) + separator
            + decode(prepare(""));
    public static final int eeeDdMmYyCode = DateFormatKey.EEE_DD_MM_YY.getValue();
    public static String eeeDdMmYyLabel = decode(prepare("")) + separator + decode(prepare("")) + separator
            + decode(prepare(""));
    public static String eeeDdMmYyPattern = decode(prepare("")) + separator + decode(prepare("")) + separator
            + decode(prepare(""));
    public static final int eeeDdMmmYyCode = DateFormatKey.EEE_DD_MMM_YY.getValue();
    public static String eeeDdMmmYyLabel = decode(prepare(""));
    public static String eeeDdMmmYyPattern = decode(prepare(""));
    public static final int eeeHhMmCode = DateFormatKey.EEE_HH_MM.getValue();
    public static String eeeHhMmLabel = decode(prepare(""));
    public static final int ddMmCode = DateFormatKey.DD_MM.getValue();
    public static String ddMmLabel = decode(prepare("")) + separator + decode(prepare(""));
    public static String ddMmPattern = decode(prepare("")) + separator + decode(prepare(""));
    public static final int ddCode = DateFormatKey.DD.getValue();
    public static String ddLabel = decode(prepare(""));
    public static final int hhMmCode = DateFormatKey.HH_MM.getValue();
    public static String hhMmPattern = decode(prepare(""));
    public static final int eeeDdMmmCode = DateFormatKey.EEE_DD_MMM.getValue();
    public static String eeeDdMmmLabel = decode(prepare(""));
    public static String eeeDdMmmPattern = decode(prepare(""));
    public static final int eeeDdMmCode = DateFormatKey.EEE_DD_MM.getValue();
    public static String eeeDdMmLabel = decode(prepare("")) + separator + decode(prepare(""));
    public static String eeeDdMmPattern = decode(prepare("")) + separator + decode(prepare(""));
    public static final int eeeDdCode = DateFormatKey.EEE_DD.getValue();
    public static String eeeDdLabel = decode(prepare(""));
    public static final int ddMmYyyyCode = DateFormatKey.DD_MM_YYYY.getValue();
    public static String ddMmYyyyLabel = decode(prepare("")) + separator + decode(prepare("")) + separator
            + decode(prepare(""));
    public static String ddMmYyyyPattern = decode(prepare("")) + separator + decode(prepare("")) + separator
            + decode(prepare(""));
    public static final int yyyyMmDdCode = DateFormatKey.YYYY_MM_DD.getValue();
    public static String yyyyMmDdLabel = decode(prepare("")) + separator + decode(prepare("")) + separator
            + decode(prepare(""));
    /**
     * Code of the entry translate uses; it points at the ddMmYy entry.
     */
    private static final int defaultFormatCode = ddMmYyCode;

    static {
        formatsByCode.put(ddMmYyHhMmCode, new DecodedText(ddMmYyHhMmLabel, ddMmYyHhMmPattern, ddMmYyHhMmCode));
        formatsByCode.put(ddMmYyCode, new DecodedText(ddMmYyLabel, ddMmYyPattern, ddMmYyCode));
        formatsByCode.put(ddMmmmmYyyyyHhMmCode, new DecodedText(ddMmmmmYyyyyHhMmLabel, ddMmmmmYyyyyHhMmPattern,
                ddMmmmmYyyyyHhMmCode));
        formatsByCode.put(ddMmmmmYyyyCode, new DecodedText(ddMmmmmYyyyLabel, ddMmmmmYyyyPattern, ddMmmmmYyyyCode));
        formatsByCode.put(ddMmmHhMmCode, new DecodedText(ddMmmHhMmLabel, ddMmmHhMmPattern, ddMmmHhMmCode));
        formatsByCode.put(ddMmmYyCode, new DecodedText(ddMmmYyLabel, ddMmmYyPattern, ddMmmYyCode));
        formatsByCode.put(ddMmmmmCode, new DecodedText(ddMmmmmLabel, ddMmmmmPattern, ddMmmmmCode));
        formatsByCode.put(ddMmmCode, new DecodedText(ddMmmLabel, ddMmmPattern, ddMmmCode));
        formatsByCode.put(eeeDdMmYyHhMmCode, new DecodedText(eeeDdMmYyHhMmLabel, eeeDdMmYyHhMmPattern,
                eeeDdMmYyHhMmCode));
        formatsByCode.put(eeeDdMmYyCode, new DecodedText(eeeDdMmYyLabel, eeeDdMmYyPattern, eeeDdMmYyCode));
        formatsByCode.put(eeeDdMmmYyCode, new DecodedText(eeeDdMmmYyLabel, eeeDdMmmYyPattern, eeeDdMmmYyCode));
        // Entries with no separate pattern field reuse one text as both label and pattern, as here
        // and for the dd, hhMm and eeeDd codes.
        formatsByCode.put(eeeHhMmCode, new DecodedText(eeeHhMmLabel, eeeHhMmLabel, eeeHhMmCode));
        formatsByCode.put(ddMmCode, new DecodedText(ddMmLabel, ddMmPattern, ddMmCode));
        formatsByCode.put(ddCode, new DecodedText(ddLabel, ddLabel, ddCode));
        formatsByCode.put(hhMmCode, new DecodedText(hhMmPattern, hhMmPattern, hhMmCode));
        formatsByCode.put(eeeDdMmmCode, new DecodedText(eeeDdMmmLabel, eeeDdMmmPattern, eeeDdMmmCode));
        formatsByCode.put(eeeDdMmCode, new DecodedText(eeeDdMmLabel, eeeDdMmPattern, eeeDdMmCode));
        formatsByCode.put(eeeDdCode, new DecodedText(eeeDdLabel, eeeDdLabel, eeeDdCode));
        formatsByCode.put(ddMmYyyyCode, new DecodedText(ddMmYyyyLabel, ddMmYyyyPattern, ddMmYyyyCode));
        formatsByCode.put(yyyyMmDdCode, new DecodedText(ddMmYyyyLabel, ddMmYyyyPattern, ddMmYyyyCode));

    }

    static String translate(String pattern) {
        // The default code's entry is put in the static block, so this lookup finds it once the
        // class has loaded; the result is whatever that DecodedText's lookup returns for the
        // pattern.
        return formatsByCode.get(defaultFormatCode).lookup(pattern);
    }

    // a text of a single character gets an extra mask on that character
    private static char[] prepare(String s) {
        char[] chars = s.toCharArray();
        // Only a text of length one is changed here; other lengths are returned as they are.
        if (chars.length == 1) {
            chars[0] ^= 0x59;
        }
        return chars;
    }

    // removes the repeating five-value mask from the characters
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 60;
                    break;
                case 1:
                    mask = 124;
                    break;
                case 2:
                    mask = 126;
                    break;
                case 3:
                    mask = 46;
                    break;
                default:
                    mask = 89;
                    break;
            }
            chars[i] ^= mask;
        }
        return new String(chars).intern();
    }

}
