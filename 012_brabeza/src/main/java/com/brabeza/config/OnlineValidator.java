package com.brabeza.config;

import com.brabeza.keylibrary.WebActivationResult;
import com.brabeza.keylibrary.WebActivator;
import com.brabeza.spv.license.LicenseKey;

/**
 * Validates a subscription or upgrade key with the maker's activation server (the licence
 * library's {@link WebActivator}); a key the program's own rules reject is refused at once.
 */
public class OnlineValidator {

    /** True when the key is valid and the server activates it for the domain (user) given. */
    public boolean validate(String key, String domain) {
        if (null == key || !LicenseKey.isValidLicense(key)) {
            return false;
        }
        WebActivationResult result = new WebActivator().Activate(key, domain, "");
        return null != result && !result.ActivationFailed;
    }
}
