/*
 * An input verifier that accepts an empty text field or a whole number between min and max
 * inclusive. It shows a warning and returns false for anything else, which makes Swing keep focus
 * in the field.
 */
package com.brabeza.spv.gui;

import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.io.OutMan;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Verifies if the field contains the number within given range.
 */
public class NumericVerifier extends InputVerifier {
    int min, max;

    public NumericVerifier(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public boolean verify(JComponent input) {
        // The cast requires the verifier to be attached only to text fields.
        JTextField textField = (JTextField) input;
        String text = textField.getText();

        // if field is empty - don't complain
        if (text.length() == 0) {
            return true;
        }

        int value;
        try {
            value = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            OutMan.warningMessage(SPVStrings.getString("MSG_PLEASE_ENTER_NUMBER"));
            return false;
        }

        if (value < min || value > max) {
            StringBuffer message = new StringBuffer(SPVStrings.getString("MSG_NUMBER_OUT_OF_RANGE"));
            message.append(min);
            message.append("-");
            message.append(max);

            // put in range as it's most likely the expected result
            textField.setText(Integer.toString(max));

            OutMan.warningMessage(message.toString());
            return false;
        }

        return true;
    }
}
