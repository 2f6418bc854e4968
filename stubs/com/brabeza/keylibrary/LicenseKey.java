// Stand-in for com.brabeza.keylibrary.LicenseKey from the maker's licence library, which is not
// available. A key is judged only by the rules of the project's own
// com.brabeza.spv.license.LicenseKey; a key those rules reject cannot be constructed.
package com.brabeza.keylibrary;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LicenseKey {

    public String RawKey;
    public String Name;
    /** Null when the key never expires. */
    public Date Expiration;
    public int NumUsers;
    public List<Products> Products = new ArrayList<Products>();

    public LicenseKey(String key) {
        if (!com.brabeza.spv.license.LicenseKey.isValidLicense(key)) {
            throw new IllegalArgumentException("Invalid license key");
        }
        RawKey = key;
        Name = key.substring(0, key.indexOf('.'));
        NumUsers = com.brabeza.spv.license.LicenseKey.extractUsers(key);
        Expiration = com.brabeza.spv.license.LicenseKey.neverExpires(key) ? null
                : com.brabeza.spv.license.LicenseKey.extractExpireDate(key);

        // the properties part holds the product mask above its last two digits (no mask means SPV)
        int mask = 0;
        try {
            mask = Integer.parseInt(key.substring(key.lastIndexOf('.') + 1)) / 100;
        } catch (NumberFormatException ex) {
        }
        if (mask == 0) {
            mask = 1;
        }
        if ((mask & (1 << com.brabeza.spv.license.LicenseKey.SPV)) != 0) {
            Products.add(com.brabeza.keylibrary.Products.SPV);
        }
        if ((mask & (1 << com.brabeza.spv.license.LicenseKey.VUE)) != 0) {
            Products.add(com.brabeza.keylibrary.Products.VUE);
        }
        if ((mask & (1 << com.brabeza.spv.license.LicenseKey.VMS)) != 0) {
            Products.add(com.brabeza.keylibrary.Products.VMS);
        }
        if ((mask & (1 << com.brabeza.spv.license.LicenseKey.VP6)) != 0) {
            Products.add(com.brabeza.keylibrary.Products.VP6);
        }
    }

    public boolean IsTrial() {
        return com.brabeza.spv.license.LicenseKey.keyIsDemo(RawKey);
    }

    public boolean IsSubscription() {
        return com.brabeza.spv.license.LicenseKey.keyIsSubscription(RawKey);
    }

    public boolean IsFull() {
        return com.brabeza.spv.license.LicenseKey.keyIsFull(RawKey);
    }

    public boolean IsMaintenance() {
        return com.brabeza.spv.license.LicenseKey.isUpgradeKey(RawKey);
    }

    public boolean CanOverwriteKey() {
        return com.brabeza.spv.license.LicenseKey.canOverwriteDemo(RawKey);
    }

    /** The project's key rules know no activation state, so no key counts as activated. */
    public boolean IsActivated() {
        return false;
    }
}
