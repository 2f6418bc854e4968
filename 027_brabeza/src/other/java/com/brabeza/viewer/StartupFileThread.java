package com.brabeza.viewer;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Opens the file another program asked for at start (the last line read from the request
 * stream), then keeps reading the stream every two seconds and opens each file asked for.
 */
public class StartupFileThread extends Thread {

    private final SPVFrame frame;
    private final BufferedReader reader;
    private final String startPath;

    public StartupFileThread(SPVFrame frame, BufferedReader reader, String startPath) {
        this.frame = frame;
        this.reader = reader;
        this.startPath = startPath;
    }

    @Override
    public void run() {
        if (null != startPath) {
            open(startPath);
        }
        if (null == reader) {
            return;
        }
        try {
            while (true) {
                Thread.sleep(2000);
                String path = frame.readLastLine(reader);
                if (null != path) {
                    open(path);
                }
            }
        } catch (InterruptedException e) {
            // the window is closing
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                // nothing more to read
            }
        }
    }

    private void open(String path) {
        String checked = frame.validateFile(path);
        if (null != checked) {
            SPVFrame.resetFilePath(checked);
            frame.startLoading();
        }
    }
}
