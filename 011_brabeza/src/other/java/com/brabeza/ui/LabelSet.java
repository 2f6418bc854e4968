/*
 * Holds two strings and a level number and answers lookups by comparing a key with two decoded
 * table entries. One entry returns the first string and the other returns the second. Any other
 * key gets a fallback shared by all instances, assembled once at class load from decoded fragments
 * joined with two SettingsStore values.
 */
package com.brabeza.ui;

public class LabelSet {
    private String first = "";
    private String second = "";
    private static final String fallback;
    private int level = 0;
    private static final String[] strings;

    static {
        String[] decoded = new String[2];
        decoded[0] = decodeString(xorChars(""));
        decoded[1] = decodeString(xorChars(""));
        strings = decoded;
        // Settings are read only here, so later changes to those two settings never reach the
        // fallback.
        StringBuilder append = new StringBuilder();
        append = append.append(decodeString(xorChars("")));
        append = append.append(SettingsStore.getSetting(decodeString(xorChars(""))));
        append = append.append(decodeString(xorChars("")));
        append = append.append(SettingsStore.getSetting(decodeString(xorChars(""))));
        fallback = append.append(decodeString(xorChars(""))).toString();
    }

    LabelSet(String key, String value, int os) {
        first = key;
        second = value;
        level = os;
    }

    String lookup(String key) {
        // strings[1] is tested first, so it wins if both entries are equal; key.equals makes a
        // null key throw NullPointerException.
        if (key.equals(strings[1])) {
            return first;
        }
        if (key.equals(strings[0])) {
            return second;
        }
        return fallback;
    }

    // First step of the string table decoding: a single character is masked on its own.
    private static char[] xorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x74;
        }
        return chars;
    }

    // Second step: every character is masked with a five-entry rolling key.
    private static String decodeString(char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 85;
                    break;
                case 1:
                    key = 48;
                    break;
                case 2:
                    key = 21;
                    break;
                case 3:
                    key = 33;
                    break;
                default:
                    key = 116;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

}
