package com.brabeza.preview;

/**
 * Checks that a field holds a whole number within min..max: the app version's
 * {@link com.brabeza.app.RangeInputVerifier}.
 */
public class RangeInputVerifier extends com.brabeza.app.RangeInputVerifier {

    public RangeInputVerifier(int min, int max) {
        super(min, max);
    }
}
