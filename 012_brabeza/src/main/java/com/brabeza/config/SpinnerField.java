package com.brabeza.config;

import com.brabeza.spv.gui.NumericTextField;

/**
 * A right-aligned number field of the options dialog: the main program's {@link NumericTextField}.
 */
public class SpinnerField extends NumericTextField {

    private static final long serialVersionUID = 1L;

    public SpinnerField(String text, int columns) {
        super(text, columns);
    }
}
