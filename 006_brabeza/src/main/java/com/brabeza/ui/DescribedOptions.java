/*
 * Supplies a BaseItem with three option strings and a description. All four come from a literal
 * table decoded once at class load, and the description is further looked up through Messages.
 */
package com.brabeza.ui;

public class DescribedOptions extends BaseItem{
    private static final String[] strings;

    static
    {
        strings = new String[] { decode(""), decode(""), decode(""), decode("") };
    }

    // XOR-decodes an encoded literal; always touches at least the first character
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        int pos = 0;
        do
        {
            int key;
            switch (pos % 5)
            {
                case 0:
                    key = 29;
                    break;
                case 1:
                    key = 126;
                    break;
                case 2:
                    key = 72;
                    break;
                case 3:
                    key = 120;
                    break;
                default:
                    key = 46;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ key);
            pos++;
        } while (pos < chars.length);
        return new String(chars).intern();
    }

    public DescribedOptions()
    {
        // Replaces the inherited options array with a new three-element one, filled from table
        // entries 1 to 3 in order.
        options = new String[3];
        options[0] = strings[1];
        options[1] = strings[2];
        options[2] = strings[3];
    }

    @Override
    public String getDescription()
    {
        // Entry 0 is used as a Messages key, and the lookup result is what gets returned.
        return Messages.getString(strings[0]);
    }

}
