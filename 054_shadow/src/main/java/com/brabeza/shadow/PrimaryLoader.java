package com.brabeza.shadow;

import com.brabeza.datepicker.PrimaryValidator;

/**
 * Opens a link or file in the browser of a Linux or Unix desktop (the datepicker version's
 * {@link PrimaryValidator}).
 */
public class PrimaryLoader extends PrimaryValidator {

    /** True when the browser was started for the path followed by the suffix. */
    public boolean load(String path, String suffix) {
        return validate(path, suffix);
    }
}
