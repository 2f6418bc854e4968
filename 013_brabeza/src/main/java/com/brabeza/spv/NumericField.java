package com.brabeza.spv;

/**
 * Number entry field that {@link OptionPanel#addNumericField} adds to an option row.
 */
public class NumericField extends NumberField {

    public NumericField(String text, int cols) {
        super(text, cols);
    }
}
