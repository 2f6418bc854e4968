/*
 * Maps a key to one of a table entry's fields. lookup compares the key with two constants and
 * returns the alias or the label. Any other key gets a shared default, built once at class load
 * from restored pieces and TextUtil.lookupText results. The constructor only stores its three
 * values.
 */
package com.brabeza.ui;

public class LookupTable {
    private String alias = "";
    private String label = "";
    private static final String defaultValue = decode(toChars("")) + TextUtil.lookupText(decode(toChars(""))) +
            decode(toChars("")) + TextUtil.lookupText(decode(toChars(""))) + decode(toChars(""));
    private int level = 0;
    private static final String[] keys = new String[] {
        decode(toChars("")),
        decode(toChars(""))
    };

    LookupTable(String alias, String textQualifier, int level) {
        this.alias = alias;
        this.label = textQualifier;
        this.level = level;
    }

    String lookup(String key) {
        // The comparison calls equals on the caller's key, so a null key throws. The level field
        // never affects what is returned.
        if ( key.equals(keys[0]) ) {
            return this.alias;
        }

        if ( key.equals(keys[1]) ) {
            return this.label;
        }

        return defaultValue;
    }

    // Unmasks the single character of a one-character constant.
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x1c;
        }
        return chars;
    }

    // Restores a string constant stored in masked form.
    private static String decode(char[] chars) {
        // Each character is XORed with a key picked by its index modulo 5, so the key sequence
        // repeats every five characters. The array is changed in place and the result is interned.
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 77;
                    break;
                case 1:
                    key = 83;
                    break;
                case 2:
                    key = 113;
                    break;
                case 3:
                    key = 30;
                    break;
                default:
                    key = 28;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
