/*
 * Supplies a description and a single extension for a DescriptionBase subclass, both taken from
 * two strings decoded once at class load. The description text goes through Localizer on every
 * call, while the extension is stored unchanged in the inherited extensions field.
 */
package com.brabeza.view;

public class DateDescription extends DescriptionBase {
    private static final String[] texts;

    static {
        // Decodes each text by XOR-ing its characters with a rotating five-value key.
        String[] sources = {"", ""};
        // Index 0 becomes the localizable description key and index 1 the extension.
        String[] decoded = new String[2];
        for (int n = 0; n < sources.length; n++) {
            char[] chars = sources[n].toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 5) {
                    case 0:
                        key = 115;
                        break;
                    case 1:
                        key = 23;
                        break;
                    case 2:
                        key = 93;
                        break;
                    case 3:
                        key = 108;
                        break;
                    default:
                        key = 120;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            } while (index < chars.length);
            decoded[n] = new String(chars).intern();
        }
        texts = decoded;
    }

    public DateDescription() {
        // Each instance gets its own one-element array, so changing one instance's extensions does
        // not affect another.
        extensions = new String[]{texts[1]};
    }

    @Override
    public String getDescription() {
        return Localizer.getString(texts[0]);
    }
}
