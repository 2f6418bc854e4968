package com.brabeza.spv;

import com.brabeza.spv.prf.OperatingSystem;

/**
 * The case of each operating system in Platform's switch on it: 1 Windows, 2 Windows Vista,
 * 3 Mac, 4 Linux, 5 other Unix; 0 (no case) for the others.
 */
public class PlatformMap {

    public static final int[] osTypeCases = new int[OperatingSystem.values().length];

    static {
        osTypeCases[OperatingSystem.Windows.ordinal()] = 1;
        osTypeCases[OperatingSystem.WindowsVista.ordinal()] = 2;
        osTypeCases[OperatingSystem.Mac.ordinal()] = 3;
        osTypeCases[OperatingSystem.Linux.ordinal()] = 4;
        osTypeCases[OperatingSystem.Unix.ordinal()] = 5;
    }

    /** The same cases for the systems of {@link PlatformDetector} (056's SpvHelper switches on them). */
    public static final int[] ordinals = new int[PlatformDetector.OSType.values().length];

    static {
        ordinals[PlatformDetector.OSType.Windows.ordinal()] = 1;
        ordinals[PlatformDetector.OSType.MacOSX.ordinal()] = 3;
        ordinals[PlatformDetector.OSType.Linux.ordinal()] = 4;
        ordinals[PlatformDetector.OSType.Solaris.ordinal()] = 5;
        ordinals[PlatformDetector.OSType.AIX.ordinal()] = 5;
    }

    private PlatformMap() {

    }
}
