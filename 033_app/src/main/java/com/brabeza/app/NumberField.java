package com.brabeza.app;

import com.brabeza.spv.gui.NumericTextField;

/**
 * Right-aligned number entry field of the app version's dialogs: the main program's
 * {@link NumericTextField} under the app name.
 */
public class NumberField extends NumericTextField {

    public NumberField(String text, int cols) {
        super(text, cols);
    }
}
