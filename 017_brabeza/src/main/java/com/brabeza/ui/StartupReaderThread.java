package com.brabeza.ui;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Opens, at the start of the 017 main frame, the file named in the start file (its last line):
 * the start file is closed and the file named, when the frame accepts it, is loaded.
 */
class StartupReaderThread extends Thread {

    final SPVFrame owner;
    final BufferedReader reader;
    final String targetFile;

    StartupReaderThread(SPVFrame owner, BufferedReader reader, String targetFile) {
        this.owner = owner;
        this.reader = reader;
        this.targetFile = targetFile;
    }

    @Override
    public void run() {
        if (null != reader) {
            try {
                reader.close();
            } catch (IOException e) {
                Log.error(e.getMessage());
            }
        }
        if (null == targetFile) {
            return;
        }
        String path = owner.resolveFile(targetFile);
        if (null != path) {
            SPVFrame.setCurrentPath(path);
            owner.loadFile();
        }
    }
}
