package com.brabeza.settings;

/**
 * Opens a link or file with the program Windows associates with it (the datepicker version's
 * {@link com.brabeza.datepicker.FallbackValidator}).
 */
public class FallbackValidator extends com.brabeza.datepicker.FallbackValidator {

    /** True when the link was handed to Windows. */
    public boolean check(String path) {
        return validate(path);
    }
}
