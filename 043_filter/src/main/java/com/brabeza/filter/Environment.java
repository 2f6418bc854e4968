package com.brabeza.filter;

import com.brabeza.spv.SPVUtils;

/**
 * Where the filter version finds its images, and whether its dialogs need room for longer texts:
 * the main program's {@link SPVUtils} under the names the dialogs call.
 */
public class Environment {

    private Environment() {
    }

    /** True when the program runs in a language whose texts are longer than the English ones. */
    public static boolean isLargeScale() {
        return SPVUtils.isUsingForeignLanguage();
    }

    /** The folder of the program's icons. */
    public static String imageDir() {
        return SPVUtils.getIconsDir();
    }
}
