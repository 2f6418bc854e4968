package com.brabeza.schedule;

import java.util.TimerTask;

/**
 * Asks for a file to open again, a moment after no file could be taken (at start or after a
 * name that could not be read).
 */
class DelayedTask extends TimerTask {

    final BaseFrame host;

    DelayedTask(BaseFrame host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.scheduleRefresh();
    }
}
