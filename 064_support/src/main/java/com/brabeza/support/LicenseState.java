package com.brabeza.support;

import com.brabeza.datepicker.PlatformDetector;
import com.brabeza.datepicker.SimpleOSValidator;

/**
 * Tells the kind of operating system the program runs on, as AppSupport chooses how to open a
 * link by it (the datepicker version's {@link PlatformDetector}).
 */
public class LicenseState {

    private final SimpleOSValidator.Type type = new PlatformDetector().getPlatform();

    public SimpleOSValidator.Type getType() {
        return type;
    }
}
