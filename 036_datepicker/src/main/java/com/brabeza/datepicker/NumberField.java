package com.brabeza.datepicker;

import com.brabeza.spv.gui.NumericTextField;

/**
 * A right-aligned number field of the datepicker version's forms, as wide as its columns: the
 * main program's {@link NumericTextField}.
 */
public class NumberField extends NumericTextField {

    public NumberField(String text, int columns) {
        super(text, columns);
    }
}
