package com.brabeza.datefmt;

/**
 * Accepts whole numbers from min to max in the page setup's fields (the app version's
 * {@link com.brabeza.app.RangeInputVerifier}).
 */
public class RangeInputVerifier extends com.brabeza.app.RangeInputVerifier {

    public RangeInputVerifier(int min, int max) {
        super(min, max);
    }
}
