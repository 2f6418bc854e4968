/*
 * A timer task that reads the main window's current path when it fires and, if one is set, puts
 * the opening text with the file's name in the status line and shows the wait cursor. With no path
 * it does nothing.
 */
package com.brabeza.ui;

import java.io.File;
import java.util.TimerTask;

import javax.swing.SwingUtilities;

/**
 * Shows in the status line of the main window that a large file is being opened.
 */
public class LargeFileNoticeTask extends TimerTask {

    private final MainFrame owner;

    public LargeFileNoticeTask(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final String path = MainFrame.getCurrentPath();
        if (null == path) {
            return;
        }
        // The timer runs on its own thread, so the label and cursor changes are queued on the
        // Swing event thread.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                if (null != MainFrame.statusLabel) {
                    MainFrame.statusLabel.setText(Messages.localize("FILE_PROGRESS_DLG_TEXT_OPEN") + " "
                            + new File(path).getName());
                }
                owner.setCursor(MainFrame.waitCursor);
            }
        });
    }
}
