package com.brabeza.app;

/**
 * Checks that a field holds a whole number within min..max: the {@link RangeVerifier} of the app
 * version under the name the page setup dialog uses.
 */
public class RangeInputVerifier extends RangeVerifier {

    public RangeInputVerifier(int min, int max) {
        super(min, max);
    }
}
