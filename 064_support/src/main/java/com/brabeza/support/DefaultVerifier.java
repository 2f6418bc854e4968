package com.brabeza.support;

import com.brabeza.datepicker.FallbackValidator;

/**
 * Opens a link or file with the program Windows associates with it (the datepicker version's
 * {@link FallbackValidator}).
 */
public class DefaultVerifier extends FallbackValidator {

    /** True when the link was handed to Windows. */
    public boolean verify(String path) {
        return validate(path);
    }
}
