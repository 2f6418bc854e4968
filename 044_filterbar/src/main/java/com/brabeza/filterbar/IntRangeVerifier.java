package com.brabeza.filterbar;

/**
 * Checks that a field holds a whole number from a minimum to a maximum: the filter version's
 * {@link com.brabeza.filter.IntRangeVerifier}.
 */
public class IntRangeVerifier extends com.brabeza.filter.IntRangeVerifier {

    public IntRangeVerifier(int min, int max) {
        super(min, max);
    }
}
