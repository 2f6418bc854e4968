package com.brabeza.datepicker;

/**
 * Tells the kind of operating system the program runs on.
 */
public class PlatformDetector {

    private final SimpleOSValidator.Type platform;

    public PlatformDetector() {
        platform = SimpleOSValidator.typeOf(System.getProperty("os.name"));
    }

    public SimpleOSValidator.Type getPlatform() {
        return platform;
    }
}
