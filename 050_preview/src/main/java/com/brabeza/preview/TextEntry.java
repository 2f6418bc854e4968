package com.brabeza.preview;

public class TextEntry
{
    private String left  = "";
    private String right = "";
    private int    count = 0;

    private static final String display;
    private static final String[] entries;

    static
    {
        display = decodeString(toXorChars("")) + AppSettings.getInstance().getPattern() +
                  decodeString(toXorChars(""))+ AppSettings.getInstance().getPattern() +
                  decodeString(toXorChars(""));

        entries = new String[]{decodeString(toXorChars("")), decodeString(toXorChars(""))};
    }

    /**
     * Creates an entry with the given text.
     * @param left String
     * @param right String
     * @param count int
     */
    TextEntry(String left, String right, int count)
    {
        this.left = left;
        this.right = right;
        this.count = count;
    }

    /**
     * Returns the text for an option.
     * @param option String
     * @return String the left or right text, or the display text if the option matches neither.
     */
    String textFor(String option)
    {
        if (option.equals(entries[0]))
            return left;
        if (option.equals(entries[1]))
            return right;
        return display;
    }

    /**
     * Returns the count given at creation.
     * @return int
     */
    int getCount()
    {
        return count;
    }

    private static char[] toXorChars(final String s)
    {
        final char[] chars = s.toCharArray();

        if (chars.length >= 2)
            return chars;

        // an empty string is returned as it is
        if (chars.length == 0)
            return chars;

        chars[0] ^= 2;
        return chars;
    }

    private static String decodeString(final char[] chars)
    {
        int idx = 0;

        do
        {
            int key;

            switch(idx % 5)
            {
                case 0:
                    key = 67;
                    break;
                case 1:
                    key = 82;
                    break;
                case 2:
                    key = 80;
                    break;
                case 3:
                    key = 73;
                    break;
                default:
                    key = 2;
            }

            chars[idx] = (char)(chars[idx] ^ key);
        }
        while (++idx < chars.length);

        return (new String(chars)).intern();
    }
}
