package com.brabeza.ui;

import com.brabeza.spv.gui.NumericVerifier;

/**
 * Checks that a field holds a whole number within min..max: {@link NumericVerifier} under the ui
 * name.
 */
public class RangeVerifier extends NumericVerifier {

    public RangeVerifier(int min, int max) {
        super(min, max);
    }
}
