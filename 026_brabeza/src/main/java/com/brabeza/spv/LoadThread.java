package com.brabeza.spv;

/**
 * Loads the file of the main window's file path in the background; one load at a time. The
 * progress screen is closed on the event thread afterwards, also when no load could start.
 */
public class LoadThread extends Thread {

    final AppConfig frame;

    final PrintContext context;

    final BaseFrame baseFrame;

    public LoadThread(AppConfig frame) {
        this.frame = frame;
        this.context = null;
        this.baseFrame = null;
    }

    /** Loads the file of the 008 main window. */
    public LoadThread(PrintContext context) {
        this.frame = null;
        this.context = context;
        this.baseFrame = null;
    }

    /** Loads the file of the 011 main frame. */
    public LoadThread(BaseFrame frame) {
        this.frame = null;
        this.context = null;
        this.baseFrame = frame;
    }

    /** The 022 main window, when the thread is that window's. */
    private AppContext2 window;

    /** Loads the file of the 022 main window. */
    public LoadThread(AppContext2 window) {
        this.frame = null;
        this.context = null;
        this.baseFrame = null;
        this.window = window;
    }

    @Override
    public void run() {
        if (window != null) {
            if (window.loadLock.tryAcquire()) {
                try {
                    window.openDocument();
                } finally {
                    window.loadLock.release();
                }
            }
            window.updateLater();
            return;
        }
        if (baseFrame != null) {
            if (baseFrame.loadLock.tryAcquire()) {
                try {
                    baseFrame.loadDocument();
                } finally {
                    baseFrame.loadLock.release();
                }
            }
            baseFrame.scheduleRefresh();
            return;
        }
        if (context != null) {
            if (context.openSemaphore.tryAcquire()) {
                try {
                    context.loadDocument();
                } finally {
                    context.openSemaphore.release();
                }
            }
            context.scheduleRefresh();
            return;
        }
        if (frame.loadLock.tryAcquire()) {
            try {
                frame.loadDocument();
            } finally {
                frame.loadLock.release();
            }
        }
        frame.scheduleRefresh();
    }
}
