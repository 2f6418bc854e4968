package com.brabeza.details;

import com.brabeza.spv.gui.NumericVerifier;

/**
 * Accepts whole numbers from min to max in the print settings' fields (the main program's
 * {@link NumericVerifier}).
 */
class IntRangeVerifier extends NumericVerifier {

    IntRangeVerifier(int min, int max) {
        super(min, max);
    }
}
