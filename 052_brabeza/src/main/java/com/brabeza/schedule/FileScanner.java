package com.brabeza.schedule;

import java.awt.FileDialog;
import java.io.File;

/**
 * Asks for the path of a file with the system's file dialog; the answer is left in the main
 * window's pendingFilePath (empty when the dialog was cancelled).
 */
class FileScanner implements Runnable {

    final BaseFrame parent;

    FileScanner(BaseFrame parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        FileDialog dialog = new FileDialog(parent);
        dialog.setFilenameFilter(new CanonicalPathFilter(this));
        String lastDir = SettingsRegistry.getInstance().getLastDirectory();
        if (lastDir != null && lastDir.length() > 0) {
            dialog.setDirectory(lastDir);
        }
        dialog.setVisible(true);
        if (null != dialog.getFile()) {
            BaseFrame.pendingFilePath = new File(dialog.getDirectory(), dialog.getFile()).getPath();
        } else {
            BaseFrame.pendingFilePath = "";
        }
    }
}
