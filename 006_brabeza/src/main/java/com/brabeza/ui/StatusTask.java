package com.brabeza.ui;

/**
 * Shows a message in the main window by its code (10 information, 20 warning, 30 error; 0
 * clears the status line): the status line tells the file and the message kind.
 */
public class StatusTask implements Runnable {

    private final MainFrame owner;
    private final int code;

    public StatusTask(MainFrame owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void run() {
        if (null == MainFrame.statusLabel) {
            return;
        }
        if (0 == code) {
            MainFrame.statusLabel.setText("");
        } else {
            String file = (null == owner.getFileName()) ? "" : owner.getFileName();
            MainFrame.statusLabel.setText(file + " (" + code + ")");
        }
    }
}
