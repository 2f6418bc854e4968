package com.brabeza.ui;

import java.util.TimerTask;

/**
 * Run shortly after start when no file was given: asks the user for a file.
 */
public class DelayedTask extends TimerTask {

    final MainWindow owner;

    public DelayedTask(MainWindow owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.promptForFile();
    }
}
