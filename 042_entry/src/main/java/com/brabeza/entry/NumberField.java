package com.brabeza.entry;

/**
 * A right-aligned number field of the entry record panel and export options, as wide as its
 * columns: the datepicker version's {@link com.brabeza.datepicker.NumberField}.
 */
public class NumberField extends com.brabeza.datepicker.NumberField {

    public NumberField(String text, int columns) {
        super(text, columns);
    }
}
