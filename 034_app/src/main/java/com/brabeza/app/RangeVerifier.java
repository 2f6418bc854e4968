package com.brabeza.app;

import com.brabeza.spv.gui.NumericVerifier;

/**
 * Checks that a field holds a whole number within min..max: the main program's
 * {@link NumericVerifier} under the app name.
 */
public class RangeVerifier extends NumericVerifier {

    public RangeVerifier(int min, int max) {
        super(min, max);
    }
}
