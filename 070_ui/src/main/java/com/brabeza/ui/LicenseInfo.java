package com.brabeza.ui;

import com.brabeza.spv.OsDetector;

/**
 * Tells the 070 utilities which way a link is opened on this system: the operating system of
 * {@link OsDetector} as the kind their link opener switches on (V1 Windows, V1_ALT Windows NT,
 * V2 Mac, V3 Linux, V3_ALT other Unix).
 */
public class LicenseInfo {

    public enum KeyType {
        KEY_V1, KEY_V1_ALT, KEY_V2, KEY_V3, KEY_V3_ALT
    }

    private final OsDetector detector = new OsDetector();

    public KeyType getKeyType() {
        switch (detector.getOs()) {
            case WINDOWS:
                return KeyType.KEY_V1;
            case WINDOWS_NT:
                return KeyType.KEY_V1_ALT;
            case MAC:
                return KeyType.KEY_V2;
            case LINUX:
                return KeyType.KEY_V3;
            default:
                return KeyType.KEY_V3_ALT;
        }
    }
}
