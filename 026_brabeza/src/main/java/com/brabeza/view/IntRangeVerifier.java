/*
 * Swing input verifier that lets focus leave a text field when it is empty or holds an integer
 * within an inclusive range, showing a localized error dialog otherwise. A number outside the
 * range is also overwritten with the upper bound before the dialog is shown.
 */
package com.brabeza.view;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class IntRangeVerifier extends InputVerifier {
    int minValue;
    int maxValue;
    private static final String[] TEXTS = { decode(""), decode("") };

    // strings are stored XOR-masked and unmasked on class load
    private static String decode(String masked) {
        // Same position-keyed XOR as elsewhere, with this class's own five keys.
        char[] chars = masked.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 95;
                    break;
                case 1:
                    key = 10;
                    break;
                case 2:
                    key = 45;
                    break;
                case 3:
                    key = 118;
                    break;
                default:
                    key = 58;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    /**
     * The first argument is the inclusive minimum and the second the inclusive maximum; nothing
     * checks their order.
     */
    public IntRangeVerifier(int intValue, int intValue1) {
        minValue = intValue;
        maxValue = intValue1;
    }

    @Override
    public boolean verify(JComponent component) {
        JTextField field = (JTextField) component;
        String sValue = field.getText();
        // Empty text passes, so the field may be left blank.
        if (sValue.length()==0) return true;

        int year = 0;
        try {
            year = Integer.parseInt(sValue);
        } catch(NumberFormatException e) {
            // Text that is not a plain integer, including one with surrounding spaces or beyond
            // int range, gets the format message and is left unchanged.
            Dialogs.showError(Localizer.getString(TEXTS[1]));
            return false;
        }

        // Example with a range of 1 to 12: 7 passes, while 15 fails and the field is reset to 12.
        if (year >= minValue && year <= maxValue) {
            return true;
        } else {
            // The message is the localized prefix followed by the minimum, a separator and the
            // maximum.
            StringBuffer buffer = new StringBuffer(Localizer.getString(TEXTS[0]));
            buffer.append(minValue);
            buffer.append("").append(maxValue);

            // change the bad value to something valid
            field.setText(Integer.toString(maxValue));
            Dialogs.showError(buffer.toString());
            return false;
        }
    }
}
