package com.brabeza.filterbar;

import com.brabeza.spv.SPVStrings;

/**
 * The texts of the filterbar classes looked up by key in the program's resource bundle:
 * {@link SPVStrings} under the name these classes call.
 */
public class Constants extends SPVStrings {

    public static String lookup(String key) {
        return getString(key);
    }
}
