package com.brabeza.config;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

/**
 * Shows the open dialog again, a moment after a file the window cannot open was chosen.
 */
class DeferredOpenTask extends TimerTask {

    final SPVFrame app;

    DeferredOpenTask(SPVFrame app) {
        this.app = app;
    }

    @Override
    public void run() {
        SwingUtilities.invokeLater(new FileOpenAction(app));
    }
}
