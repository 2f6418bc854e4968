package com.brabeza.entry;

import com.brabeza.datepicker.PrimaryValidator;

/**
 * Opens a link or file in the browser of a Linux or Unix desktop (the datepicker version's
 * {@link PrimaryValidator}).
 */
public class ComparingValidator extends PrimaryValidator {
}
