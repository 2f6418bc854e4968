package com.brabeza.filterbar;

/**
 * The comments the user adds to the next progress update of the report panel (as the main
 * program's CommentsDialog keeps them).
 */
public class Settings {

    private static String value = "";

    private Settings() {
    }

    public static String getValue() {
        return value;
    }

    public static void setValue(String text) {
        value = (null == text) ? "" : text;
    }
}
