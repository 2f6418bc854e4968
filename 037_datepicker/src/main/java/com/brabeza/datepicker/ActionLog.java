package com.brabeza.datepicker;

/**
 * The comments the user adds to the next progress update of the entry panel (as the main
 * program's CommentsDialog keeps them).
 */
public class ActionLog {

    private static String entry = "";

    private ActionLog() {
    }

    public static String getEntry() {
        return entry;
    }

    public static void setEntry(String text) {
        entry = (null == text) ? "" : text;
    }
}
