package com.brabeza.gui;

import com.brabeza.mfa.MacFileOpenListener;

/**
 * Opens the file the operating system hands to the main window (a file associated with the
 * program); before the window is ready the file is only kept as the one to open.
 */
class FileOpenHandler implements MacFileOpenListener {

    @Override
    public void macFileHasOpened(String fileName) {
        SPVFrame.filePath = fileName;
        if (SPVFrame.ready && null != SPVFrame.instance) {
            SPVFrame.filePath = SPVFrame.instance.validateFilePath(fileName);
            if (null != SPVFrame.filePath) {
                SPVFrame.instance.loadCurrentFile();
            }
        }
    }
}
