package com.brabeza.annotationui;

import com.brabeza.spv.gui.NumericVerifier;

/**
 * A whole-number field of the forms: between a minimum and a maximum unless they are equal.
 */
public class NumberField extends PositiveRealNumberTextField {

    public NumberField(String text, int cols, int min, int max) {
        super(text, cols);
        // don't restrict input if min/max values are the same
        if (min != max) {
            setInputVerifier(new NumericVerifier(min, max));
        }
    }
}
