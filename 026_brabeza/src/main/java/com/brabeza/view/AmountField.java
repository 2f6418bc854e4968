package com.brabeza.view;

import com.brabeza.spv.gui.NumericTextField;

/**
 * Number entry field of the 026 forms: the main program's {@link NumericTextField}.
 */
public class AmountField extends NumericTextField {

    public AmountField(String text, int cols) {
        super(text, cols);
    }
}
