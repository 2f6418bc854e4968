/*
 * Extends Flags with a table of nine localized labels built once in the static block, and has the
 * constructor register codes with Flags based on its increment. Each label passes through decode
 * before LocalizedStrings localizes it, and parseLabel turns a label index into the code Flags
 * holds for that label.
 */
package com.brabeza.schedule;

public class LabelledPeriod extends Flags 
{
    /**
     * Nine localized labels read by parseLabel; valid indices run from 0 to 8.
     */
    public static final String[] labels;

    static
    {
        labels = new String[]
        {
                LocalizedStrings.getLocalized(decode("")),
                LocalizedStrings.getLocalized(decode("")),
                LocalizedStrings.getLocalized(decode("")),
                LocalizedStrings.getLocalized(decode("")),
                LocalizedStrings.getLocalized(decode("")),
                LocalizedStrings.getLocalized(decode("")),
                LocalizedStrings.getLocalized(decode("")),
                LocalizedStrings.getLocalized(decode("")),
                LocalizedStrings.getLocalized(decode(""))
                };
    }

    // Reverses the XOR masking applied to the string constants
    private static String decode(String text)
    {
        // Each character is XORed with one of five fixed keys picked by its index modulo 5, so
        // indices 0, 5 and 10 share a key; the result is interned, so equal texts share one String
        // instance.
        char[] chars = text.toCharArray();

        for (int i = 0; i < chars.length; i++)
        {
            int key;

            switch (i % 5)
            {
                case 0:
                    key = 42;
                    break;
                case 1:
                    key = 35;
                    break;
                case 2:
                    key = 36;
                    break;
                case 3:
                    key = 108;
                    break;
                default:
                    key = 51;
                    break;
            }

            chars[i] = (char) (chars[i] ^ key);
        }

        return new String(chars).intern();
    }

    public LabelledPeriod(String name, int start, int end, int increment)
    {
        super(name, start, end, increment);

        // Increment 1 registers code 1, plus code 2 when Project.disabled is set; increments 4 and
        // 5 register code 2; any other increment registers nothing beyond what the Flags
        // constructor does.
        switch (increment)
        {
            case 1:

                registerCode(increment, 1);
                if (Project.disabled) registerCode(increment, 2);
                break;

            case 4:
            case 5:

                registerCode(increment, 2);
                break;
        }
    }

    public static int parseLabel(int index)
    {
        // An index outside 0 to 8 throws ArrayIndexOutOfBoundsException.
        return Flags.getCode(labels[index]);
    }
}
