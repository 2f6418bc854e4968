package com.brabeza.ui;

/**
 * Amount entry field that {@link BasePanel2#addAmountField} adds to a form row.
 */
public class AmountInputField extends AmountField {

    public AmountInputField(String text, int cols) {
        super(text, cols);
    }
}
