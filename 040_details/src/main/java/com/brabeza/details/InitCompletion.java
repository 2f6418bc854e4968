package com.brabeza.details;

/**
 * Run on the event thread when the window's data are prepared: brings the window's menus in line.
 */
class InitCompletion implements Runnable {

    final InitThread thread;

    InitCompletion(InitThread thread) {
        this.thread = thread;
    }

    public void run() {
        Viewer.update(thread.owner1);
    }
}
