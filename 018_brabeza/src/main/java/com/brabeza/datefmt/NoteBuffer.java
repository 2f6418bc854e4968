package com.brabeza.datefmt;

/**
 * The comment the task update panel sends with the update.
 */
public class NoteBuffer {

    private static String text = "";

    private NoteBuffer() {
    }

    public static String getText() {
        return text;
    }

    public static void setText(String value) {
        text = (null == value) ? "" : value;
    }
}
