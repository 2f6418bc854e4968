package com.brabeza.details;

import com.brabeza.spv.SPVStrings;

/**
 * The localized texts of the details version's toolbar and threads: each key is looked up in the
 * program's resource bundle (the main program's {@link SPVStrings}).
 */
public class Messages {

    /** Flow switch the details classes test; off unless a debugging session turns it on. */
    public static boolean flag = false;

    private Messages() {
    }

    /** The text of the key in the bundle of the current locale. */
    public static String get(String key) {
        return SPVStrings.getString(key);
    }
}
