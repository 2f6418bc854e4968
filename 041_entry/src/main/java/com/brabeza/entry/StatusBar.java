package com.brabeza.entry;

/**
 * The comments the user adds to the next progress update of the entry panels (as the main
 * program's CommentsDialog keeps them).
 */
public class StatusBar {

    private static String text = "";

    private StatusBar() {
    }

    public static String getText() {
        return text;
    }

    public static void setText(String comments) {
        text = (null == comments) ? "" : comments;
    }
}
