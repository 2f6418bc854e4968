/*
 * Swing input verifier that lets focus leave a text field only when the field is empty or holds an
 * integer between min and max, both included. A bad entry shows a localized message through
 * Logger2.showMessage. An out-of-range entry also sets the field to max.
 */
package com.brabeza.ui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * An input verifier for a range
 */
public class IntRangeVerifier extends InputVerifier
{
    // minimum accepted value
    int min;
    // maximum accepted value
    int max;
    /**
     * Message keys for Messages.getMessage: the first is used for non-numeric input and the second
     * for out-of-range input.
     */
    private static final String strings[] = { decode(""), decode("") };

    public IntRangeVerifier(int min, int max)
    {
        this.min = min;
        this.max = max;
    }

    /**
     * Decodes an XOR-masked string.
     */
    private static String decode(String s)
    {
        // XORs each char with a mask picked by its index mod 5, so index 5 wraps back to the first
        // mask. The result is interned.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int mask;
            switch (i % 5)
            {
                case 0:
                    mask = 94;
                    break;
                case 1:
                    mask = 107;
                    break;
                case 2:
                    mask = 64;
                    break;
                case 3:
                    mask = 7;
                    break;
                default:
                    mask = 88;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    @Override
    public boolean verify(JComponent input)
    {
        // The cast means this verifier can only be attached to a JTextField. Any other component
        // throws ClassCastException.
        JTextField textField = (JTextField) input;
        String text = textField.getText();
        // An empty field passes, so the user can clear it and move on.
        if (text.length() == 0)
        {
            return true;
        }
        int value;
        try
        {
            value = Integer.parseInt(text);
        }
        catch (NumberFormatException e)
        {
            Logger2.showMessage(Messages.getMessage(strings[0]));
            return false;
        }
        // Both bounds are included: with min 1 and max 10, both 1 and 10 pass and 11 fails.
        if ((value < min) || (value > max))
        {
            StringBuffer buf = new StringBuffer(Messages.getMessage(strings[1]));
            buf.append(min);
            buf.append("");
            buf.append(max);
            // The field is set to max even when the value is below min. With min 1 and max 10, an
            // entry of 0 becomes "10".
            textField.setText(Integer.toString(max));
            Logger2.showMessage(buf.toString());
            return false;
        }
        else
        {
            return true;
        }
    }
}
