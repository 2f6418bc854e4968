package com.brabeza.ui;

import com.brabeza.mfa.MacFileOpenListener;

/**
 * Opens the file the Mac hands to the 007 main window.
 */
public class FileOpenHandler implements MacFileOpenListener {

    public FileOpenHandler() {
    }

    @Override
    public void macFileHasOpened(String path) {
        if (MainWindow.instance == null || path == null) {
            return;
        }
        MainWindow.openPath(path);
        MainWindow.instance.startLoading();
    }
}
