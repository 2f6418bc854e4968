package com.brabeza.datepicker;

import java.io.File;

import com.brabeza.spv.SPVFrame;

/**
 * Paths relative to the folder the program runs from.
 */
public class PathUtil {

    private PathUtil() {
    }

    /** The path of the name inside the application folder. */
    public static String resolve(String name) {
        return new File(SPVFrame.getApplicationFolder(), name).getPath();
    }
}
