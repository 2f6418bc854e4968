package com.brabeza.details;

/**
 * Right-aligned number entry field of the details version's entry panel: the app version's
 * {@link com.brabeza.app.NumberField} (the main program's NumericTextField).
 */
public class TextInput extends com.brabeza.app.NumberField {

    public TextInput(String text, int cols) {
        super(text, cols);
    }
}
