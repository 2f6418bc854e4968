package com.brabeza.filter;

/**
 * The comments the user adds to the next entry of the entry panel (as the main program's
 * CommentsDialog keeps them).
 */
public class StatusBar {

    private static String message = "";

    private StatusBar() {
    }

    public static String getMessage() {
        return message;
    }

    public static void setMessage(String text) {
        message = (null == text) ? "" : text;
    }
}
