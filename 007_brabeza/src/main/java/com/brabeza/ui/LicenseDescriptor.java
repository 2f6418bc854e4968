/*
 * File filter whose only accepted extension is strings[1] and whose description is the Messages
 * lookup of strings[0]. Both strings are decoded once, when the class loads.
 */
package com.brabeza.ui;

public class LicenseDescriptor extends BaseFileFilter {
    private static final String[] strings = new String[]{decode(""), decode("")};

    public LicenseDescriptor()
    {
        // Sets the extension list held by BaseFileFilter; each new instance gets a fresh
        // one-element array.
        extensions = new String[]{strings[1]};
    }
    @Override
    public String getDescription()
    {
        // The description is looked up on every call, so it follows whatever Messages returns at
        // that moment.
        return Messages.getMessage(strings[0]);
    }

    // XORs each character with a repeating five-value mask
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 11;
                    break;
                case 1:
                    key = 127;
                    break;
                case 2:
                    key = 54;
                    break;
                case 3:
                    key = 51;
                    break;
                default:
                    key = 37;
                    break;
            }
            // For example, index 3 uses 3 % 5 = 3, so key 51.
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
