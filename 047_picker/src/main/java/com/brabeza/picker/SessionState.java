package com.brabeza.picker;

/**
 * The comments the report panel sends with the next progress update (the main program's update
 * dialog keeps them the same way); "" when there are none.
 */
public class SessionState {

    private static String comments = "";

    private SessionState() {
    }

    public static String getEditId() {
        return comments;
    }

    public static void setEditId(String text) {
        comments = (null == text) ? "" : text;
    }
}
