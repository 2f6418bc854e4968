package com.brabeza.shadow;

import java.util.TimerTask;

/**
 * Shows the window's open dialog again from the timer thread (when the chosen file could not be
 * read).
 */
class DelayedOpenTask extends TimerTask {

    final SPVFrame viewer;

    DelayedOpenTask(SPVFrame viewer) {
        this.viewer = viewer;
    }

    @Override
    public void run() {
        new FileChooserPopup(viewer).show();
    }
}
