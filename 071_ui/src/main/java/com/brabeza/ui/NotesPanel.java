package com.brabeza.ui;

/**
 * The comments the user wrote for the next task update of the 071 task update form
 * ({@link EntryPanel}): the 007 form's {@link TextStatus}, which its comments button fills.
 */
public final class NotesPanel {

    private NotesPanel() {
    }

    public static String getNotes() {
        return TextStatus.getStatus();
    }

    public static void setNotes(String text) {
        TextStatus.setStatus(text);
    }
}
