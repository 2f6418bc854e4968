package com.brabeza.picker;

/**
 * Checks that a field holds a whole number within min..max: the app version's
 * {@link com.brabeza.app.RangeVerifier}.
 */
public class RangeVerifier extends com.brabeza.app.RangeVerifier {

    public RangeVerifier(int min, int max) {
        super(min, max);
    }
}
