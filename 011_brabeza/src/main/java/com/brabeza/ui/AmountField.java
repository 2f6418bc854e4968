package com.brabeza.ui;

/**
 * Number entry field for an amount, as {@link BasePanel2#addNumberField} adds it to a form row.
 */
public class AmountField extends NumberField {

    public AmountField(String text, int cols) {
        super(text, cols);
    }
}
