/*
 * Action item whose extension list holds one decoded string and whose description is the localized
 * message for a second decoded string; both come from the static strings array.
 */
package com.brabeza.gui;

public class DescribedItem extends BaseAction
{
    public DescribedItem()
    {
        extensions =
            new String[] {
            strings[0]
            };
    }

    @Override
    public String getDescription()
    {
        return Messages.lookup(strings[1]);
    }

    // Decodes a masked string literal
    private static String decode(String masked)
    {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            chars[i] = (char) (chars[i] ^ mask(i));
        }
        return new String(chars).intern();
    }

    private static int mask(int index)
    {
        switch (index % 5)
        {
            case 0:
                return 113;
            case 1:
                return 52;
            case 2:
                return 26;
            case 3:
                return 116;
            default:
                return 109;
        }
    }

    /**
     * Filled during class initialization, so both entries exist before any constructor or
     * getDescription call reads them by index.
     */
    private static final String strings[] = {
        decode(""), decode("")
    };
}
