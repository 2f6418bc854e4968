package com.brabeza.shadow;

import com.brabeza.datepicker.FallbackValidator;

/**
 * Opens a link or file with the program Windows associates with it (the datepicker version's
 * {@link FallbackValidator}).
 */
public class LegacyLoader extends FallbackValidator {

    /** True when the link was handed to Windows. */
    public boolean load(String path) {
        return validate(path);
    }
}
