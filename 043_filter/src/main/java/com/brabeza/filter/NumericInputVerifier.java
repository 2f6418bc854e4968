/*
 * Swing input verifier for text fields that accepts empty text or text that parses as a
 * non-negative double. Any other text shows an error dialog with the decoded key and returns
 * false, which keeps focus in the field.
 */
package com.brabeza.filter;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class NumericInputVerifier extends InputVerifier {
    private static String key = null;

    static {
        // Each character is XORed with a mask picked by its position modulo 5, and the interned
        // result is stored as the error message source.
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 9;
                    break;
                case 1:
                    mask = 18;
                    break;
                case 2:
                    mask = 80;
                    break;
                case 3:
                    mask = 126;
                    break;
                default:
                    mask = 11;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        key = new String(chars).intern();
    }

    @Override
    public boolean verify(JComponent input) {
        // The verified component must be a JTextField, or the cast throws.
        JTextField field = (JTextField) input;
        String text = field.getText();
        double value = 0.0;
        try {
            // Empty text is cleared and passes with a value of 0.
            if (text.length() > 0) {
                value = Double.parseDouble(text);
                // With Painter.flag set, the field is also cleared after a successful parse.
                if (Painter.flag) field.setText("");
            } else {
                field.setText("");
            }
        } catch (NumberFormatException ex) {
            Dialogs.error(Config2.decode(key));
            return false;
        }
        // For example, "-1.5" parses but is rejected here, while "0" passes.
        if (value < 0.0) {
            Dialogs.error(Config2.decode(key));
            return false;
        }
        return true;
    }
}
