package com.brabeza.ui;

/**
 * The comments the user wrote for the next task update of the 007 task detail pane (the main
 * program's CommentsDialog keeps them the same way); they are cleared once an update is sent.
 */
public final class TextStatus {

    private static String status = "";

    private TextStatus() {
    }

    public static synchronized String getStatus() {
        return status;
    }

    public static synchronized void setStatus(String text) {
        status = text == null ? "" : text;
    }
}
