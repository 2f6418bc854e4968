/*
 * Swing input verifier that accepts a text field only when its trimmed text parses as an int above
 * zero, and then notifies the owning Controller through Controller.onValidInput. Empty text and
 * bad numbers instead raise a modal error dialog, with title and texts taken from messages, which
 * xorDecode builds once at class load.
 */
package com.brabeza.options;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class PositiveIntVerifier extends InputVerifier {
    private static final String[] messages =
            new String[] {
                xorDecode("".toCharArray()), // 0: dialog title
                xorDecode("".toCharArray()), // 1: invalid number
                xorDecode("".toCharArray()), // 2: empty input
            };

    public PositiveIntVerifier(Controller panel) {
        super();
        owner = panel;
    }

    private void showError(String message) {
        // The verifier is detached while the modal dialog is open so that focus moving to the
        // dialog does not run verify on the same field again; it is reattached afterwards.
        component.setInputVerifier(null);

        JOptionPane.showMessageDialog(null, message, messages[0], JOptionPane.ERROR_MESSAGE);

        component.setInputVerifier(this);
    }

    /** Returns true if the text in the text field is a positive integer. */
    @Override
    public boolean verify(JComponent input) {
        component = input;

        String value = ((JTextField) input).getText().trim();

        if (value.equals("")) {
            showError(messages[2]);

            return false;
        }

        int ivalue;

        try {
            // Text such as "abc", or "3000000000", which is beyond int range, throws here and is
            // reported as an invalid number.
            ivalue = Integer.parseInt(value);
        } catch (NumberFormatException nfe1) {
            showError(messages[1]);
            return false;
        }

        // Zero and negatives such as "0" or "-5" parse fine but fail here and get the same
        // invalid-number message.
        if (ivalue > 0) {
            Controller.onValidInput(owner);

            return true;
        }

        showError(messages[1]);
        return false;
    }

    // Decodes a string with a repeating five-character XOR key
    private static String xorDecode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            // Each position i picks its key by i % 5, so indices 0, 5 and 10 share one key; the
            // array is changed in place.
            switch (i % 5) {
                case 0:
                    key = 75;
                    break;
                case 1:
                    key = 34;
                    break;
                case 2:
                    key = 90;
                    break;
                case 3:
                    key = 122;
                    break;
                default:
                    key = 117;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    final Controller owner;
    JComponent component;
}
