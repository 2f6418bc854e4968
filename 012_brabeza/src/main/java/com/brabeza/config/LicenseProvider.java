package com.brabeza.config;

import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.license.LicenseKey;

/**
 * The kind of the licence key on file, which tells the 012 version's licence check how to
 * validate a key: a subscription or upgrade key online, a full key offline, a demo key (or none)
 * as a trial.
 */
public class LicenseProvider {

    /** The kinds of licence key. */
    public enum Type {
        SUBSCRIPTION, UPGRADE, FULL, DEMO, NONE
    }

    /** The kind of the key in the licence file (NONE when there is no valid key). */
    public Type getLicenseType() {
        String licenseFile = SPVUtils.getLicenseFile();
        if (!LicenseKey.licenseFileExists(licenseFile)) {
            return Type.NONE;
        }
        String key = LicenseKey.readKey(licenseFile);
        if (null == key || !LicenseKey.isValidLicense(key)) {
            return Type.NONE;
        }
        if (LicenseKey.keyIsSubscription(key)) {
            return Type.SUBSCRIPTION;
        }
        if (LicenseKey.isUpgradeKey(key)) {
            return Type.UPGRADE;
        }
        if (LicenseKey.keyIsFull(key)) {
            return Type.FULL;
        }
        return LicenseKey.keyIsDemo(key) ? Type.DEMO : Type.NONE;
    }
}
