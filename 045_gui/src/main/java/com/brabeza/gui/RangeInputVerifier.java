package com.brabeza.gui;

/**
 * Checks that a field of the 045 gui version's page setup holds a whole number from a lowest to a
 * highest value ({@link RangeVerifier}).
 */
class RangeInputVerifier extends RangeVerifier {

    RangeInputVerifier(int min, int max) {
        super(min, max);
    }
}
