package com.brabeza.viewer;

/**
 * Opens the file the Mac asks the viewer to open (a document double-clicked in the Finder).
 */
public class MacFileOpenListener implements com.brabeza.mfa.MacFileOpenListener {

    public void macFileHasOpened(String fileName) {
        if (null == SPVFrame.current) {
            return;
        }
        String checked = SPVFrame.current.validateFile(fileName);
        if (null != checked) {
            SPVFrame.resetFilePath(checked);
            SPVFrame.current.startLoading();
        }
    }
}
