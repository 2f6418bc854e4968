/*
 * Builds a table of date format entries once, when the class loads, keyed by the int values of
 * DateFormatKind constants, and formats text with the entry stored for the DD_MM_YY value. Each
 * pattern piece goes through toXorChars and then fromXorChars, and patterns with several pieces
 * are joined with a separator read from SettingsStore. The public fields keep the codes and
 * patterns, while formatDate reads only the map. All of this state is static and set in one pass
 * of the static block, so every pattern holds the separator that was in force when the class
 * loaded.
 */
package com.brabeza.viewer;

import java.util.HashMap;

import com.brabeza.DateFormatKind;

public class FormatTable {

    /**
     * Looks up the entry under defaultKey and hands the text to its format method. The static
     * block always puts an entry under that key, so once the class is initialized the lookup finds
     * one, though a later put with an equal code would replace it.
     */
    static String formatDate(String text) {
        return formatsByKey.get(defaultKey).format(text);
    }

    /**
     * Keys are DateFormatKind codes, and HashMap.put replaces the value for an equal key, so if
     * two kinds share a value only the entry put last is kept. This initializer runs before the
     * static block fills the map because static initializers run in text order.
     */
    private static HashMap<Integer, FormatEntry> formatsByKey = new HashMap<>();
    /**
     * Read only once, from SettingsStore. Changing the setting later does not reach patterns that
     * are already built.
     */
    private static String separator;
    /**
     * Each code field is a blank final that the compiler requires the static block to assign
     * exactly once. Each one serves both as a map key and as the code handed to a FormatEntry.
     */
    public static final int ddMmYyHhMmCode;
    /**
     * Each A and B pair holds the two patterns given to one FormatEntry, and kinds with a single
     * text field pass that one string twice.
     */
    public static String ddMmYyHhMmShortA;
    public static String ddMmYyHhMmShortB;
    public static final int ddMmYyCode;
    public static String ddMmYyLongA;
    public static String ddMmYyLongB;
    public static final int ddMmmmmYyyyHhMmCode;
    public static String ddMmmmmYyyyHhMmA;
    public static String ddMmmmmYyyyHhMmB;
    public static final int ddMmmmmYyyyCode;
    public static String ddMmmmmYyyyA;
    public static String ddMmmmmYyyyB;
    public static final int ddMmmHhMmCode;
    public static String ddMmmHhMmA;
    public static String ddMmmHhMmB;
    public static final int ddMmmYyCode;
    public static String ddMmmYyA;
    public static String ddMmmYyB;
    public static final int ddMmmmmCode;
    public static String ddMmmmmA;
    public static String ddMmmmmB;
    public static final int ddMmmCode;
    public static String ddMmmA;
    public static String ddMmmB;
    public static final int eeeDdMmYyHhMmCode;
    public static String eeeDdMmYyHhMmA;
    public static String eeeDdMmYyHhMmB;
    public static final int eeeDdMmYyCode;
    public static String eeeDdMmYyA;
    public static String eeeDdMmYyB;
    public static final int eeeDdMmmYyCode;
    public static String eeeDdMmmYyA;
    public static String eeeDdMmmYyB;
    public static final int eeeHhMmCode;
    public static String eeeHhMmText;
    public static final int ddMmCode;
    public static String ddMmA;
    public static String ddMmB;
    public static final int ddCode;
    public static String ddText;
    public static final int hhMmCode;
    public static String hhMmText;
    public static final int eeeDdMmmCode;
    public static String eeeDdMmmA;
    public static String eeeDdMmmB;
    public static final int eeeDdMmCode;
    public static String eeeDdMmA;
    public static String eeeDdMmB;
    public static final int eeeDdCode;
    public static String eeeDdText;
    public static final int ddMmYyyyCode;
    public static String ddMmYyyyA;
    public static String ddMmYyyyB;
    public static final int yyyyMmDdCode;
    public static String lastFormatText;
    /**
     * Fixed to ddMmYyCode, so formatDate always uses the DD_MM_YY entry.
     */
    private static final int defaultKey;

    static {
        // The setting key itself goes through the same two helpers as the pattern pieces.
        separator = SettingsStore.getSetting(fromXorChars(toXorChars("")));
        ddMmYyHhMmCode = DateFormatKind.DD_MM_YY_HH_MM.getValue();
        // Three pieces are joined with two separators, so with a separator of "/" the result would
        // read piece/piece/piece.
        ddMmYyHhMmShortA = fromXorChars(toXorChars("")) + separator + fromXorChars(toXorChars("")) + separator + fromXorChars(toXorChars(""));
        ddMmYyHhMmShortB = fromXorChars(toXorChars("")) + separator + fromXorChars(toXorChars("")) + separator + fromXorChars(toXorChars(""));
        ddMmYyCode = DateFormatKind.DD_MM_YY.getValue();
        ddMmYyLongA = fromXorChars(toXorChars("")) + separator + fromXorChars(toXorChars("")) + separator + fromXorChars(toXorChars(""));
        ddMmYyLongB = fromXorChars(toXorChars("")) + separator + fromXorChars(toXorChars("")) + separator + fromXorChars(toXorChars(""));
        ddMmmmmYyyyHhMmCode = DateFormatKind.DD_MMMMM_YYYY_HH_MM.getValue();
        // Patterns made of a single piece take no separator.
        ddMmmmmYyyyHhMmA = fromXorChars(toXorChars(""));
        ddMmmmmYyyyHhMmB = fromXorChars(toXorChars(""));
        ddMmmmmYyyyCode = DateFormatKind.DD_MMMMM_YYYY.getValue();
        ddMmmmmYyyyA = fromXorChars(toXorChars(""));
        ddMmmmmYyyyB = fromXorChars(toXorChars(""));
        ddMmmHhMmCode = DateFormatKind.DD_MMM_HH_MM.getValue();
        ddMmmHhMmA = fromXorChars(toXorChars(""));
        ddMmmHhMmB = fromXorChars(toXorChars(""));
        ddMmmYyCode = DateFormatKind.DD_MMM_YY.getValue();
        ddMmmYyA = fromXorChars(toXorChars(""));
        ddMmmYyB = fromXorChars(toXorChars(""));
        ddMmmmmCode = DateFormatKind.DD_MMMMM.getValue();
        ddMmmmmA = fromXorChars(toXorChars(""));
        ddMmmmmB = fromXorChars(toXorChars(""));
        ddMmmCode = DateFormatKind.DD_MMM.getValue();
        ddMmmA = fromXorChars(toXorChars(""));
        ddMmmB = fromXorChars(toXorChars(""));
        eeeDdMmYyHhMmCode = DateFormatKind.EEE_DD_MM_YY_HH_MM.getValue();
        eeeDdMmYyHhMmA = fromXorChars(toXorChars("")) + separator + fromXorChars(toXorChars("")) + separator + fromXorChars(toXorChars(""));
        eeeDdMmYyHhMmB = fromXorChars(toXorChars("")) + separator + fromXorChars(toXorChars("")) + separator + fromXorChars(toXorChars(""));
        eeeDdMmYyCode = DateFormatKind.EEE_DD_MM_YY.getValue();
        eeeDdMmYyA = fromXorChars(toXorChars("")) + separator + fromXorChars(toXorChars("")) + separator + fromXorChars(toXorChars(""));
        eeeDdMmYyB = fromXorChars(toXorChars("")) + separator + fromXorChars(toXorChars("")) + separator + fromXorChars(toXorChars(""));
        eeeDdMmmYyCode = DateFormatKind.EEE_DD_MMM_YY.getValue();
        eeeDdMmmYyA = fromXorChars(toXorChars(""));
        eeeDdMmmYyB = fromXorChars(toXorChars(""));
        eeeHhMmCode = DateFormatKind.EEE_HH_MM.getValue();
        eeeHhMmText = fromXorChars(toXorChars(""));
        ddMmCode = DateFormatKind.DD_MM.getValue();
        ddMmA = fromXorChars(toXorChars("")) + separator + fromXorChars(toXorChars(""));
        ddMmB = fromXorChars(toXorChars("")) + separator + fromXorChars(toXorChars(""));
        ddCode = DateFormatKind.DD.getValue();
        ddText = fromXorChars(toXorChars(""));
        hhMmCode = DateFormatKind.HH_MM.getValue();
        hhMmText = fromXorChars(toXorChars(""));
        eeeDdMmmCode = DateFormatKind.EEE_DD_MMM.getValue();
        eeeDdMmmA = fromXorChars(toXorChars(""));
        eeeDdMmmB = fromXorChars(toXorChars(""));
        eeeDdMmCode = DateFormatKind.EEE_DD_MM.getValue();
        eeeDdMmA = fromXorChars(toXorChars("")) + separator + fromXorChars(toXorChars(""));
        eeeDdMmB = fromXorChars(toXorChars("")) + separator + fromXorChars(toXorChars(""));
        eeeDdCode = DateFormatKind.EEE_DD.getValue();
        eeeDdText = fromXorChars(toXorChars(""));
        ddMmYyyyCode = DateFormatKind.DD_MM_YYYY.getValue();
        ddMmYyyyA = fromXorChars(toXorChars("")) + separator + fromXorChars(toXorChars("")) + separator + fromXorChars(toXorChars(""));
        ddMmYyyyB = fromXorChars(toXorChars("")) + separator + fromXorChars(toXorChars("")) + separator + fromXorChars(toXorChars(""));
        yyyyMmDdCode = DateFormatKind.YYYY_MM_DD.getValue();
        lastFormatText = fromXorChars(toXorChars("")) + separator + fromXorChars(toXorChars("")) + separator + fromXorChars(toXorChars(""));
        // Assigned before the puts below. formatDate relies on the entry stored under this key.
        defaultKey = ddMmYyCode;
        // These puts read the pattern fields assigned above, so they must stay after those
        // assignments.
        formatsByKey.put(ddMmYyHhMmCode, new FormatEntry(ddMmYyHhMmShortA, ddMmYyHhMmShortB, ddMmYyHhMmCode));
        formatsByKey.put(ddMmYyCode, new FormatEntry(ddMmYyLongA, ddMmYyLongB, ddMmYyCode));
        formatsByKey.put(ddMmmmmYyyyHhMmCode, new FormatEntry(ddMmmmmYyyyHhMmA, ddMmmmmYyyyHhMmB, ddMmmmmYyyyHhMmCode));
        formatsByKey.put(ddMmmmmYyyyCode, new FormatEntry(ddMmmmmYyyyA, ddMmmmmYyyyB, ddMmmmmYyyyCode));
        formatsByKey.put(ddMmmHhMmCode, new FormatEntry(ddMmmHhMmA, ddMmmHhMmB, ddMmmHhMmCode));
        formatsByKey.put(ddMmmYyCode, new FormatEntry(ddMmmYyA, ddMmmYyB, ddMmmYyCode));
        formatsByKey.put(ddMmmmmCode, new FormatEntry(ddMmmmmA, ddMmmmmB, ddMmmmmCode));
        formatsByKey.put(ddMmmCode, new FormatEntry(ddMmmA, ddMmmB, ddMmmCode));
        formatsByKey.put(eeeDdMmYyHhMmCode, new FormatEntry(eeeDdMmYyHhMmA, eeeDdMmYyHhMmB, eeeDdMmYyHhMmCode));
        formatsByKey.put(eeeDdMmYyCode, new FormatEntry(eeeDdMmYyA, eeeDdMmYyB, eeeDdMmYyCode));
        formatsByKey.put(eeeDdMmmYyCode, new FormatEntry(eeeDdMmmYyA, eeeDdMmmYyB, eeeDdMmmYyCode));
        formatsByKey.put(eeeHhMmCode, new FormatEntry(eeeHhMmText, eeeHhMmText, eeeHhMmCode));
        formatsByKey.put(ddMmCode, new FormatEntry(ddMmA, ddMmB, ddMmCode));
        formatsByKey.put(ddCode, new FormatEntry(ddText, ddText, ddCode));
        formatsByKey.put(hhMmCode, new FormatEntry(hhMmText, hhMmText, hhMmCode));
        formatsByKey.put(eeeDdMmmCode, new FormatEntry(eeeDdMmmA, eeeDdMmmB, eeeDdMmmCode));
        formatsByKey.put(eeeDdMmCode, new FormatEntry(eeeDdMmA, eeeDdMmB, eeeDdMmCode));
        formatsByKey.put(eeeDdCode, new FormatEntry(eeeDdText, eeeDdText, eeeDdCode));
        formatsByKey.put(ddMmYyyyCode, new FormatEntry(ddMmYyyyA, ddMmYyyyB, ddMmYyyyCode));
        formatsByKey.put(yyyyMmDdCode, new FormatEntry(ddMmYyyyA, ddMmYyyyB, ddMmYyyyCode));
    }

    // A single character is masked with a fixed key; longer text is returned unchanged.
    private static char[] toXorChars(String text) {
        // toCharArray returns a fresh array, so the caller's string is left untouched. The fixed
        // key 0x75 is 117, the same value fromXorChars uses at positions 4, 9 and so on.
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            if (chars.length == 0) {
                return chars; // an empty (blanked) input is returned as given
            }
            chars[0] = (char) (chars[0] ^ 0x75);
        }
        return chars;
    }

    // Unmasks every character with a five-value rolling key.
    private static String fromXorChars(char[] chars) {
        // The array is changed in place and then copied into an interned String, so equal results
        // share one instance. Keys repeat by index modulo 5: indexes 0 and 5 use 113, and indexes
        // 1 and 6 use 23.
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 113;
                    break;
                case 1:
                    key = 23;
                    break;
                case 2:
                    key = 53;
                    break;
                case 3:
                    key = 48;
                    break;
                default:
                    key = 117;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
}
