package com.brabeza.details;

/**
 * Right-aligned number entry field of the details version's settings dialog: the app version's
 * {@link com.brabeza.app.NumberField} (the main program's NumericTextField).
 */
public class NumberField extends com.brabeza.app.NumberField {

    public NumberField(String text, int cols) {
        super(text, cols);
    }
}
