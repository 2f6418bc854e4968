/*
 * Builds a table, once when the class loads, that maps each DateFormatStyle integer code to an
 * EncodedSettings pair of short and long pattern texts. Each text comes from running a character
 * array through xorChars and then xorString. Multi-part texts are joined with a separator read
 * from SettingsStore. The field initializers above the static block must run first, because the
 * block reads separator, entries and the code constants; Java runs them in source order. Besides
 * the public constants, lookup is the only access point, and it reads one fixed entry.
 */
package com.brabeza.gui;

import java.util.HashMap;

import com.brabeza.DateFormatStyle;

public class DateFormatTable {
    /**
     * Keyed by DateFormatStyle.getValue() and filled only in the static block. A later put with an
     * equal code replaces the earlier EncodedSettings instead of adding a second one.
     */
    private static HashMap<Integer, EncodedSettings> entries = new HashMap<>();
    /**
     * Fetched from SettingsStore under a key built by the same two-step transform as every pattern
     * piece. The static block reads it, so it must stay above the block. If it were moved below,
     * it would still be null there, and string concatenation would splice the text "null" into
     * each joined pattern.
     */
    private static String separator = SettingsStore
            .getSetting(xorString(xorChars("")));

    /**
     * Each style has an int code taken from DateFormatStyle plus its texts. These code fields are
     * set by their initializers before the static block runs, so the block can use them as map
     * keys.
     */
    public static final int ddMmYyHhMmCode = DateFormatStyle.DD_MM_YY_HH_MM.getValue();
    public static final String ddMmYyHhMmShort;
    public static final String ddMmYyHhMmLong;
    public static final int ddMmYyCode = DateFormatStyle.DD_MM_YY.getValue();
    public static final String ddMmYyShort;
    public static final String ddMmYyLong;
    public static final int ddMmmmmYyyyHhMmCode = DateFormatStyle.DD_MMMMM_YYYY_HH_MM
            .getValue();
    public static final String ddMmmmmYyyyHhMmShort;
    public static final String ddMmmmmYyyyHhMmLong;
    public static final int ddMmmmmYyyyCode = DateFormatStyle.DD_MMMMM_YYYY.getValue();
    public static final String ddMmmmmYyyyShort;
    public static final String ddMmmmmYyyyLong;
    public static final int ddMmmHhMmCode = DateFormatStyle.DD_MMM_HH_MM.getValue();
    public static final String ddMmmHhMmShort;
    public static final String ddMmmHhMmLong;
    public static final int ddMmmYyCode = DateFormatStyle.DD_MMM_YY.getValue();
    public static final String ddMmmYyShort;
    public static final String ddMmmYyLong;
    public static final int ddMmmmmCode = DateFormatStyle.DD_MMMMM.getValue();
    public static final String ddMmmmmShort;
    public static final String ddMmmmmLong;
    public static final int ddMmmCode = DateFormatStyle.DD_MMM.getValue();
    public static final String ddMmmShort;
    public static final String ddMmmLong;
    public static final int eeeDdMmYyHhMmCode = DateFormatStyle.EEE_DD_MM_YY_HH_MM
            .getValue();
    public static final String eeeDdMmYyHhMmShort;
    public static final String eeeDdMmYyHhMmLong;
    public static final int eeeDdMmYyCode = DateFormatStyle.EEE_DD_MM_YY.getValue();
    public static final String eeeDdMmYyShort;
    public static final String eeeDdMmYyLong;
    public static final int eeeDdMmmYyCode = DateFormatStyle.EEE_DD_MMM_YY.getValue();
    public static final String eeeDdMmmYyShort;
    public static final String eeeDdMmmYyLong;
    public static final int eeeHhMmCode = DateFormatStyle.EEE_HH_MM.getValue();
    public static final String eeeHhMmText;
    public static final int ddMmCode = DateFormatStyle.DD_MM.getValue();
    public static final String ddMmShort;
    public static final String ddMmLong;
    public static final int ddCode = DateFormatStyle.DD.getValue();
    public static final String ddText;
    public static final int hhMmCode = DateFormatStyle.HH_MM.getValue();
    public static final String hhMmText;
    public static final int eeeDdMmmCode = DateFormatStyle.EEE_DD_MMM.getValue();
    public static final String eeeDdMmmShort;
    public static final String eeeDdMmmLong;
    public static final int eeeDdMmCode = DateFormatStyle.EEE_DD_MM.getValue();
    public static final String eeeDdMmShort;
    public static final String eeeDdMmLong;
    public static final int eeeDdCode = DateFormatStyle.EEE_DD.getValue();
    public static final String eeeDdText;
    public static final int ddMmYyyyCode = DateFormatStyle.DD_MM_YYYY.getValue();
    public static final String ddMmYyyyShort;
    public static final String ddMmYyyyLong;
    public static final int yyyyMmDdCode = DateFormatStyle.YYYY_MM_DD.getValue();
    public static final String extraText;
    /**
     * The only key lookup reads. It equals ddMmYyCode, so lookup always answers from that style's
     * EncodedSettings, whatever other entries hold.
     */
    private static final int fallbackKey = ddMmYyCode;

    /**
     * First step of the transform. An input of exactly one character has that character XORed with
     * 38; empty inputs and inputs of two or more characters pass through unchanged. It works on
     * the fresh array from toCharArray, so the literal itself is untouched.
     */
    private static char[] xorChars(String raw) {
        char[] output = raw.toCharArray();
        if (output.length < 2) {
            if (output.length != 0)
                output[0] ^= 38;
        }
        return output;
    }

    /**
     * Second step. It XORs each character in place with a key chosen by index modulo 5, cycling
     * 105, 9, 113, 41, 38; for example, index 7 gives 7 % 5 = 2 and key 113. Because buffer is the
     * same array as data, the caller's array is changed too, so a one-character input is XORed
     * with 38 and then 105.
     */
    private static String xorString(char[] data) {
        char[] buffer = data;
        for (int index = 0; index < data.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 105;
                    break;
                case 1:
                    key = 9;
                    break;
                case 2:
                    key = 113;
                    break;
                case 3:
                    key = 41;
                    break;
                default:
                    key = 38;
            }
            buffer[index] ^= key;
        }
        // Interning makes equal results share one pooled String instance.
        return new String(buffer).intern();
    }

    static {
        // multi-part patterns join their decoded pieces with the configured separator
        ddMmYyHhMmShort = xorString(xorChars("")) + separator
                + xorString(xorChars("")) + separator
                + xorString(xorChars(""));
        // The long form is joined the same way as the short form: three pieces with two
        // separators, so its shape depends on the configured separator as well as on the pieces.
        ddMmYyHhMmLong = xorString(xorChars("")) + separator
                + xorString(xorChars("")) + separator
                + xorString(xorChars(""));
        ddMmYyShort = xorString(xorChars("")) + separator
                + xorString(xorChars("")) + separator
                + xorString(xorChars(""));
        ddMmYyLong = xorString(xorChars("")) + separator
                + xorString(xorChars("")) + separator
                + xorString(xorChars(""));
        // The styles from here through ddMmmLong are each built from a single piece, so no
        // separator appears in them.
        ddMmmmmYyyyHhMmShort = xorString(xorChars(""));
        ddMmmmmYyyyHhMmLong = xorString(xorChars(""));
        ddMmmmmYyyyShort = xorString(xorChars(""));
        ddMmmmmYyyyLong = xorString(xorChars(""));
        ddMmmHhMmShort = xorString(xorChars(""));
        ddMmmHhMmLong = xorString(xorChars(""));
        ddMmmYyShort = xorString(xorChars(""));
        ddMmmYyLong = xorString(xorChars(""));
        ddMmmmmShort = xorString(xorChars(""));
        ddMmmmmLong = xorString(xorChars(""));
        ddMmmShort = xorString(xorChars(""));
        ddMmmLong = xorString(xorChars(""));
        eeeDdMmYyHhMmShort = xorString(xorChars("")) + separator
                + xorString(xorChars("")) + separator
                + xorString(xorChars(""));
        eeeDdMmYyHhMmLong = xorString(xorChars("")) + separator
                + xorString(xorChars("")) + separator
                + xorString(xorChars(""));
        eeeDdMmYyShort = xorString(xorChars("")) + separator
                + xorString(xorChars("")) + separator
                + xorString(xorChars(""));
        eeeDdMmYyLong = xorString(xorChars("")) + separator
                + xorString(xorChars("")) + separator
                + xorString(xorChars(""));
        eeeDdMmmYyShort = xorString(xorChars(""));
        eeeDdMmmYyLong = xorString(xorChars(""));
        eeeHhMmText = xorString(xorChars(""));
        // Two-piece styles like this one contain exactly one separator.
        ddMmShort = xorString(xorChars("")) + separator
                + xorString(xorChars(""));
        ddMmLong = xorString(xorChars("")) + separator
                + xorString(xorChars(""));
        ddText = xorString(xorChars(""));
        hhMmText = xorString(xorChars(""));
        eeeDdMmmShort = xorString(xorChars(""));
        eeeDdMmmLong = xorString(xorChars(""));
        eeeDdMmShort = xorString(xorChars("")) + separator
                + xorString(xorChars(""));
        eeeDdMmLong = xorString(xorChars("")) + separator
                + xorString(xorChars(""));
        eeeDdText = xorString(xorChars(""));
        ddMmYyyyShort = xorString(xorChars("")) + separator
                + xorString(xorChars("")) + separator
                + xorString(xorChars(""));
        ddMmYyyyLong = xorString(xorChars("")) + separator
                + xorString(xorChars("")) + separator
                + xorString(xorChars(""));
        extraText = xorString(xorChars("")) + separator
                + xorString(xorChars("")) + separator
                + xorString(xorChars(""));

        // Each put stores one style's short and long text under its own code. The code is also
        // passed into EncodedSettings, so each entry carries its own key.
        entries.put(ddMmYyHhMmCode, new EncodedSettings(ddMmYyHhMmShort,
                ddMmYyHhMmLong, ddMmYyHhMmCode));
        entries.put(ddMmYyCode, new EncodedSettings(ddMmYyShort, ddMmYyLong,
                ddMmYyCode));
        entries.put(ddMmmmmYyyyHhMmCode, new EncodedSettings(ddMmmmmYyyyHhMmShort,
                ddMmmmmYyyyHhMmLong, ddMmmmmYyyyHhMmCode));
        entries.put(ddMmmmmYyyyCode, new EncodedSettings(ddMmmmmYyyyShort,
                ddMmmmmYyyyLong, ddMmmmmYyyyCode));
        entries.put(ddMmmHhMmCode, new EncodedSettings(ddMmmHhMmShort,
                ddMmmHhMmLong, ddMmmHhMmCode));
        entries.put(ddMmmYyCode, new EncodedSettings(ddMmmYyShort, ddMmmYyLong,
                ddMmmYyCode));
        entries.put(ddMmmmmCode, new EncodedSettings(ddMmmmmShort, ddMmmmmLong,
                ddMmmmmCode));
        entries.put(ddMmmCode, new EncodedSettings(ddMmmShort, ddMmmLong,
                ddMmmCode));

        entries.put(eeeDdMmYyHhMmCode, new EncodedSettings(eeeDdMmYyHhMmShort,
                eeeDdMmYyHhMmLong, eeeDdMmYyHhMmCode));
        entries.put(eeeDdMmYyCode, new EncodedSettings(eeeDdMmYyShort,
                eeeDdMmYyLong, eeeDdMmYyCode));
        entries.put(eeeDdMmmYyCode, new EncodedSettings(eeeDdMmmYyShort,
                eeeDdMmmYyLong, eeeDdMmmYyCode));
        // For eeeHhMm, dd, hhMm and eeeDd, the same string is passed as both the short and the
        // long text, since each of these styles has only one built text.
        entries.put(eeeHhMmCode,
                new EncodedSettings(eeeHhMmText, eeeHhMmText, eeeHhMmCode));

        entries.put(ddMmCode,
                new EncodedSettings(ddMmShort, ddMmLong, ddMmCode));
        entries.put(ddCode,
                new EncodedSettings(ddText, ddText, ddCode));
        entries.put(hhMmCode,
                new EncodedSettings(hhMmText, hhMmText, hhMmCode));

        entries.put(eeeDdMmmCode, new EncodedSettings(eeeDdMmmShort,
                eeeDdMmmLong, eeeDdMmmCode));
        entries.put(eeeDdMmCode, new EncodedSettings(eeeDdMmShort, eeeDdMmLong,
                eeeDdMmCode));
        entries.put(eeeDdCode,
                new EncodedSettings(eeeDdText, eeeDdText, eeeDdCode));

        entries.put(ddMmYyyyCode,
                new EncodedSettings(ddMmYyyyShort, ddMmYyyyLong, ddMmYyyyCode));
        entries.put(yyyyMmDdCode,
                new EncodedSettings(ddMmYyyyShort, ddMmYyyyLong, ddMmYyyyCode));
    }

    /**
     * Passes raw to getValue on the entry stored under fallbackKey. That entry is put during class
     * initialization, so get returns it here once the class has loaded.
     */
    static String lookup(String raw) {
        return entries.get(fallbackKey).getValue(raw);
    }
}
