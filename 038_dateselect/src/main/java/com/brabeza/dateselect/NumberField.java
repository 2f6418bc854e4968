package com.brabeza.dateselect;

/**
 * Right-aligned number entry field of the options dialog: the app version's
 * {@link com.brabeza.app.NumberField} (the main program's NumericTextField).
 */
public class NumberField extends com.brabeza.app.NumberField {

    public NumberField(String text, int cols) {
        super(text, cols);
    }
}
