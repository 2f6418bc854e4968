package com.brabeza.options;

import com.brabeza.preview.SerialValidator;

/**
 * The licence check of the serial-number key type: the preview version's {@link SerialValidator}
 * (a valid full key of the main program's LicenseKey that this release is not newer than).
 */
public class SwKeyValidator extends SerialValidator {
}
