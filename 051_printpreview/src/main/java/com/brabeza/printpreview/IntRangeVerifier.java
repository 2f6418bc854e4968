package com.brabeza.printpreview;

import com.brabeza.spv.gui.NumericVerifier;

/**
 * Checks that a field holds a whole number within min..max: the main program's
 * {@link NumericVerifier}.
 */
public class IntRangeVerifier extends NumericVerifier {

    public IntRangeVerifier(int min, int max) {
        super(min, max);
    }
}
