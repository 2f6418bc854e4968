package com.brabeza.entry;

import com.brabeza.datepicker.PlatformDetector;
import com.brabeza.datepicker.SimpleOSValidator;

/**
 * Tells the kind of operating system the program runs on, as the entry utilities choose how to
 * open a link by it.
 */
public class EditionDetector {

    /** The kinds: ZERO Unix, ONE Windows, TWO Mac, FIVE Solaris, SEVEN Linux. */
    public enum Kind {
        ZERO, ONE, TWO, FIVE, SEVEN
    }

    public Kind detect() {
        SimpleOSValidator.Type type = new PlatformDetector().getPlatform();
        switch (type) {
            case WINDOWS:
                return Kind.ONE;
            case MAC:
                return Kind.TWO;
            case SOLARIS:
                return Kind.FIVE;
            case LINUX:
                return Kind.SEVEN;
            default:
                return Kind.ZERO;
        }
    }
}
