package com.brabeza.ui;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

/**
 * Shows the Open dialog once the main window is up without a file, and loads the chosen file.
 */
public class OpenDialogTask extends TimerTask {

    private final MainFrame owner;

    public OpenDialogTask(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                String path = DocumentChooser.choose(owner, "OPEN_FILE_DLG_TITLE");
                if (null == path) {
                    return;
                }
                path = owner.normalizePath(path);
                if (null != path) {
                    MainFrame.resetAndSetPath(path);
                    owner.startLoading();
                }
            }
        });
    }
}
