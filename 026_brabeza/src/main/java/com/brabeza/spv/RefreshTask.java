package com.brabeza.spv;

/**
 * Run on the event thread after a load: closes the progress screen and clears the busy cursor.
 */
public class RefreshTask implements Runnable {

    final AppConfig frame;

    final PrintContext context;

    final BaseFrame baseFrame;

    public RefreshTask(AppConfig frame) {
        this.frame = frame;
        this.context = null;
        this.baseFrame = null;
    }

    /** The task of the 008 main window: closes its progress screen and clears its busy cursor. */
    public RefreshTask(PrintContext context) {
        this.frame = null;
        this.context = context;
        this.baseFrame = null;
    }

    /** The task of the 011 main frame: clears its busy cursor and its progress screen. */
    public RefreshTask(BaseFrame frame) {
        this.frame = null;
        this.context = null;
        this.baseFrame = frame;
    }

    /** The 022 main window, when the task is that window's. */
    private AppContext2 window;

    /** The task of the 022 main window: resets it after a load has ended. */
    public RefreshTask(AppContext2 window) {
        this.frame = null;
        this.context = null;
        this.baseFrame = null;
        this.window = window;
    }

    @Override
    public void run() {
        if (window != null) {
            window.resetAfterClose();
            return;
        }
        if (baseFrame != null) {
            baseFrame.resetView();
            return;
        }
        if (context != null) {
            context.cancelWait();
            return;
        }
        frame.onClose();
    }
}
