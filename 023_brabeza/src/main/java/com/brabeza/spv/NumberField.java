package com.brabeza.spv;

import com.brabeza.spv.gui.NumericTextField;

/**
 * Number entry field of the form and option panels: right-aligned and as wide as its digit count.
 */
public class NumberField extends NumericTextField {

    public NumberField(String text, int cols) {
        super(text, cols);
    }
}
