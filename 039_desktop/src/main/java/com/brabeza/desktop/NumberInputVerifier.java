/*
 * Input verifier for a text field that accepts empty text or any number not below zero, logging a
 * decoded error message and returning false otherwise.
 */
package com.brabeza.desktop;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class NumberInputVerifier extends javax.swing.InputVerifier {

    private static final String message;
    
    static {        
        // The message is XOR-decoded once with a key picked by position modulo 5, then passed
        // through Texts.decode each time it is logged.
        char[] encodedChars = "".toCharArray();
        int len = encodedChars.length;
        for (int i = 0; i < len; i++)
        {
            switch (i % 5)
            {
                case 0:
                    encodedChars[i] ^= (char)57 ;
                    break;
                case 1:
                    encodedChars[i] ^= (char)8;
                    break;
                case 2:
                    encodedChars[i] ^= (char)125;
                    break;
                case 3:
                    encodedChars[i] ^= (char)19;
                    break;
                default:
                    encodedChars[i] ^= (char)56;
                    break;
            }
        }        
        message = new String(encodedChars).intern();
    }

    @Override
    public boolean verify(JComponent input) {
        // The cast throws ClassCastException for a component that is not a JTextField.
        JTextField field = (JTextField) input;
        String string = field.getText();
        double amount;
        try {
            // Empty text counts as 0 and is cleared, so it passes: "" and "2.5" are accepted,
            // "abc" fails parsing and "-3" fails the sign test.
            if (string.length() > 0) {
                amount = Double.parseDouble(string);
                // When Painter.debugFlag is nonzero a valid number is also erased from the field
                // after parsing.
                if (Painter.debugFlag != 0) {
                    field.setText("");
                }
            } else {
                amount = 0.0d;
                field.setText("");
            }
        } catch (NumberFormatException ex) {
            Log.error(Texts.decode(message));
            return false;
        }
        
        // Only values below zero fail here; "-0" parses to -0.0, which is not less than 0.0, so it
        // passes.
        if (amount < 0.0) {            
            Log.error(Texts.decode(message));
            return false;
        }

        return true;
    }
}
