/*
 * Builds a file-extension filter: it accepts one extension taken from a table of strings unmasked
 * when the class loads, and reports a localized description taken from the other entry of that
 * table.
 */
package com.brabeza.spv;

public class DescriptiveModule extends ExtensionFilter {

    private static final String[] strings = {
        decode(""), decode("")
    };

    public DescriptiveModule() {
        // Entry 1 of the table becomes the only accepted extension. It is set per instance, so
        // each filter gets its own one-element array.
        extensions = new String[] { strings[1] };
    }

    /** Returns the localized description. */
    @Override
    public String getDescription() {
        return AppConstants.localize(strings[0]);
    }

    /** Decodes an XOR-masked string literal. */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key cycles with the character index, so index 7 gives 7 % 5 = 2 and key 110.
            // Applying the same mask twice gives back the input.
            switch (i % 5) {
                case 0:
                    key = 75;
                    break;
                case 1:
                    key = 23;
                    break;
                case 2:
                    key = 110;
                    break;
                case 3:
                    key = 18;
                    break;
                default:
                    key = 92;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
