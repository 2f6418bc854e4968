/*
 * Builds, during class initialization, a table that maps each DateSettings code to a
 * LocalizedLabel holding two format texts. Composite texts are assembled from embedded pieces
 * joined by a separator read once from Setting. The public static fields expose every code and
 * text for other classes, while translate sends lookups to the label stored under the default
 * code. All state is static and complete before any caller can use the class.
 */
package com.brabeza.view;

import java.util.HashMap;

import com.brabeza.DateSettings;

public class FormatTable {

    /**
     * Each code is copied from the matching DateSettings value in the static block and is also
     * that entry's key in formatsByCode.
     */
    public static final int ddMmCode;
    public static final int ddMmYyCode;
    public static final int ddCode;
    public static final int hhMmCode;
    public static final int ddMmmHhMmCode;
    public static final int ddMmmCode;
    public static final int ddMmmmmCode;
    public static final int ddMmmYyCode;
    public static final int eeeDdMmYyHhMmCode;
    public static final int eeeDdMmYyCode;
    public static final int eeeDdMmmYyCode;
    public static final int eeeHhMmCode;
    public static final int ddMmYyHhMmCode;
    public static final int ddMmmmmYyyyHhMmCode;
    public static final int ddMmmmmYyyyCode;
    public static final int eeeDdMmmCode;
    public static final int eeeDdMmCode;
    public static final int eeeDdCode;
    public static final int ddMmYyyyCode;
    /**
     * Fixed to ddMmYyCode, so translate always uses that format's label whatever format is chosen
     * elsewhere.
     */
    private static final int defaultKey;
    public static final int yyyyMmDdCode;
    /**
     * Filled only in the static block; with HashMap semantics, two equal codes would leave just
     * the later label.
     */
    private static HashMap<Integer, LocalizedLabel> formatsByCode;
    /**
     * Each First and Second pair becomes the two texts of one LocalizedLabel; a lone Text field
     * fills both slots.
     */
    public static String ddMmFirst;
    public static String ddMmSecond;
    public static String ddText;
    public static String ddMmYyFirst;
    public static String ddMmYySecond;
    public static String hhMmFirst;
    public static String ddMmmHhMmFirst;
    public static String ddMmmHhMmSecond;
    public static String ddMmmmmFirst;
    public static String ddMmmmmSecond;
    public static String ddMmmYyFirst;
    public static String ddMmmYySecond;
    public static String eeeDdMmYyHhMmFirst;
    public static String eeeDdMmYyHhMmSecond;
    public static String eeeDdMmYyFirst;
    public static String eeeDdMmYySecond;
    public static String eeeDdMmmYyFirst;
    public static String eeeDdMmmYySecond;
    public static String eeeHhMmText;
    public static String ddMmYyHhMmFirst;
    public static String ddMmYyHhMmSecond;
    public static String ddMmmmmYyyySecond;
    public static String ddMmmmmYyyyLongFirst;
    public static String ddMmmmmYyyyLongSecond;
    public static String eeeDdMmmFirst;
    public static String eeeDdMmmSecond;
    public static String eeeDdMmFirst;
    public static String eeeDdMmSecond;
    public static String eeeDdText;
    public static String ddMmmmmYyyyFirst;
    public static String ddMmmFirst;
    public static String ddMmmSecond;
    public static String ddMmYyyyFirst;
    public static String ddMmYyyySecond;
    public static String yyyyMmDdText;
    /**
     * Read a single time, so a later change to this setting leaves the already built strings
     * unchanged.
     */
    private static String separator;
    static {
        // Created before any put below runs.
        formatsByCode = new HashMap<Integer, LocalizedLabel>();
        // Must come before the concatenations; otherwise the still-null field would be joined into
        // them as the text "null".
        separator = Setting.getSetting(decode(""));
        // Each code is set just before its texts, and every final code is assigned exactly once
        // here, as the language requires of a blank static final.
        ddMmYyHhMmCode = DateSettings.DD_MM_YY_HH_MM.getValue();
        // Three pieces joined by two separators, so a separator of "/" gives piece/piece/piece.
        ddMmYyHhMmFirst = decode("") + separator + decode("") + separator + decode("");
        ddMmYyHhMmSecond = decode("") + separator + decode("") + separator + decode("");
        ddMmYyCode = DateSettings.DD_MM_YY.getValue();
        ddMmYyFirst = decode("") + separator + decode("") + separator + decode("");
        ddMmYySecond = decode("") + separator + decode("") + separator + decode("");
        ddMmmmmYyyyHhMmCode = DateSettings.DD_MMMMM_YYYY_HH_MM.getValue();
        // The month-name formats are whole embedded strings and do not use the separator.
        ddMmmmmYyyyFirst = decode("");
        ddMmmmmYyyySecond = decode("");
        ddMmmmmYyyyCode = DateSettings.DD_MMMMM_YYYY.getValue();
        ddMmmmmYyyyLongFirst = decode("");
        ddMmmmmYyyyLongSecond = decode("");
        ddMmmHhMmCode = DateSettings.DD_MMM_HH_MM.getValue();
        ddMmmHhMmFirst = decode("");
        ddMmmHhMmSecond = decode("");
        ddMmmYyCode = DateSettings.DD_MMM_YY.getValue();
        ddMmmYyFirst = decode("");
        ddMmmYySecond = decode("");
        ddMmmmmCode = DateSettings.DD_MMMMM.getValue();
        ddMmmmmFirst = decode("");
        ddMmmmmSecond = decode("");
        ddMmmCode = DateSettings.DD_MMM.getValue();
        ddMmmFirst = decode("");
        ddMmmSecond = decode("");
        eeeDdMmYyHhMmCode = DateSettings.EEE_DD_MM_YY_HH_MM.getValue();
        eeeDdMmYyHhMmFirst = decode("") + separator + decode("") + separator + decode("");
        eeeDdMmYyHhMmSecond = decode("") + separator + decode("") + separator + decode("");
        eeeDdMmYyCode = DateSettings.EEE_DD_MM_YY.getValue();
        eeeDdMmYyFirst = decode("") + separator + decode("") + separator + decode("");
        eeeDdMmYySecond = decode("") + separator + decode("") + separator + decode("");
        eeeDdMmmYyCode = DateSettings.EEE_DD_MMM_YY.getValue();
        eeeDdMmmYyFirst = decode("");
        eeeDdMmmYySecond = decode("");
        eeeHhMmCode = DateSettings.EEE_HH_MM.getValue();
        eeeHhMmText = decode("");
        ddMmCode = DateSettings.DD_MM.getValue();
        ddMmFirst = decode("") + separator + decode("");
        ddMmSecond = decode("") + separator + decode("");
        ddCode = DateSettings.DD.getValue();
        ddText = decode("");
        hhMmCode = DateSettings.HH_MM.getValue();
        hhMmFirst = decode("");
        eeeDdMmmCode = DateSettings.EEE_DD_MMM.getValue();
        eeeDdMmmFirst = decode("");
        eeeDdMmmSecond = decode("");
        eeeDdMmCode = DateSettings.EEE_DD_MM.getValue();
        eeeDdMmFirst = decode("") + separator + decode("");
        eeeDdMmSecond = decode("") + separator + decode("");
        eeeDdCode = DateSettings.EEE_DD.getValue();
        eeeDdText = decode("");
        ddMmYyyyCode = DateSettings.DD_MM_YYYY.getValue();
        ddMmYyyyFirst = decode("") + separator + decode("") + separator + decode("");
        ddMmYyyySecond = decode("") + separator + decode("") + separator + decode("");
        yyyyMmDdCode = DateSettings.YYYY_MM_DD.getValue();
        yyyyMmDdText = decode("") + separator + decode("") + separator + decode("");
        // Valid only because ddMmYyCode is already assigned above; the language rejects reading a
        // blank final before that.
        defaultKey = ddMmYyCode;
        // Registration follows all assignments, so every label is built from finished strings.
        formatsByCode.put(ddMmYyHhMmCode, new LocalizedLabel(ddMmYyHhMmFirst, ddMmYyHhMmSecond, ddMmYyHhMmCode));
        formatsByCode.put(ddMmYyCode, new LocalizedLabel(ddMmYyFirst, ddMmYySecond, ddMmYyCode));
        formatsByCode.put(ddMmmmmYyyyHhMmCode, new LocalizedLabel(ddMmmmmYyyyFirst, ddMmmmmYyyySecond, ddMmmmmYyyyHhMmCode));
        formatsByCode.put(ddMmmmmYyyyCode, new LocalizedLabel(ddMmmmmYyyyLongFirst, ddMmmmmYyyyLongSecond, ddMmmmmYyyyCode));
        formatsByCode.put(ddMmmHhMmCode, new LocalizedLabel(ddMmmHhMmFirst, ddMmmHhMmSecond, ddMmmHhMmCode));
        formatsByCode.put(ddMmmYyCode, new LocalizedLabel(ddMmmYyFirst, ddMmmYySecond, ddMmmYyCode));
        formatsByCode.put(ddMmmmmCode, new LocalizedLabel(ddMmmmmFirst, ddMmmmmSecond, ddMmmmmCode));
        formatsByCode.put(ddMmmCode, new LocalizedLabel(ddMmmFirst, ddMmmSecond, ddMmmCode));
        formatsByCode.put(eeeDdMmYyHhMmCode, new LocalizedLabel(eeeDdMmYyHhMmFirst, eeeDdMmYyHhMmSecond, eeeDdMmYyHhMmCode));
        formatsByCode.put(eeeDdMmYyCode, new LocalizedLabel(eeeDdMmYyFirst, eeeDdMmYySecond, eeeDdMmYyCode));
        formatsByCode.put(eeeDdMmmYyCode, new LocalizedLabel(eeeDdMmmYyFirst, eeeDdMmmYySecond, eeeDdMmmYyCode));
        // Formats with a single text pass it as both the first and the second value.
        formatsByCode.put(eeeHhMmCode, new LocalizedLabel(eeeHhMmText, eeeHhMmText, eeeHhMmCode));
        formatsByCode.put(ddMmCode, new LocalizedLabel(ddMmFirst, ddMmSecond, ddMmCode));
        formatsByCode.put(ddCode, new LocalizedLabel(ddText, ddText, ddCode));
        formatsByCode.put(hhMmCode, new LocalizedLabel(hhMmFirst, hhMmFirst, hhMmCode));
        formatsByCode.put(eeeDdMmmCode, new LocalizedLabel(eeeDdMmmFirst, eeeDdMmmSecond, eeeDdMmmCode));
        formatsByCode.put(eeeDdMmCode, new LocalizedLabel(eeeDdMmFirst, eeeDdMmSecond, eeeDdMmCode));
        formatsByCode.put(eeeDdCode, new LocalizedLabel(eeeDdText, eeeDdText, eeeDdCode));
        formatsByCode.put(ddMmYyyyCode, new LocalizedLabel(ddMmYyyyFirst, ddMmYyyySecond,ddMmYyyyCode));
        formatsByCode.put(yyyyMmDdCode, new LocalizedLabel(ddMmYyyyFirst, ddMmYyyySecond,ddMmYyyyCode));
    }

    /**
     * Fetches the label under defaultKey and returns whatever its lookup gives for text; the entry
     * exists because it is put during class initialization.
     */
    static String translate(String text) {
        LocalizedLabel label = formatsByCode.get(defaultKey);
        text = label.lookup(text);
        return text;
    }

    // Reverses the XOR masking of the embedded strings; a single character gets an extra mask first.
    private static String decode(String encoded) {
        char[] buffer = encoded.toCharArray();
        // A one-character string is masked twice at index 0, so its net mask is 0x49 ^ 0x63 =
        // 0x2a.
        if (buffer.length == 1) {
            buffer[0] ^= 0x49;
        }
        for (int index = 0; index < buffer.length; index++) {
            char ch = buffer[index];
            // Longer strings use only the position keys; for example, index 6 (6 % 5 = 1) takes
            // 0x74.
            switch (index % 5) {
                case 0:  buffer[index] = (char) (ch ^ 0x63); break;
                case 1:  buffer[index] = (char) (ch ^ 0x74); break;
                case 2:  buffer[index] = (char) (ch ^ 0x1f); break;
                case 3:  buffer[index] = (char) (ch ^ 0x31); break;
                default: buffer[index] = (char) (ch ^ 0x49); break;
            }
        }
        // Interning returns the shared pooled instance for equal texts.
        return new String(buffer).intern();
    }

}
