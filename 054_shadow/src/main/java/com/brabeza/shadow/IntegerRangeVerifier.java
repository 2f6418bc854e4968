package com.brabeza.shadow;

import com.brabeza.spv.gui.NumericVerifier;

/**
 * Accepts a field's text only when it is a whole number from the minimum to the maximum (the main
 * program's {@link NumericVerifier}).
 */
public class IntegerRangeVerifier extends NumericVerifier {

    public IntegerRangeVerifier(int min, int max) {
        super(min, max);
    }
}
