package com.brabeza.viewer;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Opens the file another program asked for at start (the last line read from the request
 * stream), then keeps reading the stream every two seconds and opens each file asked for. A
 * request is "file[,highlight,id,id...]": the further fields are a task filter, with 1 asking to
 * highlight the tasks instead of hiding the others.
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

    private void open(String request) {
        String[] fields = request.split(",");
        String path = fields[0].trim();
        if (fields.length > 1) {
            SPVFrame.requestHighlight = "1".equals(fields[1].trim());
            String[] ids = new String[fields.length - 2 > 0 ? fields.length - 2 : 0];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = fields[i + 2].trim();
            }
            SPVFrame.requestFilter = ids;
        } else {
            SPVFrame.requestFilter = null;
            SPVFrame.requestHighlight = false;
        }
        String checked = frame.validateFile(path);
        if (null != checked) {
            SPVFrame.resetFilePath(checked);
            frame.startLoading();
        }
    }
}
