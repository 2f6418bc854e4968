package com.brabeza.filter;

import java.util.Vector;

import com.brabeza.spv.SPVStrings;

/**
 * The texts of the filter version looked up by key in the program's resource bundle, with the
 * date separators its options offer: {@link SPVStrings} under the names the filter classes call.
 */
public class Config2 extends SPVStrings {

    /** The date separators the options dialog offers. */
    public static final Vector<String> choices = DATE_SEPARATORS;

    /** Flow flag of the tree builder (false in normal runs). */
    public static boolean flag = false;

    /** Set to confirm each search that found results (off in normal runs). */
    public static boolean verbose = false;

    public static String decode(String key) {
        return getString(key);
    }

    public static String getText(String key) {
        return getString(key);
    }

    public static String localize(String key) {
        return getString(key);
    }
}
