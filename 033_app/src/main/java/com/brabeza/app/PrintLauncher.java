package com.brabeza.app;

/**
 * The print command of the app version's window, whose toolbar actions it owns: prints the
 * window's report view.
 */
public class PrintLauncher {

    /** Prints the window's report view on the printer the user picks. */
    public static void start() {
        if (null != MainWindow.instance) {
            MainWindow.instance.print();
        }
    }

    public static void launch() {
        start();
    }
}
