package com.brabeza.desktop;

import com.brabeza.spv.gui.NumericVerifier;

/**
 * Accepts a whole number from min to max in a field of the page setup dialog: the main program's
 * {@link NumericVerifier}.
 */
public class RangeInputVerifier extends NumericVerifier {

    public RangeInputVerifier(int min, int max) {
        super(min, max);
    }
}
