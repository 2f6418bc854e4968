package com.brabeza.gui;

import java.util.Date;

import com.brabeza.spv.license.ReleaseManager;

/**
 * The releases of the program (its ReleaseManager): constructing it fills the release list, and
 * encode gives the last version a licence expiring on the given date may run.
 */
public class DateCodec extends ReleaseManager {

    public static String encode(Date expiryDate) {
        return lastVersionAllowed(expiryDate);
    }
}
