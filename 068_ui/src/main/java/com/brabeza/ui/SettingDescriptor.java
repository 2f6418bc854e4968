/*
 * Describes one setting on top of BaseSetting. The constructor fills the inherited extensions
 * array from the decoded string table, and getDescription turns another table entry into display
 * text through MessageText.
 */
package com.brabeza.ui;

public class SettingDescriptor extends BaseSetting {
    private static String[] strings = { decode(""),
                decode(""),
                decode("") };

    public SettingDescriptor()
    {
        // Entry 1 is placed before entry 0, so the order of the extensions array is the reverse of
        // the table's.
        extensions = new String[] {strings[1], strings[0]};
    }

    @Override
    public String getDescription()
    {
        return MessageText.get(strings[2]);
    }

    // Decodes an obfuscated string constant
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Each char is XORed with one of five keys chosen by its position mod 5; index 7 uses
            // the case 2 key. Running the same pass again restores the input.
            switch (i % 5) {
                case 0:
                    chars[i] = (char) (chars[i] ^ 121);
                    break;
                case 1:
                    chars[i] = (char) (chars[i] ^ 105);
                    break;
                case 2:
                    chars[i] = (char) (chars[i] ^ 114);
                    break;
                case 3:
                    chars[i] = (char) (chars[i] ^ 112);
                    break;
                default:
                    chars[i] = (char) (chars[i] ^ 67);
                    break;
            }
        }
        // Interning lets equal decoded results share one String instance.
        return new String(chars).intern();
    }
}
