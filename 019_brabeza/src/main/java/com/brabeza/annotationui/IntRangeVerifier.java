package com.brabeza.annotationui;

/**
 * Accepts a whole number between a minimum and a maximum (the other versions'
 * {@link com.brabeza.ui.IntRangeVerifier}).
 */
public class IntRangeVerifier extends com.brabeza.ui.IntRangeVerifier {

    public IntRangeVerifier(int min, int max) {
        super(min, max);
    }
}
