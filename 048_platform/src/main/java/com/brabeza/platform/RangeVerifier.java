package com.brabeza.platform;

import com.brabeza.spv.gui.NumericVerifier;

/**
 * Checks that a field holds a whole number within min..max: the main program's
 * {@link NumericVerifier}.
 */
public class RangeVerifier extends NumericVerifier {

    public RangeVerifier(int min, int max) {
        super(min, max);
    }
}
