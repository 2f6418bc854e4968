package com.brabeza.app;

import javax.swing.JFrame;

/**
 * The jobs the app version's window runs on threads of their own: 0 shows the open dialog, any
 * other opens the file chosen.
 */
public class BackgroundJobs {

    public static final int OPEN_DIALOG = 0;
    public static final int OPEN_FILE = 1;

    private BackgroundJobs() {
    }

    public static void run(JFrame frame, int job) {
        if (null == MainWindow.instance || frame != MainWindow.frame) {
            return;
        }
        if (OPEN_DIALOG == job) {
            new FileOpenTask(MainWindow.instance).run();
        } else {
            MainWindow.instance.openFile();
        }
    }
}
