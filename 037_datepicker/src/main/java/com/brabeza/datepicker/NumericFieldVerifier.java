/*
 * Checks a Swing text field's content: blank text and non-negative numbers pass, while text that
 * fails to parse or parses below zero shows a warning dialog and returns false, which keeps focus
 * in the field.
 */
package com.brabeza.datepicker;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class NumericFieldVerifier extends InputVerifier {
    
    // Message shown when the field content is rejected
    private static final String errorMessage;
    
    // Decodes the message by XORing each character with a five-value repeating key
    static {
        char[] encrypted = "".toCharArray();
        int len = encrypted.length;
        int i = 0;
        boolean threshold = len <= 1 ? false : true;
        // For lengths 0 and 1 the threshold is false and the loop handles at most one character;
        // otherwise it stops when i reaches len, so a 7-character string uses keys 0x08, 0x35,
        // 0x6d, 0x2b, 0x55, 0x08, 0x35.
        while ((i < len) | (threshold & len >= i)) {
            int key = (i % 5 == 0) ? 0x08 : ((i % 5 == 1) ? 0x35 : (i % 5 == 2) ? 0x6d : (i % 5 == 3) ? 0x2b : 0x55);
            encrypted[i] = (char)(encrypted[i] ^ key);
            i = i + 1;
            if ((i >= len) || !threshold) break;
        }
        errorMessage = new String(encrypted).intern();
    }
    
    @Override
    public boolean verify(JComponent component) {
        JTextField field = (JTextField)component;
        String text = field.getText();
        // Empty text keeps 0.0, so it passes the negative check below.
        double value = 0.0; // set default value

        try {
            if (text.length() > 0) {
                value = Double.parseDouble(text);
                // When Flags.mode is non-zero, even a valid number is cleared from the field,
                // though its parsed value is still checked below.
                if (Flags.mode != 0)
                	field.setText("");
            } else {
                // clear empty field
            	field.setText("");
            }
        } catch (NumberFormatException ex) {
            DialogUtil.showWarning(StringCrypt.decode(errorMessage));
            return false;
        }

        if (value < 0) {
            DialogUtil.showWarning(StringCrypt.decode(errorMessage));
            return false;
        }

        return true;
    }
}
