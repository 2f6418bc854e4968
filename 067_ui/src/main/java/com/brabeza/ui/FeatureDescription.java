/*
 * A Feature subclass whose description and single file extension come from a two-entry table
 * restored by positional XOR when the class loads. The description goes through LocaleStrings on
 * each call. The extension array is built once per instance.
 */
package com.brabeza.ui;

public class FeatureDescription  extends Feature {

    private static final String[] strings = new String[] {
            decode(""),
            decode("")
    };

    // strings are stored XOR-encoded
    private static String decode(String value) {
        // The key is chosen by index modulo 5, so index 5 reuses the index-0 key 0x27.
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            switch (i % 5) {
                case 0:
                    chars[i] ^= 0x27;
                    break;
                case 1:
                    chars[i] ^= 0x33;
                    break;
                case 2:
                    chars[i] ^= 0x6D;
                    break;
                case 3:
                    chars[i] ^= 0x64;
                    break;
                default:
                    chars[i] ^= 0x5E;
                    break;
            }
        }
        return new String(chars).intern();
    }

    public FeatureDescription() {
        // Replaces the inherited extensions field with a one-element array.
        extensions = new String[] {strings[1]};
    }

    @Override
    public String getDescription() {
        return LocaleStrings.getLocalized(strings[0]);
    }
    
}
