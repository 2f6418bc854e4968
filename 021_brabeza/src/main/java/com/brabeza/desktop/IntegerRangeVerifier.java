package com.brabeza.desktop;

import com.brabeza.spv.gui.NumericVerifier;

/**
 * Accepts a whole number from min to max in a field of the print setup dialog: the main program's
 * {@link NumericVerifier}.
 */
public class IntegerRangeVerifier extends NumericVerifier {

    public IntegerRangeVerifier(int min, int max) {
        super(min, max);
    }
}
