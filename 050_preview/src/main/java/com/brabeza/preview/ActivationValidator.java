package com.brabeza.preview;

import com.brabeza.spv.license.LicenseKey;

/**
 * The licence check of the activated editions: a valid key of the main program's
 * {@link LicenseKey} that has not expired and that this release is not newer than.
 */
public class ActivationValidator {

    public boolean check(String key) {
        return LicenseKey.isValidLicense(key) && !LicenseKey.keyHasExpired(key)
                && !LicenseKey.versionIsNewerThanKeyAllows(key);
    }
}
