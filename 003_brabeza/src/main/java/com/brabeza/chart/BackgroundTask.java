/*
 * Wraps a FutureTask so that a subclass's doInBackground result is computed on a pooled worker
 * thread and read back through the Future methods, while state changes are reported as
 * property-change events. execute hands the task to one executor cached per AppContext, and that
 * executor's thread later calls run, which delegates to the inner future. All tasks created in the
 * same AppContext share one serial queue, which receives the completion notifier. The static
 * accessors at the end let other classes in the package change a task's state and trigger its
 * completion handling.
 */
package com.brabeza.chart;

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

import com.brabeza.schedule.TaskState;

/**
 * T is the result type returned by get; V is the element type of the pendingResult queue.
 */
public abstract class BackgroundTask<T, V> implements RunnableFuture<T> {
    private final FutureTask<T> future;
    private final PropertyChangeSupport changes;
    private volatile TaskState state;
    private TaskQueue<V> pendingResult;
    private TaskQueue<Integer> progressQueue;
    /**
     * This is set for each instance, but newSerialQueue returns the same queue object to every
     * task created in one AppContext.
     */
    private final TaskQueue<Runnable> serialQueue = newSerialQueue();

    // key under which the shared queue is stored in the AppContext
    private static final Object queueKey;
    private static final String[] strings;

    // one queue per AppContext, shared by all tasks
    private static TaskQueue<Runnable> newSerialQueue() {
        final TaskQueue<Runnable> queue;
        // Locking on the shared key makes the lookup and the put one atomic step, so two tasks
        // constructed at the same time cannot install two different queues.
        synchronized (queueKey) {
            final AppContext appContext = AppContext.getAppContext();
            Object obj = appContext.get(queueKey);
            if (obj == null) {
                TaskQueue<Runnable> taskQueue = new DefaultTaskQueue<Runnable>(null);

                appContext.put(queueKey, taskQueue);
                queue = taskQueue;

                return queue;
            }
            queue = (TaskQueue<Runnable>) obj;
            return queue;
        }
    }

    public BackgroundTask() {
        final CallableTask callable = new CallableTask(this);

        this.future = new WorkerFutureTask(this, callable);

        // Each task starts as PENDING, and setState moves it on from there.
        this.state = TaskState.PENDING;
        this.changes = new ObservableChangeSupport(this, this);
        this.pendingResult = null;
        this.progressQueue = null;
    }

    /**
     * Computes the result on a worker thread.
     */
    protected abstract T doInBackground() throws Exception;

    public final void run() {
        this.future.run();
    }

    protected void done() {
    }

    public final void execute() {
        getExecutor().execute(this);
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        return this.future.cancel(mayInterruptIfRunning);
    }

    public final boolean isCancelled() {
        return this.future.isCancelled();
    }

    public final boolean isDone() {
        return this.future.isDone();
    }

    public final T get() throws InterruptedException, ExecutionException {
        return this.future.get();
    }

    public final T get(long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.future.get(timeout, timeUnit);
    }

    public final void firePropertyChange(String name, Object oldValue, Object newValue) {
        getChangeSupport().firePropertyChange(name, oldValue, newValue);
    }

    public final PropertyChangeSupport getChangeSupport() {
        return this.changes;
    }

    public final TaskState getState() {
        // Once the inner future completes, this reports DONE whatever the stored state is, even if
        // setState has not yet been called with DONE.
        if (this.isDone()) {
            return TaskState.DONE;
        }
        return this.state;
    }

    private void setState(TaskState taskState) {
        TaskState oldState = this.state;
        this.state = taskState;
        // Listeners receive the old and new state under the property name held in strings[0].
        this.firePropertyChange(strings[0], oldState, taskState);
    }

    private void scheduleDone() {
        final Runnable runnable = new DoneNotifier(this);
        // On the event dispatch thread the notifier runs at once and is also queued only when
        // GlobalFlags.enabled is set. On any other thread it is only queued.
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
            if (!GlobalFlags.enabled) {
                return;
            }
        }
        this.serialQueue.add(runnable);
    }

    /**
     * The method is static synchronized so that concurrent first calls create a single pool, which
     * is then cached in the AppContext under the class object.
     */
    private static synchronized ExecutorService getExecutor() {
        final AppContext appContext = AppContext.getAppContext();
        Object obj = appContext.get(BackgroundTask.class);
        if (obj == null) {
            final DaemonThreadFactory daemonThreadFactory = new DaemonThreadFactory();
            // The pool arguments are 0, 10 (0xA), a keep-alive of one second, an unbounded
            // LinkedBlockingQueue and a DaemonThreadFactory.
            obj = new TaskThreadPool(0, 0xA, 0x1L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), daemonThreadFactory);

            appContext.put(BackgroundTask.class, obj);
        }
        return (ExecutorService) obj;
    }


    /**
     * This static bridge lets same-package code reach the private setState by passing in the task.
     */
    final static void setStateOf(final BackgroundTask task, final TaskState taskState) {
        task.setState(taskState);
    }

    final static void scheduleDoneOf(final BackgroundTask task) {
        task.scheduleDone();
    }

    final static TaskQueue serialQueueOf(final BackgroundTask task) {
        return task.serialQueue;
    }

    // strings are stored XOR-encoded with a five-character key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ ">$;A3".charAt(i % 5));
        }
        return new String(chars).intern();
    }

    static {
        String[] decoded = new String[2];
        decoded[0] = decode("");
        decoded[1] = decode("");
        strings = decoded;
        // queueKey is a new StringBuilder, which equals only itself. It serves both as the
        // AppContext key and as the lock in newSerialQueue, so it must exist before any instance
        // is constructed.
        queueKey = new StringBuilder(strings[1]);
    }
}
