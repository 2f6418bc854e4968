package com.brabeza.options;

import com.brabeza.preview.LicenseValidator;

/**
 * The licence check of the viewer's key types: the preview version's {@link LicenseValidator} (a
 * valid, unexpired key of the main program's LicenseKey, and an expiry date, when given, that has
 * not passed).
 */
public class KeyValidator extends LicenseValidator {
}
