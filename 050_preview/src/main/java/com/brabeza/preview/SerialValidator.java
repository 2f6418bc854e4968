package com.brabeza.preview;

import com.brabeza.spv.license.LicenseKey;

/**
 * The licence check of the serial-number edition: a valid full key of the main program's
 * {@link LicenseKey} that this release is not newer than.
 */
public class SerialValidator {

    public boolean validate(String key) {
        return LicenseKey.isValidLicense(key) && LicenseKey.keyIsFull(key)
                && !LicenseKey.versionIsNewerThanKeyAllows(key);
    }
}
