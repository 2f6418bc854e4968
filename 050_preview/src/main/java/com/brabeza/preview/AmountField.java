package com.brabeza.preview;

import com.brabeza.spv.NumberField;

/**
 * Number entry field of the preview version's forms: right-aligned and as wide as its digit count
 * ({@link NumberField}).
 */
public class AmountField extends NumberField {

    public AmountField(String text, int cols) {
        super(text, cols);
    }
}
