package com.brabeza.settings;

import com.brabeza.spv.gui.NumericTextField;

/**
 * A right-aligned whole-number field of the settings dialog and the task update panel (the main
 * program's {@link NumericTextField}).
 */
public class SpinnerField extends NumericTextField {

    public SpinnerField(String text, int columns) {
        super(text, columns);
    }
}
