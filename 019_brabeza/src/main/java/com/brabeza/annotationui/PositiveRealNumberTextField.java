package com.brabeza.annotationui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

import com.brabeza.spv.gui.NumericTextField;

/**
 * A right-aligned number field that takes an empty text or a number of zero or more (the main
 * program's {@link NumericTextField}).
 */
public class PositiveRealNumberTextField extends NumericTextField {

    public PositiveRealNumberTextField(String text, int cols) {
        super(text, cols);
        setInputVerifier(new InputVerifier() {
            public boolean verify(JComponent input) {
                String value = ((JTextField) input).getText().trim();
                if (value.length() == 0) {
                    return true;
                }
                try {
                    return Double.parseDouble(value) >= 0;
                } catch (NumberFormatException e) {
                    return false;
                }
            }
        });
    }
}
