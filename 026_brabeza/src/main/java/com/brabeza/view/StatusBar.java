package com.brabeza.view;

/**
 * The comment the user adds to a task update, kept until the update is sent or cleared.
 */
public class StatusBar {

    private static String text = "";

    private StatusBar() {
    }

    public static String getText() {
        return text;
    }

    public static void setText(String value) {
        text = (value == null) ? "" : value;
    }
}
