package com.brabeza.shadow;

/**
 * The comments of the task update panel: the text the next update mail carries, entered with its
 * comments button ({@link EntryAction}).
 */
public class NoteField {

    private static String text = "";

    private NoteField() {
    }

    public static String getText() {
        return text;
    }

    public static void setText(String newText) {
        text = (null == newText) ? "" : newText;
    }
}
