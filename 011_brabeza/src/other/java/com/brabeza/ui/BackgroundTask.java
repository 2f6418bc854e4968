/*
 * Runs a computation off the Swing event thread as a cancellable future and reports its state to
 * property-change listeners. The constructor wraps the task in a callable and a future. The run,
 * cancel, get and isDone methods all delegate to that one future. execute2 hands the task to an
 * executor shared by every task in the same AppContext, while work for the event thread goes
 * through an event queue that is also shared per AppContext. Package-level static helpers let
 * other classes in the package change the private state and trigger dispatch.
 */
package com.brabeza.ui;

import java.beans.PropertyChangeSupport;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.swing.SwingUtilities;

import sun.awt.AppContext;

/**
 * Subclasses supply compute; callers either run the task directly or call execute2 to run it on a
 * pool thread.
 */
public abstract class BackgroundTask<T, V> implements Task2<T> {
    /**
     * Volatile so that a state written on one thread is seen by readers on another without
     * locking.
     */
    private volatile TaskState state;
    private final FutureTask<T> future;
    private final PropertyChangeSupport changeSupport;
    private EventQueue<V> resultQueue;
    private EventQueue<Integer> progressQueue;
    /**
     * Not per task: createEventQueue returns the same queue to every task built in one AppContext.
     */
    private final EventQueue<Runnable> eventQueue;
    /**
     * Used both as the lock in createEventQueue and as the AppContext key for the shared queue, so
     * only its identity matters. It is created at the end of the static block, after the string
     * table exists.
     */
    private static final Object monitor;
    private static final String[] strings;

    public BackgroundTask() {
        this.eventQueue = createEventQueue();
        TaskCallable callable = new TaskCallable(this);
        // The future wraps the callable built over this task, and every future-style method below
        // acts on this one future.
        this.future = new TaskFuture(this, callable);
        this.state = TaskState.PENDING;
        this.changeSupport = new TaskChangeSupport(this, this);
        this.resultQueue = null;
        this.progressQueue = null;
    }

    protected abstract T compute() throws Exception;

    @Override
    public final void run() {
        // Running the task on any thread runs the wrapped future, which invokes the callable built
        // in the constructor.
        this.future.run();
    }

    /**
     * Empty hook that subclasses may override.
     */
    protected void done() {
    }

    public final void execute2() {
        // Submits this task to the executor for the current AppContext, so the work runs on a pool
        // thread rather than the caller's.
        getExecutor().execute(this);
    }

    @Override
    public final boolean cancel(boolean mayInterrupt) {
        return this.future.cancel(mayInterrupt);
    }

    @Override
    public final boolean isCancelled() {
        return this.future.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.future.isDone();
    }

    @Override
    public final T get() throws InterruptedException, ExecutionException {
        return this.future.get();
    }

    @Override
    public final T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.future.get(timeout, unit);
    }

    public final void firePropertyChange2(String propertyName, Object oldValue, Object newValue) {
        this.getChangeSupport().firePropertyChange(propertyName, oldValue, newValue);
    }

    public final PropertyChangeSupport getChangeSupport() {
        return this.changeSupport;
    }

    public final TaskState getState() {
        // Once the future reports done, DONE is returned whatever value was last stored in the
        // state field.
        if (this.isDone()) {
            return TaskState.DONE;
        } else {
            return this.state;
        }
    }

    private void setState(TaskState newState) {
        TaskState oldState = this.state;
        this.state = newState;
        // Listeners receive the property named strings[0]. PropertyChangeSupport drops the event
        // when the old and new states are equal and non-null.
        this.firePropertyChange2(strings[0], oldState, newState);
    }

    private void dispatchOnEdt() {
        // When already on the event thread, the work runs at once and the method returns while
        // PageSetupPanel.debugFlag is zero. In every other case the runnable goes onto the shared
        // event queue.
        Runnable runnable = new EdtRunnable(this);
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
            if (PageSetupPanel.debugFlag == 0) {
                return;
            }
        }

        this.eventQueue.add(runnable);
    }

    /**
     * Synchronized on the class so that concurrent first calls create only one executor per
     * AppContext, stored under the BackgroundTask class key.
     */
    private static synchronized ExecutorService getExecutor() {
        AppContext appContext = AppContext.getAppContext();
        ExecutorService executor = (ExecutorService) appContext.get(BackgroundTask.class);
        if (executor == null) {
            PrefixedThreadFactory threadFactory = new PrefixedThreadFactory();
            // Pool arguments are zero core threads, a maximum of ten, a one-second keep-alive and
            // an unbounded work queue, with threads made by PrefixedThreadFactory.
            executor = new TaskExecutor(0, 10, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
            appContext.put(BackgroundTask.class, executor);
        }

        return executor;
    }

    private static EventQueue<Runnable> createEventQueue() {
        // Locking on monitor ensures that two tasks constructed at the same time in one AppContext
        // end up sharing a single queue.
        synchronized (monitor) {
            AppContext appContext = AppContext.getAppContext();
            EventQueue queue = (EventQueue) appContext.get(monitor);
            if (queue == null) {
                queue = new SharedEventQueue(null);
                appContext.put(monitor, queue);
            }

            return queue;
        }
    }

    /**
     * These static bridges let package classes reach this task's private setState and dispatch
     * without widening their visibility.
     */
    static void setStateOf(BackgroundTask task, TaskState state) {
        task.setState(state);
    }

    static void dispatchOf(BackgroundTask task) {
        task.dispatchOnEdt();
    }

    static EventQueue getEventQueueOf(BackgroundTask task) {
        return task.eventQueue;
    }

    // Decodes the XOR-obfuscated string table, one entry per pass.
    static {
        // Two slots: the first pass writes index 0 and the second writes index 1.
        String[] decoded = new String[2];
        String[] target = decoded;
        int index = 0;
        String encoded = "";
        int nextCase = -1;
        decoding:
        while (true) {
            int currentCase = nextCase;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            int end = length;
            char[] buffer = chars;
            int ready;
            // ready chooses the next step: 0 runs the character transform, and 1 checks whether
            // the whole buffer has been processed.
            if (length <= 1) {
                ready = 0;
            } else {
                ready = 1;
            }
            while (true) {
                if (ready == 0) {
                    char[] work = buffer;
                    int at = position;
                    while (true) {
                        char ch = work[at];
                        int key;
                        // Each character is XORed with one of five keys chosen by its position
                        // modulo 5, so the key pattern repeats every five characters.
                        switch (position % 5) {
                            case 0:
                                key = 53;
                                break;
                            case 1:
                                key = 114;
                                break;
                            case 2:
                                key = 117;
                                break;
                            case 3:
                                key = 97;
                                break;
                            default:
                                key = 109;
                                break;
                        }
                        work[at] = (char) (ch ^ key);
                        position++;
                        if (end != 0) {
                            break;
                        }
                        work = buffer;
                        at = end;
                    }
                    ready = 1;
                    continue;
                }
                if (end <= position) {
                    String value = new String(buffer).intern();
                    // The first pass, with nextCase -1, takes the default branch, stores slot 0
                    // and loops again for slot 1. Case 0 stores slot 1, publishes the table and
                    // only then builds monitor, which reads strings[1].
                    switch (currentCase) {
                        case 0:
                            target[index] = value;
                            strings = decoded;
                            monitor = new StringBuilder(strings[1]);
                            break decoding;
                        default:
                            target[index] = value;
                            target = decoded;
                            index = 1;
                            encoded = "";
                            nextCase = 0;
                            continue decoding;
                    }
                }
                ready = 0;
            }
        }
    }
}
