package com.brabeza.spv;

import java.io.BufferedReader;
import java.io.File;

/**
 * Handles the request of the startup file (the pipe another program writes to): a line
 * "file[,item,item...]" opens the file; the further items stay with the window as its command
 * line arguments. A line that arrives while a load is running is tried again every 2 seconds.
 */
public class StartupFileThread extends Thread {

    final AppConfig frame;
    private BufferedReader stream;
    private String line;

    final PrintContext context;

    /** The handler of the 008 main window's startup file. */
    public StartupFileThread(PrintContext context, BufferedReader stream, String line) {
        this.frame = null;
        this.context = context;
        this.stream = stream;
        this.line = line;
    }

    public StartupFileThread(AppConfig frame, BufferedReader stream, String line) {
        this.context = null;
        this.frame = frame;
        this.stream = stream;
        this.line = line;
    }

    /** The 022 main window, when the startup file is that window's. */
    private AppContext2 window;

    /** The handler of the 022 main window's startup file. */
    public StartupFileThread(AppContext2 window, BufferedReader stream, String line) {
        this.frame = null;
        this.context = null;
        this.stream = stream;
        this.line = line;
        this.window = window;
    }

    /** The same for the 022 main window: the items after the path stay with it as its arguments. */
    void runFor(AppContext2 window) {
        while (stream != null || line != null) {
            if (stream != null) {
                if (line == null) {
                    try {
                        line = window.readNonEmptyLine(stream);
                    } catch (Exception e) {
                        line = null;
                    }
                }
                try {
                    stream.close();
                } catch (Exception e) {
                }
                stream = null;
            }
            if (line != null && window.loadLock.availablePermits() > 0) {
                String[] items = line.split(",");
                AppContext2.setCurrentFilePath(items[0]);
                window.arguments = (items.length > 1) ? items : null;
                line = null;
                if (new File(items[0]).exists()) {
                    window.fileLoaded = true;
                    new LoadThread(window).start();
                }
            }
            if (line != null) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    @Override
    public void run() {
        if (window != null) {
            runFor(window);
            return;
        }
        if (context != null) {
            runFor(context);
            return;
        }
        while (stream != null || line != null) {
            if (stream != null) {
                if (line == null) {
                    try {
                        line = frame.readLastLine(stream);
                    } catch (Exception e) {
                        line = null;
                    }
                }
                try {
                    stream.close();
                } catch (Exception e) {
                }
                stream = null;
            }
            if (line != null && frame.loadLock.availablePermits() > 0) {
                String[] items = line.split(",");
                AppConfig.filePath = items[0];
                frame.commandLineArgs = (items.length > 1) ? items : null;
                frame.uiReady = false;
                line = null;
                if (new File(AppConfig.filePath).exists()) {
                    // a new load thread keeps the items, which startLoadThread would clear
                    frame.loaded = true;
                    new LoadThread(frame).start();
                }
            }
            if (line != null) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /** The same for the 008 main window: the items stay with it as its load messages. */
    void runFor(PrintContext window) {
        while (stream != null || line != null) {
            if (stream != null) {
                if (line == null) {
                    try {
                        line = window.readLastLine(stream);
                    } catch (Exception e) {
                        line = null;
                    }
                }
                try {
                    stream.close();
                } catch (Exception e) {
                }
                stream = null;
            }
            if (line != null && window.openSemaphore.availablePermits() > 0) {
                String[] items = line.split(",");
                PrintContext.setFileName(items[0]);
                window.loadMessages = (items.length > 1) ? items : null;
                line = null;
                if (new File(items[0]).exists()) {
                    new LoadThread(window).start();
                }
            }
            if (line != null) {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
