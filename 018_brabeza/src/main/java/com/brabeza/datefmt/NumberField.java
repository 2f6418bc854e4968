package com.brabeza.datefmt;

/**
 * Text field for whole numbers of the datefmt version's forms: package spv's
 * {@link com.brabeza.spv.NumberField}.
 */
public class NumberField extends com.brabeza.spv.NumberField {

    private static final long serialVersionUID = 1L;

    public NumberField(String text, int cols) {
        super(text, cols);
    }
}
