package com.brabeza.ui;

import com.brabeza.spv.gui.NumericTextField;

/**
 * Right-aligned number entry field of a fixed width: {@link NumericTextField} under the ui name.
 */
public class NumberField extends NumericTextField {

    public NumberField(String text, int cols) {
        super(text, cols);
    }
}
