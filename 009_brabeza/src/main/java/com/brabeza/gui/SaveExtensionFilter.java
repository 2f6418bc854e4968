/*
 * File-chooser filter that accepts one extension, taken from STRINGS[0], and whose description is
 * looked up through AppConstants with STRINGS[1] as the key.
 */
package com.brabeza.gui;

public class SaveExtensionFilter extends ExtensionFilter {
    private static final String[] STRINGS = {
            decode(""),
            decode("")
    };

    public SaveExtensionFilter() {
        // Fills the extensions array inherited from ExtensionFilter with a single entry.
        extensions = new String[]{STRINGS[0]};
    }

    @Override
    public String getDescription() {
        return AppConstants.getString(STRINGS[1]);
    }

    // reverses the XOR cipher applied to the string constants
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        // Each character is XORed with one of five keys chosen by its index mod 5; index 6 gives 6
        // % 5 = 1, so key 78. XOR is its own inverse, so applying the same keys twice gives back
        // the input.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 18;
                    break;
                case 1:
                    key = 78;
                    break;
                case 2:
                    key = 40;
                    break;
                case 3:
                    key = 24;
                    break;
                default:
                    key = 9;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
