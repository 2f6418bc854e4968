// Stand-in for com.brabeza.keylibrary.ActivationCode from the maker's licence library, which is
// not available. The format of activation codes is defined only by that library, so no text is
// accepted as an activation code.
package com.brabeza.keylibrary;

import java.util.Date;

public class ActivationCode {

    public String Id;
    public String Email;
    public Date Expiration;
    public LicenseKey LicenseKey;

    public ActivationCode(String code) {
        throw new IllegalArgumentException("Not an activation code");
    }
}
