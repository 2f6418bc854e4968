package com.brabeza.spv;

import com.brabeza.mfa.MacFileOpenListener;

/**
 * Opens the file the desktop asks the main window to open (through the file association), once
 * the window is built.
 */
public class FileOpenHandler implements MacFileOpenListener {

    @Override
    public void macFileHasOpened(String fileName) {
        AppConfig.filePath = fileName;
        if (AppConfig.initialized && AppConfig.instance != null) {
            AppConfig.instance.startLoadThread();
        }
    }
}
