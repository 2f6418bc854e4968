package com.brabeza.schedule;

/**
 * Opens the file the Mac desktop asks the application to open.
 */
class MacFileOpenListener implements com.brabeza.mfa.MacFileOpenListener {

    @Override
    public void macFileHasOpened(String fileName) {
        BaseFrame.currentFilePath = fileName;
        if (BaseFrame.initialized && null != BaseFrame.instance) {
            BaseFrame.instance.loadCurrentDocument();
        }
    }
}
