/*
 * Describes an option by filling the inherited entries array with five strings from the static
 * table and by reporting a localized description. The table is filled during class initialization,
 * so it is ready before any constructor runs.
 */
package com.brabeza.view;

public class OptionDescriptor extends DescriptionBase
{

    public OptionDescriptor()
    {
        super();
        // Entries are taken in table order 0, 4, 2, 3, 1 and stored as they are, without the
        // localization used for the description.
        final String [] items = 
        {
            strings[0],
            strings[4],
            strings[2],
            strings[3],
            strings[1]
        };
        entries = items;
    }

    @Override
    public String getDescription()
    {
        return Localizer.getString(strings[5]);
    }

    // Reverses the per-character XOR applied to the string table
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            // The key for each character is chosen by its index modulo 5.
            switch (i % 5)
            {
                case 0:
                    key = 126;
                    break;
                case 1:
                    key = 59;
                    break;
                case 2:
                    key = 8;
                    break;
                case 3:
                    key = 101;
                    break;
                default:
                    key = 112;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private static final String[] strings = {
	/* 0 */ decode(""),
	/* 1 */ decode(""),
	/* 2 */ decode(""),
	/* 3 */ decode(""),
	/* 4 */ decode(""),
	/* 5 */ decode(""),
    };
}
