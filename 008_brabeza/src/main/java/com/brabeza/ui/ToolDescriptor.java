/*
 * Describes a file-chooser option by giving OptionBase a single extension and a localized
 * description. Both values come from a string table that is unmasked when the class loads.
 */
package com.brabeza.ui;

public class ToolDescriptor extends OptionBase {
    public ToolDescriptor() {
        super();
        // Sets the inherited extensions field to exactly one entry, strings[0].
        extensions = new String[]{strings[0]};
    }

    @Override
    public String getDescription() {
        // The description is looked up through Localizer each time it is requested.
        return Localizer.getText(strings[1]);
    }

    private static final String[] strings = {
        decode(""),
        decode(""),
    };

    // literals are XOR-masked; they are unmasked once when the class loads
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        // The keys cycle with period five; for example, index 8 uses 8 % 5 = 3, which gives key
        // 114.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 107;
                    break;
                case 1:
                    key = 11;
                    break;
                case 2:
                    key = 45;
                    break;
                case 3:
                    key = 114;
                    break;
                default:
                    key = 72;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
