package com.brabeza.ui;

import com.brabeza.spv.PlatformMap;

/**
 * The case of each operating system in the 011 link opener's switch on it (1 Windows, 2 Windows
 * Vista, 3 Mac, 4 Linux, 5 other Unix): the cases of {@link PlatformMap}.
 */
public final class dm {

    public static final int[] a = PlatformMap.osTypeCases;
}
