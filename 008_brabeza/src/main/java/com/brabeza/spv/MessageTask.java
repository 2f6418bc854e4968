package com.brabeza.spv;

/**
 * Shows the progress screen of the given kind ({@link ProgressScreen#OPEN} or
 * {@link ProgressScreen#SAVE}) over the 008 main window, on the event thread.
 */
public class MessageTask implements Runnable {

    final PrintContext frame;
    final int kind;

    public MessageTask(PrintContext frame, int kind) {
        this.frame = frame;
        this.kind = kind;
    }

    @Override
    public void run() {
        ProgressScreen.show(frame, kind);
    }
}
