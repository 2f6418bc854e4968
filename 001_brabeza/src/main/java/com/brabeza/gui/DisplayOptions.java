/*
 * Builds a table of three message lookups when the class loads, and lets callers turn an index in
 * that table into a type through the SPVDefaultColumnData registry. Instances are ordinary column
 * data; intensity 1 also registers a type.
 */
package com.brabeza.gui;

import com.brabeza.spv.gui.SPVDefaultColumnData;

public class DisplayOptions extends SPVDefaultColumnData {

    public static final String[] names;

    static {
        // Each slot holds the text that Messages.lookup returns for a decoded key, so names covers
        // indexes 0 to 2.
        String[] strings = new String[3];
        strings[0] = Messages.lookup(decode(""));
        strings[1] = Messages.lookup(decode(""));
        strings[2] = Messages.lookup(decode(""));
        names = strings;
    }

    public DisplayOptions(String text, int x, int y, int intensity) {
        super(text, x, y, intensity);
        switch (intensity) {
            case 1:
                // Registers type 4 under key 1. Other intensity values add nothing.
                this.putType(intensity, 4);
            default:
        }
    }

    public static int getValue(int index) {
        // index must be 0, 1 or 2, the length of names.
        String key = names[index];
        return SPVDefaultColumnData.getType(key);
    }

    // Unmasks an embedded string by XORing each character with a repeating five-value key.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        do {
            int key;
            // The key cycles with position: for i = 7, 7 % 5 = 2 selects 111.
            switch (i % 5) {
                case 0:
                    key = 124;
                    break;
                case 1:
                    key = 66;
                    break;
                case 2:
                    key = 111;
                    break;
                case 3:
                    key = 92;
                    break;
                default:
                    key = 81;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        // intern returns the pooled instance, so equal results share one String.
        return new String(chars).intern();
    }
}
