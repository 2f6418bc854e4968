package com.brabeza.options;

/**
 * Number entry field of the options version's forms: right-aligned and as wide as its digit
 * count ({@link com.brabeza.spv.NumberField}).
 */
public class NumberField extends com.brabeza.spv.NumberField {

    public NumberField(String text, int cols) {
        super(text, cols);
    }
}
