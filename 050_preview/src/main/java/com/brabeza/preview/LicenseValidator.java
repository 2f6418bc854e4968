package com.brabeza.preview;

import java.text.ParseException;
import java.util.Date;

import com.brabeza.spv.license.LicenseKey;

/**
 * The licence check of the player editions: a valid key of the main program's
 * {@link LicenseKey} that has not expired, and, when an expiry date is given (in the short date
 * format of the settings), a date that has not passed.
 */
public class LicenseValidator {

    public boolean validate(String key, String expiryString) {
        if (!LicenseKey.isValidLicense(key) || LicenseKey.keyHasExpired(key)) {
            return false;
        }
        if (null == expiryString || expiryString.length() == 0) {
            return true;
        }
        try {
            Date expiry = DateFormats.getShortDateFormat().parse(expiryString);
            return !new Date().after(expiry);
        } catch (ParseException e) {
            return false;
        }
    }
}
