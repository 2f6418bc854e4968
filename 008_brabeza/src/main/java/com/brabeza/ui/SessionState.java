package com.brabeza.ui;

/**
 * The comments the 008 update form ({@link RateEntryPanel}) sends with the next task update;
 * "" when there are none.
 */
public class SessionState {

    private static String selection = "";

    private SessionState() {
    }

    public static String getSelection() {
        return selection;
    }

    public static void setSelection(String comments) {
        selection = (comments == null) ? "" : comments;
    }
}
