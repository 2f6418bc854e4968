package com.brabeza.ui;

import java.util.Timer;

/**
 * State shared by the open-file tasks: the path chosen in the file chooser, the timer the tasks
 * are scheduled on, and a count of panel builds.
 */
public class App {

    /** The path chosen last; "" when the chooser was cancelled. */
    public static String selectedPath = "";
    public static final Timer timer = new Timer(true);
    public static int counter = 0;

    private App() {
    }
}
