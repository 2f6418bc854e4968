/*
 * Input verifier that accepts a text field holding nothing or a number of at least zero and
 * reports anything else with one localized message. It can change the field as a side effect:
 * empty text is reset to empty, and parsed text is cleared when Preferences.clearInput is set.
 */
package com.brabeza.view;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class NonNegativeDoubleVerifier extends InputVerifier {
    private static final String TEXT = decode("");

    // strings are stored XOR-masked and unmasked on class load
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 37;
                    break;
                case 1:
                    key = 103;
                    break;
                case 2:
                    key = 96;
                    break;
                case 3:
                    key = 96;
                    break;
                default:
                    key = 17;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    @Override
    public boolean verify(JComponent component) {
        JTextField daysFromStart = (JTextField) component;
        // Empty text leaves value at 0, which passes the sign check below.
        double value = 0;
        try{
            String sValue = daysFromStart.getText();
            if (sValue.length()>0) {
                value = Double.parseDouble(sValue);
                // Clearing happens after a successful parse but before the sign check, so with the
                // flag on a negative entry is erased yet still rejected.
                if (Preferences.clearInput) daysFromStart.setText("");
            } else daysFromStart.setText("");
        } catch(NumberFormatException e) {
            Dialogs.showError(Localizer.getString(TEXT));
            return false;
        }
        // Example: "-0.5" parses but fails here with the same message as unparseable text; "0"
        // passes.
        if(value < 0) {
            Dialogs.showError(Localizer.getString(TEXT));
            return false;
        }
        return true;
	}
}
