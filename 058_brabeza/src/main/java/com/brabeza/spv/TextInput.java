package com.brabeza.spv;

/**
 * Number entry field that {@link FormPanel#addTextField} adds to a form row.
 */
public class TextInput extends NumberField {

    public TextInput(String text, int cols) {
        super(text, cols);
    }
}
