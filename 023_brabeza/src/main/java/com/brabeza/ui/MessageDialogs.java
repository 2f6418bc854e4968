package com.brabeza.ui;

import javax.swing.JOptionPane;

/**
 * Message boxes by message code: 10 information, 20 warning, 30 error; the text is a message
 * key and is localized.
 */
public class MessageDialogs {

    private MessageDialogs() {
    }

    public static void showMessage(int code, String key) {
        AppLog.showMessageByCode(code, key);
    }

    public static void show(int code, String key) {
        showMessage(code, key);
    }

    public static void showDialog(int code, String key) {
        showMessage(code, key);
    }

    public static void showError(String key) {
        showMessage(30, key);
    }

    public static void showInfo(String key) {
        showMessage(10, key);
    }

    /** Shows the message only when enabled. */
    public static void showTypedDialog(int code, boolean enabled, String key) {
        if (enabled) {
            showMessage(code, key);
        }
    }

    /** Asks a yes/no question; true for yes. */
    public static boolean confirm(String key) {
        return JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(MainFrame.instance, Messages.localize(key),
                "", JOptionPane.YES_NO_OPTION);
    }
}
