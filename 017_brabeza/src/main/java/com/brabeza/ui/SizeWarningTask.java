package com.brabeza.ui;

import java.util.TimerTask;

/**
 * Started when a large file is opened in the 017 main frame: shows the progress dialog while the
 * file loads.
 */
class SizeWarningTask extends TimerTask {

    final SPVFrame owner;

    SizeWarningTask(SPVFrame owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.scheduleProgress(1);
    }
}
