package com.brabeza.config;

import com.brabeza.spv.license.LicenseKey;

/**
 * Validates a trial (demo) key by the program's own rules ({@link LicenseKey}): a valid demo key
 * whose trial has not ended.
 */
public class TrialValidator {

    public boolean validate(String key) {
        return null != key && LicenseKey.isValidLicense(key) && LicenseKey.keyIsDemo(key)
                && !LicenseKey.trialHasExpired(key);
    }
}
