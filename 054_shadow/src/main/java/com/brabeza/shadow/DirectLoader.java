package com.brabeza.shadow;

import com.brabeza.datepicker.SecondaryValidator;

/**
 * Opens a link or file through the Mac file manager (the datepicker version's
 * {@link SecondaryValidator}).
 */
public class DirectLoader extends SecondaryValidator {

    /** True when the link was handed to the file manager. */
    public boolean load(String path) {
        return validate(path);
    }
}
