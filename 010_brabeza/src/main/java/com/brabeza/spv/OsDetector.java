package com.brabeza.spv;

import com.brabeza.spv.prf.OperatingSystemDetector;

/**
 * Tells which operating system the program runs on, read once from os.name through
 * {@link OperatingSystemDetector}: Windows 7 and Vista count as WINDOWS_NT, other Windows as
 * WINDOWS, and any system that is neither Windows, Mac nor Linux as UNIX.
 */
public class OsDetector {

    public enum Os {
        WINDOWS, WINDOWS_NT, MAC, LINUX, UNIX
    }

    private final Os os;

    public OsDetector() {
        switch (new OperatingSystemDetector().getOperatingSystem()) {
            case Windows7:
            case WindowsVista:
                os = Os.WINDOWS_NT;
                break;
            case Windows:
                os = Os.WINDOWS;
                break;
            case Mac:
                os = Os.MAC;
                break;
            case Linux:
                os = Os.LINUX;
                break;
            default:
                os = Os.UNIX;
                break;
        }
    }

    public Os getOs() {
        return os;
    }

    public Os getType() {
        return os;
    }

    public Os detect() {
        return os;
    }
}
