package com.brabeza.datepicker;

import com.brabeza.filter.IntRangeVerifier;

/**
 * Checks that a field holds a whole number within min..max: the filter version's
 * {@link IntRangeVerifier} under the name the page setup uses.
 */
public class IntegerRangeVerifier extends IntRangeVerifier {

    public IntegerRangeVerifier(int min, int max) {
        super(min, max);
    }
}
