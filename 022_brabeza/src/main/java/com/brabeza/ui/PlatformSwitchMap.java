package com.brabeza.ui;

import com.brabeza.spv.PlatformMap;

/**
 * The case of each operating system in {@link Theme}'s switch on {@link PlatformInfo#getPlatform()}:
 * 1 Windows, 2 Windows Vista, 3 Mac, 4 Linux, 5 other Unix ({@link PlatformMap}'s cases).
 */
public final class PlatformSwitchMap {

    public static final int[] cases = PlatformMap.osTypeCases;

    private PlatformSwitchMap() {
    }
}
