package com.brabeza.prefs;

/**
 * Text field for whole numbers of the prefs version's option pages: package spv's
 * {@link com.brabeza.spv.NumberField}.
 */
public class NumberField extends com.brabeza.spv.NumberField {

    public NumberField(String text, int cols) {
        super(text, cols);
    }
}
