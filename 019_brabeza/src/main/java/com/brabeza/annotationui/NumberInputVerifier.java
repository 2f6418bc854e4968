package com.brabeza.annotationui;

import java.text.NumberFormat;
import java.text.ParsePosition;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Accepts an empty text or a number in the number format of the open file (else the default one).
 */
class NumberInputVerifier extends InputVerifier {

    public boolean verify(JComponent input) {
        String text = ((JTextField) input).getText().trim();
        if (text.length() == 0) {
            return true;
        }
        AppContext window = AppContext.getInstance();
        NumberFormat format = (null == window) ? null : window.getNumberFormat();
        if (null == format) {
            format = NumberFormat.getNumberInstance();
        }
        ParsePosition position = new ParsePosition(0);
        format.parse(text, position);
        return position.getIndex() == text.length();
    }
}
