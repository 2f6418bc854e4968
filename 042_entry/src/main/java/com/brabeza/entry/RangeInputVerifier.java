package com.brabeza.entry;

import com.brabeza.filter.IntRangeVerifier;

/**
 * Checks that a field holds a whole number within min..max: the filter version's
 * {@link IntRangeVerifier} under the name the page setup uses.
 */
public class RangeInputVerifier extends IntRangeVerifier {

    public RangeInputVerifier(int min, int max) {
        super(min, max);
    }
}
