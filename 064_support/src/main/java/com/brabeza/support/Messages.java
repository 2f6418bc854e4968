package com.brabeza.support;

import com.brabeza.spv.SPVStrings;

/**
 * The localized texts of the support version's dialogs and actions: each key is looked up in the
 * program's resource bundle ({@link SPVStrings}).
 */
public class Messages {

    private Messages() {
    }

    public static String get(String key) {
        return SPVStrings.getString(key);
    }
}
