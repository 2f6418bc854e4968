package com.brabeza.ui;

/**
 * The comments the user wrote for the next task update of the 011 task update form (the 007
 * form's {@link TextStatus}); they are cleared once an update is sent.
 */
public final class StatusBar {

    private StatusBar() {
    }

    public static String getText() {
        return TextStatus.getStatus();
    }

    public static void setText(String text) {
        TextStatus.setStatus(text);
    }

    /** The comments (the 022 task update panel's name). */
    public static String getStatus() {
        return getText();
    }

    public static void setStatus(String text) {
        setText(text);
    }
}
