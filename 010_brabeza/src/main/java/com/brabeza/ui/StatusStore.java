package com.brabeza.ui;

/**
 * The comments the user wrote for the next task update of the 010 task update form (the 007
 * form's {@link TextStatus}); they are cleared once an update is sent.
 */
public final class StatusStore {

    private StatusStore() {
    }

    public static String getValue() {
        return TextStatus.getStatus();
    }

    public static void setValue(String text) {
        TextStatus.setStatus(text);
    }
}
