package com.brabeza.spv;

/**
 * Tells which platform the program runs on, read once from os.name, in the two forms its callers
 * switch on: the system family ({@link OSType}) and the platform generation
 * ({@link PlatformType}: Windows 7 and Vista are the new Windows, Mac OS X the new Mac).
 */
public class PlatformDetector {

    public enum OSType {
        Windows, MacOSX, Linux, Solaris, AIX
    }

    public enum PlatformType {
        TYPE_WIN_NEW, TYPE_WIN_OLD, TYPE_MAC_NEW, TYPE_MAC_OLD, TYPE_LIN_NEW
    }

    private final OSType os;
    private final PlatformType platformType;

    public PlatformDetector() {
        String name = System.getProperty("os.name");
        if (name.contains("Windows")) {
            os = OSType.Windows;
            if (name.contains("Windows 7") || name.contains("Windows Vista")) {
                platformType = PlatformType.TYPE_WIN_NEW;
            } else {
                platformType = PlatformType.TYPE_WIN_OLD;
            }
        } else if (name.contains("Mac")) {
            os = OSType.MacOSX;
            platformType = name.contains("OS X") ? PlatformType.TYPE_MAC_NEW : PlatformType.TYPE_MAC_OLD;
        } else {
            // Any other system is taken as a Unix of its name, Linux when it names none.
            if (name.contains("SunOS") || name.contains("Solaris")) {
                os = OSType.Solaris;
            } else if (name.contains("AIX")) {
                os = OSType.AIX;
            } else {
                os = OSType.Linux;
            }
            platformType = PlatformType.TYPE_LIN_NEW;
        }
    }

    public OSType getOs() {
        return os;
    }

    public OSType getPlatform() {
        return os;
    }

    public PlatformType getPlatformType() {
        return platformType;
    }
}
