package com.brabeza.schedule;

/**
 * The localized texts of the fields of the printed header and footer, looked up by key in the
 * program's bundle ({@link LocalizedStrings}).
 */
public class API {

    private static final API handler = new API();

    public static API getObjectHandler() {
        return handler;
    }

    public String getString(String key) {
        return LocalizedStrings.getLocalized(key);
    }
}
