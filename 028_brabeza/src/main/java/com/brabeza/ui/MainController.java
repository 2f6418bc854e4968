package com.brabeza.ui;

/**
 * The commands of the 028 version's main window that stand for no view of their own.
 */
public class MainController {

    /** The default command: shows the first view, the task table. */
    public static void performDefaultAction() {
        Application.dispatch(0, null);
    }
}
