package com.brabeza.config;

/**
 * Gives a default setting of the 012 version's configuration store in the user's language: the
 * text of the key in the program's resource bundle.
 */
public class ValueResolver {

    private ValueResolver() {
    }

    public static String resolve(String key) {
        return LabelText.lookup(key);
    }
}
