package com.brabeza.ui;

/**
 * Shows the Open dialog again when the file the 028 file chooser picked cannot be opened: the
 * main window's {@link OpenDialogTask}.
 */
public class RetryTask extends OpenDialogTask {

    public RetryTask(Application target) {
        super(target);
    }
}
