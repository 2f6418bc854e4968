package com.brabeza.shadow;

import com.brabeza.spv.gui.NumericTextField;

/**
 * A right-aligned whole-number field of the task update panel (the main program's
 * {@link NumericTextField}).
 */
public class NumberField extends NumericTextField {

    public NumberField(String text, int columns) {
        super(text, columns);
    }
}
