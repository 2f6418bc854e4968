package com.brabeza.app;

/**
 * The command of the app version's window that the command action runs: printing its report
 * view.
 */
public class Commands {

    private Commands() {
    }

    public static void execute() {
        PrintLauncher.start();
    }
}
