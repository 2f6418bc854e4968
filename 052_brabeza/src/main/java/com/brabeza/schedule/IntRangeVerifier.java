/*
 * Swing input verifier that accepts a text field when it is empty or holds an integer from min to
 * max inclusive, and shows a localized error otherwise.
 */
package com.brabeza.schedule;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class IntRangeVerifier extends InputVerifier {
    /** min and max value for integer input field */
    int min, max;
    /**
     * The array contains error messages to be displayed
     */
    private static final String[] errorMessages = new String[]{
            "".intern(),
            "".intern()
    };

    public IntRangeVerifier(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public boolean verify(JComponent input) {
        JTextField tf = (JTextField)input;
        String text = tf.getText();
        // Empty text passes, so the field may be left blank.
        if (text.length() == 0) return true;
        int val;
        StringBuffer sb;
        try {
            val = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            Logger2.showError(
                    LocalizedStrings.getLocalized(errorMessages[1]));
            return false;
        }
        // Bounds are inclusive; with min 1 and max 10, input 15 fails, the field is reset to 10,
        // and returning false keeps focus in the field.
        if ((val < min) || (val > max)) {
            sb = new StringBuffer(LocalizedStrings.getLocalized(
                    errorMessages[0]));
            sb.append(min);
            sb.append("");
            sb.append(max);
            val = max;
            // replace text in the text field with max allowed value
            (tf).setText(Integer.toString(val));
            Logger2.showError(sb.toString());
            return false;
        }
        return true;
    }
}
