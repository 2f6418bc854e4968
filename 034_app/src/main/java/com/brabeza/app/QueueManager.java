package com.brabeza.app;

/**
 * The filter bar whose criteria queues a {@link QueueTable} keeps: the app version's
 * {@link FilterToolBar} under the name the queue table uses.
 */
public class QueueManager extends FilterToolBar {

    /** Flow switch of the queue table; off unless a debugging session sets it. */
    public static boolean skipLoop = false;

    public QueueManager(String name, FilterHost host) {
        super(name, host);
    }
}
