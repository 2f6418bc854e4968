package com.brabeza.valuation;

/**
 * The comments the user adds to a task update of the valuation version's input panel; they are
 * sent with the update and cleared afterwards.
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
