package com.brabeza.spv;

/**
 * Run on the event thread after a load: closes the progress screen and clears the busy cursor.
 */
public class RefreshTask implements Runnable {

    final AppConfig frame;

    final PrintContext context;

    public RefreshTask(AppConfig frame) {
        this.frame = frame;
        this.context = null;
    }

    /** The task of the 008 main window: closes its progress screen and clears its busy cursor. */
    public RefreshTask(PrintContext context) {
        this.frame = null;
        this.context = context;
    }

    @Override
    public void run() {
        if (context != null) {
            context.cancelWait();
            return;
        }
        frame.onClose();
    }
}
