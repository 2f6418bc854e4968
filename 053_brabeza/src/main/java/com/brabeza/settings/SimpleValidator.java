package com.brabeza.settings;

import com.brabeza.datepicker.SecondaryValidator;

/**
 * Opens a link or file through the Mac file manager (the datepicker version's
 * {@link SecondaryValidator}).
 */
public class SimpleValidator extends SecondaryValidator {
}
