package com.brabeza.schedule;

/**
 * The text lookup as the old settings name it: the bundle of {@link LocalizedStrings}.
 */
public class Encoder extends LocalizedStrings {

    public static String localize(String key) {
        return getLocalized(key);
    }
}
