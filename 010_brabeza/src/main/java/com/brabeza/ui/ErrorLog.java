package com.brabeza.ui;

/**
 * The message boxes of the 010 version's task update form: {@link AppLog} under the names that
 * form calls (codes: 10 notice, 20 warning, 30 error).
 */
public class ErrorLog {

    private ErrorLog() {
    }

    /** Shows the text in an error box. */
    public static void showError(String message) {
        AppLog.showError(message);
    }

    /** Shows the localized text of the key in an error box. */
    public static int showErrorKey(String key) {
        return AppLog.showMessageByCode(30, key);
    }

    /** Shows the localized text of the key in a message box of the kind the code names. */
    public static int logMessage(int code, String key) {
        return AppLog.showMessageByCode(code, key);
    }

    /** Shows the text in a message box of the kind the code names. */
    public static int showMessage(int code, String text) {
        return AppLog.showMessageWithCode(code, text);
    }
}
