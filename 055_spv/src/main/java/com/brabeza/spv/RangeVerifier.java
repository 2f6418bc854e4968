package com.brabeza.spv;

import com.brabeza.spv.gui.NumericVerifier;

/**
 * Checks that a field holds a whole number within min..max: the main program's
 * {@link NumericVerifier} under the name the 055 version's page setup window uses.
 */
public class RangeVerifier extends NumericVerifier {

    public RangeVerifier(int min, int max) {
        super(min, max);
    }
}
