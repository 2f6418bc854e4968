package com.brabeza.gui;

/**
 * EncodedSettings holds two values and a mode, and returns one of the
 * values (or a built-in default) for a given key.
 */
public class EncodedSettings {
    private String s1 = "";
    private String s2 = "";
    private static final String defaultValue = decode(toChars("")) + TextFormatter.format(decode(toChars(""))) + decode(toChars("")) + TextFormatter.format(decode(toChars(""))) + decode(toChars(""));
    private int mode = 0;

    private static final String[] keys = new String[]{decode(toChars("")), decode(toChars(""))};
    
    /**
     * @param s1 value returned for the second key.
     * @param s2 value returned for the first key.
     * @param mode value representing mode.
     */
    EncodedSettings(String s1, String s2, int mode) {
        this.s1 = s1;
        this.s2 = s2;
        this.mode = mode;
    }

    /**
     * @return the value stored under the given key, or the default value.
     */
    String getValue(String name) {
        if (!name.equals(keys[1]))
            return !name.equals(keys[0]) ? defaultValue : s2;
        return s1;
    }

    /**
     * Turns a string into chars, flipping the char of a one-char string.
     */
    private static char[] toChars(String s) {
        char[] data = s.toCharArray();
        if (data.length < 2 && data.length != 0)
            data[0] = (char) (data[0] ^ 22);
        return data;
    }

    /**
     * Decodes the chars in place and returns them as an interned string.
     */
    private static String decode(char[] data) {
        for (int cpos = 0; cpos < data.length; cpos++) {
            int key;
            switch (cpos % 5) {
                case 0:
                    key = 127;
                    break;
                case 1:
                    key = 39;
                    break;
                case 2:
                    key = 124;
                    break;
                case 3:
                    key = 3;
                    break;
                default:
                    key = 22;
                    break;
            }
            data[cpos] = (char) (data[cpos] ^ key);
        }

        return new String(data).intern();
    }
}
