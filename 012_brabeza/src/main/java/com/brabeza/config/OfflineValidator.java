package com.brabeza.config;

import com.brabeza.spv.license.LicenseKey;

/**
 * Validates a full licence key by the program's own rules ({@link LicenseKey}): a valid full key
 * that allows this release.
 */
public class OfflineValidator {

    public boolean validate(String key) {
        return null != key && LicenseKey.isValidLicense(key) && LicenseKey.keyIsFull(key)
                && !LicenseKey.versionIsNewerThanKeyAllows(key);
    }
}
