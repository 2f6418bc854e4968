package com.brabeza.entry;

import com.brabeza.datepicker.FallbackValidator;

/**
 * Opens a link or file with the program Windows associates with it (the datepicker version's
 * {@link FallbackValidator}).
 */
public class InvertedValidator extends FallbackValidator {
}
