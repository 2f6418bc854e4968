package com.brabeza.options;

import com.brabeza.preview.ActivationValidator;

/**
 * The licence check of the distributor key types: the preview version's
 * {@link ActivationValidator} (a valid, unexpired key of the main program's LicenseKey that this
 * release is not newer than).
 */
public class DistributorKeyValidator extends ActivationValidator {

    public boolean validate(String key) {
        return check(key);
    }
}
