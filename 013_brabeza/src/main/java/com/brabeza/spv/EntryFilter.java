package com.brabeza.spv;

/**
 * The comments sent with the next task update of the 013 version's entry panel ({@link EntryPanel}).
 */
public class EntryFilter {

    private static String value = "";

    private EntryFilter() {
    }

    public static String getValue() {
        return value;
    }

    public static void setValue(String text) {
        value = (null == text) ? "" : text;
    }
}
