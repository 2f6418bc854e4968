/*
 * Runs a subclass's doInBackground on a pooled background thread and reports back to the Swing
 * event thread. The Future methods delegate to an internal FutureTask that wraps a WorkerCallable.
 * State changes are announced as property changes through an asynchronous change support. The done
 * notification runs at once when already on the event thread and is otherwise queued on a runnable
 * queue shared per AppContext. Both the executor and that queue are created once per AppContext
 * and reused by every task in it. Helper classes reach private state through setStateOf, finishOn
 * and getRunnableQueueOf.
 */
package com.brabeza.gui;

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

abstract public class SwingTask<T, V> implements RunnableFuture<T> {

    /**
     * State values for a {@code SwingTask}.
     *
     * @see #getState
     */
    private volatile TaskState state;

    /**
     * Every Future method forwards to this one FutureTask, so cancellation, completion and results
     * all come from it.
     */
    private final FutureTask<T> worker;

    private final PropertyChangeSupport changeSupport;

    /**
     * result and progress start as null and are not assigned anywhere else in this class.
     */
    private EventQueue<V> result;

    private EventQueue<Integer> progress;

    /**
     * contextLock is assigned in the static initializer, which runs before any instance field
     * initializer, so the lock exists when this runs.
     */
    private final EventQueue<Runnable> runnableQueue = createRunnableQueue();

    private static final Object contextLock;

    /**
     * Constructs a {@code SwingTask}.
     */
    public SwingTask() {
        WorkerCallable callable = new WorkerCallable(this);
        worker = new TaskFuture2(this, callable);
        // A new task starts as PENDING; getState reports DONE once the worker finishes, whatever
        // this field holds.
        state = TaskState.PENDING;
        changeSupport = new AsyncPropertyChangeSupport(this, this);
        result = null;
        progress = null;
    }

    protected abstract T doInBackground() throws Exception;

    @Override
    public final void run() {
        worker.run();
    }

    /**
     * Empty hook that subclasses override to act on completion.
     */
    protected void done() {
    }

    /**
     * Hands this task to the per-AppContext pool, whose thread calls run and through it the
     * worker.
     */
    public final void execute() {
        getExecutor().execute(this);
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return worker.cancel(mayInterruptIfRunning);
    }

    @Override
    public final boolean isCancelled() {
        return worker.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return worker.isDone();
    }

    @Override
    public final T get() throws InterruptedException, ExecutionException {
        return worker.get();
    }

    @Override
    public final T get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        return worker.get(timeout, unit);
    }

    public final void firePropertyChange2(String property, Object oldValue,
                                          Object newValue) {
        getChangeSupport().firePropertyChange(property, oldValue, newValue);
    }

    public final PropertyChangeSupport getChangeSupport() {
        return changeSupport;
    }

    /**
     * isDone is checked first, so a finished or cancelled task reads as DONE even if setState was
     * never given DONE.
     */
    public final TaskState getState() {
        if (isDone()) {
            return TaskState.DONE;
        }
        return state;
    }

    private void setState(TaskState newValue) {
        TaskState oldValue = this.state;
        this.state = newValue;
        // Listeners receive the old and new state under the property name strings[0].
        firePropertyChange2(strings[0], oldValue, newValue);
    }

    /**
     * Delivers the done notification right away when called on the EDT,
     * otherwise queues it.
     */
    private void finishOnEdt() {
        Runnable doDone = new DoneNotifier(this);

        if (SwingUtilities.isEventDispatchThread()) {
            doDone.run();
        } else {
            // The notifier is wrapped in a one-element array because that is the form the queue's
            // add receives here.
            runnableQueue.add(new Runnable[]{doDone});
        }
    }

    /**
     * Synchronized on the class, so two threads cannot each create a pool for the same AppContext.
     * The pool allows 0 to 10 threads with a one-second keep-alive and an unbounded queue.
     */
    private static synchronized ExecutorService getExecutor() {
        AppContext appContext = AppContext.getAppContext();
        Object executor = appContext.get(SwingTask.class);
        if (executor == null) {
            NamedThreadFactory factory = new NamedThreadFactory();
            executor = new ScalingThreadPool(0, 10, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), factory);
            appContext.put(SwingTask.class, executor);
        }
        return (ExecutorService) executor;
    }

    // Creates the runnable queue shared within the AppContext
    private static EventQueue<Runnable> createRunnableQueue() {

        // The lock object itself is the AppContext key, so the queue can only be found through
        // this same object.
        synchronized (contextLock) {
            AppContext appContext = AppContext.getAppContext();
            Object queue = appContext.get(contextLock);
            if (null == queue) {
                queue = new RunnableQueue(null);
                appContext.put(contextLock, queue);
            }
            return (EventQueue<Runnable>) queue;
        }
    }

    /**
     * Package-level bridges that let helper classes drive the private state change and done
     * notification.
     */
    static void setStateOf(SwingTask task, TaskState newState) {
        task.setState(newState);
    }

    static void finishOn(SwingTask task) {
        task.finishOnEdt();
    }

    static EventQueue getRunnableQueueOf(SwingTask task) {
        return task.runnableQueue;
    }

    /**
     * strings[0] is the state property name and strings[1] is the text that seeds contextLock.
     */
    private static final String strings[];
    static {
        String[] s = new String[2];
        String[] encoded = { "", "" };
        for (int j = 0; j < encoded.length; j++)
        {
            char ac[] = encoded[j].toCharArray();
            int l = ac.length;
            for(int k = 0; l > k;)
            {
                int i1 = ac[k];
                int j1;
                switch(k % 5)
                {
                default:
                    j1 = 62;
                    break;

                case 0:
                    j1 = 36;
                    break;

                case 1:
                    j1 = 36;
                    break;

                case 2:
                    j1 = 114;
                    break;

                case 3:
                    j1 = 22;
                    break;
                }
                ac[k++] = (char)(i1 ^ j1);
            }
            s[j] = (new String(ac)).intern();
        }
        strings = s;
        // StringBuilder does not override equals or hashCode, so using it as the AppContext key
        // matches only this exact object.
        contextLock = new StringBuilder(strings[1]);
    }
}
