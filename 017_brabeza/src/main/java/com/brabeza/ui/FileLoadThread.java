package com.brabeza.ui;

/**
 * Loads the file of the 017 main frame away from the event thread: the project is opened and its
 * views built; then the progress dialog is closed.
 */
class FileLoadThread extends Thread {

    final SPVFrame owner;

    FileLoadThread(SPVFrame owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.openProject();
        } finally {
            owner.scheduleProgress(0);
        }
    }
}
