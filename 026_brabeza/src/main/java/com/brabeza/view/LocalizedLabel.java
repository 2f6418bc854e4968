/*
 * Holds two strings and an index, and answers lookup by field name: one key returns first, another
 * returns second, and any other name returns a shared combined string. The combined string is
 * built once when the class loads, from fixed pieces and two SpvSettings values.
 */
package com.brabeza.view;

public class LocalizedLabel {
    private String first = "";
    private String second = "";
    /**
     * Concatenation of fixed text, a setting, fixed text, a setting and fixed text, in that order;
     * all instances share it.
     */
    private static final String combined;
    private int index = 0;

    private static final String[] strings;

    static {
        String[] s = new String[2];
        s[0] = xorToString(toXorChars(""));
        s[1] = xorToString(toXorChars(""));
        strings = s;
        combined = new StringBuilder()
                .append(xorToString(toXorChars("")))
                .append(SpvSettings.getSetting(xorToString(toXorChars(""))))
                .append(xorToString(toXorChars("")))
                .append(SpvSettings.getSetting(xorToString(toXorChars(""))))
                .append(xorToString(toXorChars("")))
                .toString();
    }

    LocalizedLabel(String pFirst, String pSecond, int pIndex) {
        first = pFirst;
        second = pSecond;
        index = pIndex;
    }

    String lookup(String field) {
        // field must not be null because equals is called on it. strings[1] is checked before
        // strings[0], and any name matching neither falls back to combined.
        if (field.equals(strings[1])) {
            return first;
        } else if (field.equals(strings[0])) {
            return second;
        }
        return combined;
    }

    // first step of decoding the obfuscated string constants
    private static char[] toXorChars(String str) {
        char[] buf = str.toCharArray();
        switch (null != buf && buf.length >= 2 ? 1 : 0) {
            case 0:
                try {
                    buf[0] = (char)(buf[0] ^ 70);
                } catch (IndexOutOfBoundsException e) {
                    // nop
                }
        }
        return buf;
    }

    /**
     * XORs in place with a key that repeats every five positions, then interns the result.
     */
    private static String xorToString(char[] buf) {
        for (int i = 0; i < buf.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 69;
                    break;
                case 1:
                    key = 62;
                    break;
                case 2:
                    key = 64;
                    break;
                case 3:
                    key = 126;
                    break;
                default:
                    key = 70;
            }
            buf[i] = (char)(buf[i] ^ key);
        }
        return new String(buf).intern();
    }
}
