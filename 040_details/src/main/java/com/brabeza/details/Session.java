package com.brabeza.details;

/**
 * The comments the user writes for the next task update of the entry panel (as the main program's
 * CommentsDialog keeps them).
 */
public class Session {

    private static String comments = "";

    private Session() {
    }

    /** The comments for the next update; "" for none. */
    public static String current() {
        return comments;
    }

    public static void setStatus(String text) {
        comments = (null == text) ? "" : text;
    }
}
