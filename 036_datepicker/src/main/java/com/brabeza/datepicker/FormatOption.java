/*
 * A BaseOption subclass whose constructor sets the inherited extensions array to a single entry
 * and whose description is looked up through Messages by a second key; both strings are built once
 * at class load.
 */
package com.brabeza.datepicker;

public class FormatOption extends BaseOption {
    private static final String[] descriptionStrings = {unscrambleChars("".toCharArray()), unscrambleChars("".toCharArray())};

    public FormatOption() {
        // extensions is inherited from BaseOption and is replaced with a new one-element array for
        // each instance.
        extensions = new String[]{descriptionStrings[0]};
    }

    @Override
    public String getDescription() {
        // The description text comes from Messages each time it is asked for, not from a cached
        // value.
        return Messages.getString(descriptionStrings[1]);
    }

    /**
     * Same in-place XOR scheme, keyed by position modulo 5, with the result interned.
     */
    private static String unscrambleChars(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 46;
                    break;
                case 1:
                    key = 33;
                    break;
                case 2:
                    key = 66;
                    break;
                case 3:
                    key = 111;
                    break;
                default:
                    key = 119;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
