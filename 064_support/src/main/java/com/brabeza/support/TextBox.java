package com.brabeza.support;

import com.brabeza.spv.gui.NumericTextField;

/**
 * A right-aligned whole-number field of the options dialog (the main program's
 * {@link NumericTextField}).
 */
public class TextBox extends NumericTextField {

    public TextBox(String text, int columns) {
        super(text, columns);
    }
}
