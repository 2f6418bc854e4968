package com.brabeza.annotationui;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

/**
 * Shows the file chooser of the window again (after a path that could not be opened).
 */
class RefreshTask extends TimerTask {

    final AppContext window;

    RefreshTask(AppContext window) {
        this.window = window;
    }

    public void run() {
        SwingUtilities.invokeLater(new FileOpenAction(window));
    }
}
