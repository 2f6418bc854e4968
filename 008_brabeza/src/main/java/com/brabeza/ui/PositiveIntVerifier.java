/*
 * Checks that a Swing text field holds a whole number of at least 1 before focus may leave it.
 * verify trims the text and rejects it in three steps: empty, not parseable as an int, or below 1.
 * Each rejection shows a modal error dialog, with the title and messages taken from the lookup
 * table. On success it calls PageSetupPanel.onValidInput with the owning panel. The static
 * initializer builds the lookup table once, using the XOR helper at the end of the class.
 */
package com.brabeza.ui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

// A class to verify that a cell's value is a positive integer from 1 onwards

public class PositiveIntVerifier extends InputVerifier {
    /**
     * Set on every verify call; showError reads it, so showError must only run after verify has
     * assigned it.
     */
    JComponent component;
    final PageSetupPanel owner;

    /**
     * Dialog title at index 0 and the three error messages at indexes 1 to 3, filled once by the
     * static block below.
     */
    private static final String[] lookup;

    public PositiveIntVerifier(PageSetupPanel owner) {
        super();
        this.owner = owner;
    }

    private void showError(String string) {
        // The verifier is detached while the modal dialog is up, so the focus change the dialog
        // causes does not run verify on this field again; it is reattached afterwards.
        component.setInputVerifier(null);
        JOptionPane.showMessageDialog(null, string,lookup[0],
                JOptionPane.ERROR_MESSAGE);
        component.setInputVerifier(this);
    }

    @Override
    public boolean verify(JComponent comp) {
        this.component = comp;
        JTextField currentField = (JTextField) comp;

        // Trimming means " 7 " is accepted as 7, and text of only spaces counts as empty.
        String cellValue = currentField.getText().trim();
        if (cellValue.equals("")) {
            showError(lookup[1]);
            return false;
        }

        int valueOfCellAsInt;
        try {
            // parseInt accepts a leading sign, so "-5" parses and is caught by the range check
            // below, while "12a" or a value beyond the int range throws and gets the lookup[3]
            // message.
            valueOfCellAsInt = Integer.parseInt(cellValue);
        } catch (NumberFormatException x) {
            showError(lookup[3]);
            return false;
        }

        if (valueOfCellAsInt < 1) {

            showError(lookup[2]);
            return false;
        }
        // Reached only when every check has passed.
        PageSetupPanel.onValidInput(owner);

        return true;

    }

    static {
        String[] words = new String[4];
        String[] s2 = words;
        int n = 0;
        String currentWord = "";
        // The state starts at 65535 so the first pass takes the default branch and fills index 0.
        // Cases 0, 1 and 2 then fill indexes 1, 2 and 3, and case 2 publishes the array and leaves
        // the loop.
        char c = 65535;

        outer:
        while (true) {
            String xorToString = xorToString(currentWord.toCharArray());
            switch (c) {
                case 0:
                    s2[n] = xorToString;
                    n = 2;
                    currentWord = "";

                    c = 1;
                    break;
                case 1:
                    s2[n] = xorToString;
                    n = 3;
                    currentWord = "";

                    c = 2;
                    break;
                case 2:
                    s2[n] = xorToString;
                    lookup = words;

                    break outer;
                default:
                    s2[n] = xorToString;
                    n = 1;
                    currentWord = "";

                    c = 0;
            }
        }
    }

    /**
     * Mutates the given array in place. Each char is XORed with one of five keys chosen by its
     * position mod 5, so positions 0 and 5 share key 48. The result is interned.
     */
    private static String xorToString(char[] chars) {
        int i = 0,
                len = chars.length;

        int key;
        do {
            switch (i % 5) {
                case 0:
                    key = 48;
                    break;
                case 1:
                    key = 32;
                    break;
                case 2:
                    key = 97;
                    break;
                case 3:
                    key = 103;
                    break;
                default:
                    key = 93;
            }

            chars[i] ^= key;
            i++;
        } while (i < len);

        return new String(chars).intern();
    }
}
