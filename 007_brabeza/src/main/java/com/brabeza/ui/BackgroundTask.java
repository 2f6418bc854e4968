/*
 * Wraps a background computation as a RunnableFuture that runs on a shared executor and reports
 * its progress as property-change events. The constructor builds a WorkerFuture around a
 * TaskCallable that holds this task, and every Future method, including run, forwards to that
 * inner future. execute and execute2 hand this object to an executor stored once per AppContext.
 * State lives in a volatile field that setState updates and announces. Completion is wrapped in a
 * DoneNotifier that runs at once on the event dispatch thread or goes onto an event queue shared
 * per AppContext. Package-level static helpers let other classes in the package set state, publish
 * completion and reach that queue.
 */
package com.brabeza.ui;

import com.brabeza.gui.TaskState;
import java.beans.PropertyChangeSupport;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.swing.SwingUtilities;

import sun.awt.AppContext;

public abstract class BackgroundTask<T, V> implements RunnableFuture<T> {

    /**
     * Cancellation, completion and the result are tracked here, not in this class, because every
     * Future method forwards to it.
     */
    private final FutureTask<T> future;
    private final PropertyChangeSupport propertySupport;
    /**
     * Volatile, so a state written by a worker thread is visible to getState on any other thread.
     */
    private volatile TaskState state;
    /**
     * The constructor sets both accumulators to null, and nothing in this class assigns them.
     */
    private Accumulator<V> partialResults;
    private Accumulator<Integer> progressValues;

    /**
     * Field initializers run after the static block, so contextKey is already set when
     * getEventQueue locks on it.
     */
    private final Accumulator<Runnable> eventQueue = getEventQueue();

    /**
     * A StringBuilder does not override equals or hashCode, so as a map key it matches only this
     * exact object, never another value with the same text.
     */
    private final static Object contextKey;
    // encoded strings, decoded when the class is loaded
    private static final String[] lookupStrings;

    static {
        // Index 0 is the property name that setState fires under; index 1 seeds contextKey.
        lookupStrings = new String[]{decode(""), decode("")};
        contextKey = new StringBuilder(lookupStrings[1]);
    }

    /**
     * XORs each char with a key picked by its position mod 5 (88, 75, 105, 57, 40). For example,
     * index 7 uses 105 because 7 % 5 = 2. XOR undoes itself, so decoding a result again gives back
     * the input. The result is interned.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 88;
                    break;
                case 1:
                    key = 75;
                    break;
                case 2:
                    key = 105;
                    break;
                case 3:
                    key = 57;
                    break;
                default:
                    key = 40;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public BackgroundTask() {
        TaskCallable callable = new TaskCallable(this);
        future = new WorkerFuture(this, callable);
        state = TaskState.PENDING;
        propertySupport = new TaskPropertyChangeSupport(this, this);
        partialResults = null;
        progressValues = null;
    }

    protected void done() {
    }

    /** Starts the task (the 017 print preview's name of {@link #execute2()}). */
    public final void execute() {
        execute2();
    }

    /**
     * Submits this task, not the inner future, so pool threads enter through run().
     */
    public final void execute2() {
        getExecutor().execute(this);
    }

    @Override
    public final void run() {
        future.run();
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return future.cancel(mayInterruptIfRunning);
    }

    @Override
    public final boolean isCancelled() {
        return future.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return future.isDone();
    }

    @Override
    public final T get() throws InterruptedException, ExecutionException {
        return future.get();
    }

    @Override
    public final T get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        return future.get(timeout, unit);
    }

    /**
     * PropertyChangeSupport sends no event when the old and new values are equal and non-null.
     */
    public final void firePropertyChange2(String s, Object old, Object value) {
        PropertyChangeSupport changeSupport = getPropertyChangeSupport();
        changeSupport.firePropertyChange(s, old, value);
    }

    protected abstract T doInBackground() throws Exception;

    public final PropertyChangeSupport getPropertyChangeSupport() {
        return propertySupport;
    }

    /**
     * isDone is checked first, so a finished or cancelled task reports DONE whatever the state
     * field holds.
     */
    public final TaskState getState() {
        if (isDone()) {
            return TaskState.DONE;
        } else {
            return state;
        }
    }

    /**
     * The old value is captured before the write so listeners receive both the previous and the
     * new state.
     */
    private void setState(final TaskState state) {
        final TaskState old = this.state;
        this.state = state;
        firePropertyChange2(lookupStrings[0], old, this.state);
    }

    /**
     * On the event dispatch thread the notifier runs right away and the method returns when
     * PrintSetupPanel.mode is 0. Otherwise the notifier is queued, passed to add inside a
     * one-element array.
     */
    private void publishDone() {

        Runnable runnable = new DoneNotifier(this);

        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();

            if (PrintSetupPanel.mode == 0) {
                return;
            }
        }
        eventQueue.add(new Runnable[]{runnable});
    }

    /**
     * Synchronized on the class so two threads can't each create an executor for the same
     * AppContext. The pool is built with core size 0, maximum 10, a one-second keep-alive and an
     * unbounded queue.
     */
    private static synchronized ExecutorService getExecutor() {
        final AppContext appContext = AppContext.getAppContext();
        ExecutorService executorService = (ExecutorService) appContext.get(BackgroundTask.class);

        if (executorService == null) {
            TaskThreadFactory threadFactory = new TaskThreadFactory();
            executorService = new TaskExecutor(0, 10, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), threadFactory);
            appContext.put(BackgroundTask.class, executorService);
        }
        return executorService;
    }

    /**
     * Locks on contextKey and lazily creates one EdtAccumulator per AppContext, which all tasks in
     * that context then share.
     */
    private static Accumulator<Runnable> getEventQueue() {
        synchronized (contextKey) {
            final AppContext appContext = AppContext.getAppContext();
            Accumulator<Runnable> eventQueue = (Accumulator<Runnable>) appContext.get(contextKey);

            if (eventQueue == null) {
                eventQueue = new EdtAccumulator(null);
                appContext.put(contextKey, eventQueue);
            }

            return eventQueue;
        }
    }

    /**
     * Static accessors let other classes in the package reach this task's private state changes,
     * completion and queue.
     */
    static void setStateOf(BackgroundTask task, TaskState state) {
        task.setState(state);
    }

    static void publishDoneFor(BackgroundTask task) {
        task.publishDone();
    }

    static Accumulator getQueueOf(BackgroundTask task) {
        return task.eventQueue;
    }
}
