package com.brabeza.filterbar;

import com.brabeza.filter.NumberField;

/**
 * A right-aligned number field of the filterbar forms: the filter version's {@link NumberField}.
 */
public class AmountField extends NumberField {

    public AmountField(String text, int columns) {
        super(text, columns);
    }
}
