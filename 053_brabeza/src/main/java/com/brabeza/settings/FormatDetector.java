package com.brabeza.settings;

import com.brabeza.datepicker.PlatformDetector;

/**
 * Tells the kind of operating system the program runs on, as UiScale chooses how to open a link
 * by it: MPS Linux, RSP Unix, USE Mac, CLP Windows, MOD Solaris.
 */
public class FormatDetector {

    public enum Kind {
        MPS, RSP, USE, CLP, MOD
    }

    public Kind detect() {
        switch (new PlatformDetector().getPlatform()) {
            case LINUX:
                return Kind.MPS;
            case MAC:
                return Kind.USE;
            case WINDOWS:
                return Kind.CLP;
            case SOLARIS:
                return Kind.MOD;
            default:
                return Kind.RSP;
        }
    }
}
