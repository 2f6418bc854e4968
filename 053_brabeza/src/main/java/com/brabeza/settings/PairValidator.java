package com.brabeza.settings;

import com.brabeza.datepicker.PrimaryValidator;

/**
 * Opens a link or file in the browser of a Linux or Unix desktop (the datepicker version's
 * {@link PrimaryValidator}).
 */
public class PairValidator extends PrimaryValidator {

    /** True when the browser was started for the path followed by the suffix. */
    public boolean validatePair(String path, String suffix) {
        return validate(path, suffix);
    }
}
