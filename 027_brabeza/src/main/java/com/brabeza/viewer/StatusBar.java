package com.brabeza.viewer;

/**
 * The comment of the task update being prepared (empty when none has been written).
 */
public class StatusBar {

    private static String message = "";

    private StatusBar() {
    }

    public static String getMessage() {
        return message;
    }

    public static void setMessage(String text) {
        message = null == text ? "" : text;
    }
}
