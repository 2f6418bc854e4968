package com.brabeza.ui;

/**
 * Opens the file the Mac desktop asks the viewer to open; before the main window is up the path
 * is kept as the file to open at start.
 */
class MacFileOpenListener implements com.brabeza.mfa.MacFileOpenListener {

    @Override
    public void macFileHasOpened(String fileName) {
        if (null == MainFrame.instance || !MainFrame.isLoadStarted(MainFrame.instance)) {
            MainFrame.assignPath(fileName);
            return;
        }
        String path = MainFrame.instance.normalizePath(fileName);
        if (null != path) {
            MainFrame.resetAndSetPath(path);
            MainFrame.instance.startLoading();
        }
    }
}
