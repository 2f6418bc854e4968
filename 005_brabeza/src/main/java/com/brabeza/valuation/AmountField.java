package com.brabeza.valuation;

import com.brabeza.spv.NumberField;

/**
 * Number entry field of the valuation version's input panels: right-aligned and as wide as its
 * digit count ({@link NumberField}).
 */
public class AmountField extends NumberField {

    private static final long serialVersionUID = 1L;

    public AmountField(String text, int cols) {
        super(text, cols);
    }
}
