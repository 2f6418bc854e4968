package com.brabeza.dateformat;

import com.brabeza.spv.gui.NumericTextField;
import com.brabeza.spv.gui.NumericVerifier;

/**
 * A right-aligned whole-number field of the options dialog: between a minimum and a maximum
 * unless they are equal (the main program's {@link NumericTextField}).
 */
public class NumberField extends NumericTextField {

    public NumberField(String text, int cols, int min, int max) {
        super(text, cols);
        // don't restrict input if min/max values are the same
        if (min != max) {
            setInputVerifier(new NumericVerifier(min, max));
        }
    }
}
