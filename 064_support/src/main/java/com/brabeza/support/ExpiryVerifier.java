package com.brabeza.support;

import com.brabeza.datepicker.SecondaryValidator;

/**
 * Opens a link or file through the Mac file manager (the datepicker version's
 * {@link SecondaryValidator}).
 */
public class ExpiryVerifier extends SecondaryValidator {

    /** True when the link was handed to the file manager. */
    public boolean verify(String path) {
        return validate(path);
    }
}
