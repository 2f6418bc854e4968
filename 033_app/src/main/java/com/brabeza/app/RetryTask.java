package com.brabeza.app;

/**
 * Shows the open dialog again after the file chosen could not be opened: the
 * {@link DelayedOpenTask} under the name the chooser's action uses.
 */
class RetryTask extends DelayedOpenTask {

    RetryTask(MainWindow owner) {
        super(owner);
    }
}
