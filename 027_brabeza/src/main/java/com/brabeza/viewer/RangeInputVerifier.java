package com.brabeza.viewer;

import com.brabeza.spv.gui.NumericVerifier;

/**
 * Checks that a number field of a {@link BoxPanel} holds a whole number from the minimum to the
 * maximum (the program's {@link NumericVerifier}).
 */
public class RangeInputVerifier extends NumericVerifier {

    public RangeInputVerifier(int minimum, int maximum) {
        super(minimum, maximum);
    }
}
