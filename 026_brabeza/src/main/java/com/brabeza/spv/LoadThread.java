package com.brabeza.spv;

/**
 * Loads the file of the main window's file path in the background; one load at a time. The
 * progress screen is closed on the event thread afterwards, also when no load could start.
 */
public class LoadThread extends Thread {

    final AppConfig frame;

    final PrintContext context;

    public LoadThread(AppConfig frame) {
        this.frame = frame;
        this.context = null;
    }

    /** Loads the file of the 008 main window. */
    public LoadThread(PrintContext context) {
        this.frame = null;
        this.context = context;
    }

    @Override
    public void run() {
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
