/*
 * Holds the main and alternative date patterns for one format id and picks one by a date-style
 * string. One table key selects pattern, the other selects altPattern, and any other string gets a
 * shared defaultPattern. That default is built once from fixed pieces and two settings read from
 * SettingStore.
 */
package com.brabeza.spv;

public class DateFormatEntry {
    private String pattern = "";
    private String altPattern = "";
    private static final String defaultPattern;
    private int formatId = 0;
    /**
     * The two style keys that patternFor compares against: index 1 selects pattern and index 0
     * selects altPattern.
     */
    private static final String[] stringTable = {
            xorToString(toXorChars("")),
            xorToString(toXorChars(""))
    };

    static {
        // Built once at class load, so later changes to the two settings do not reach this
        // pattern.
        defaultPattern = xorToString(toXorChars(""))
                + SettingStore.getSetting(xorToString(toXorChars("")))
                + xorToString(toXorChars(""))
                + SettingStore.getSetting(xorToString(toXorChars("")))
                + xorToString(toXorChars(""));
    }

    DateFormatEntry(String pattern, String altPattern, int formatId) {
        this.pattern = pattern;
        this.altPattern = altPattern;
        this.formatId = formatId;
    }

    String patternFor(String dateStyle) {
        // The comparison calls dateStyle.equals, so a null style throws instead of falling through
        // to the default.
        return dateStyle.equals(stringTable[1]) ? pattern
                : dateStyle.equals(stringTable[0]) ? altPattern : defaultPattern;
    }

    int getFormatId() { return formatId; }

    /**
     * Only a one-character value is changed, by XORing its character with 15; empty and longer
     * values pass through unchanged.
     */
    private static char[] toXorChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            if (chars.length != 0) {
                chars[0] ^= 15;
            }
        }
        return chars;
    }

    private static String xorToString(char[] src) {
        // Each character is XORed with a key chosen by its position modulo 5, in place, and the
        // result is interned.
        for (int i = 0; i < src.length; i++) {
            char c = src[i];
            switch (i % 5) {
                case 1:
                    c = (char) (c ^ 34);
                    break;
                case 2:
                    c = (char) (c ^ 19);
                    break;
                case 3:
                    c = (char) (c ^ 43);
                    break;
                case 0:
                    c = (char) (c ^ 12);
                    break;
                default:
                    c = (char) (c ^ 15);
                    break;
            }
            src[i] = c;
        }
        return new String(src).intern();
    }
}
