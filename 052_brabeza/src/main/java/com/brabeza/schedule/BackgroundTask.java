/*
 * Runs a subclass's work on a shared pool thread and exposes its outcome through the TaskFuture
 * methods, in the style of a Swing background worker. start hands this task to an executor kept
 * once per AppContext, and run delegates to a FutureTask built around a TaskCallable of this
 * object, so cancel, isDone and get all read that one future. State changes go through setState,
 * which fires a property change carrying the old and new TaskState. getState reports DONE as soon
 * as the future completes. Completion work is wrapped in a TaskRunner and either runs at once on
 * the event dispatch thread or is added to a batched queue shared per AppContext.
 */
package com.brabeza.schedule;

import java.beans.PropertyChangeSupport;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.swing.SwingUtilities;

import sun.awt.AppContext;

public abstract class BackgroundTask<T, V> implements TaskFuture<T>
{
    /**
     * Holds cancellation, completion and the result; every Future method of this class delegates
     * to it.
     */
    private final FutureTask<T> future;
    private final PropertyChangeSupport changeSupport;
    /**
     * Volatile because setState may write it on one thread while getState reads it on another; it
     * starts as PENDING.
     */
    private volatile TaskState state;
    private BatchedTaskQueue<V> publishQueue;
    private BatchedTaskQueue<Integer> progressQueue;
    /**
     * Every instance fetches the same per-AppContext queue through createTaskQueue instead of
     * owning its own.
     */
    private final BatchedTaskQueue<Runnable> executorQueue = createTaskQueue();
    /**
     * Index 0 is the property name used for state events, and index 1 seeds the queue lock.
     */
    private static final String[] lookupStrings = decodeStrings();
    /**
     * Serves both as the monitor in createTaskQueue and as the AppContext key for the shared
     * queue, so it must stay a single static instance.
     */
    private static final Object queueLock = new StringBuilder(lookupStrings[1]);

    public BackgroundTask()
    {
        // The callable and the future are both built from this task, and the change support also
        // receives this task.
        TaskCallable callable = new TaskCallable(this);
        future = new TrackedFutureTask(this, callable);
        state = TaskState.PENDING;
        changeSupport = new OwnedPropertyChangeSupport(this, this);
        publishQueue = null;
        progressQueue = null;
    }

    /**
     * Subclasses supply the work here; nothing in this class calls it directly.
     */
    protected abstract T doInBackground() throws Exception;

    @Override
    public final void run()
    {
        // FutureTask only runs from its initial state, so calling run again after completion or
        // cancellation does nothing.
        future.run();
    }

    /**
     * Empty hook for subclasses; this class never calls it itself.
     */
    protected void done()
    {
    }

    public final void start()
    {
        // The caller's thread does not do the work: this Runnable is queued on the shared
        // executor, and its run then drives the future.
        getExecutor().execute(this);
    }

    @Override
    public final boolean cancel(boolean flag)
    {
        // With flag true FutureTask interrupts a running worker thread; cancelling a finished task
        // returns false.
        return future.cancel(flag);
    }

    @Override
    public final boolean isCancelled()
    {
        return future.isCancelled();
    }

    @Override
    public final boolean isDone()
    {
        return future.isDone();
    }

    @Override
    public final T get() throws InterruptedException, ExecutionException
    {
        // Blocks until the future completes; a failure in the work surfaces as ExecutionException
        // and a cancellation as CancellationException.
        return future.get();
    }

    @Override
    public final T get(long l, TimeUnit timeunit) throws InterruptedException, ExecutionException, TimeoutException
    {
        return future.get(l, timeunit);
    }

    public final void firePropertyChange2(String s, Object obj, Object obj1)
    {
        // PropertyChangeSupport fires nothing when old and new are equal and non-null, so setting
        // the same state twice fires no second event.
        getPropertyChangeSupport().firePropertyChange(s, obj, obj1);
    }

    public final PropertyChangeSupport getPropertyChangeSupport()
    {
        return changeSupport;
    }

    public final TaskState getState()
    {
        // Completion of the future overrides the stored field, so the task can report DONE before
        // setState has ever been called with DONE.
        if (isDone())
        {
            return TaskState.DONE;
        } else
        {
            return state;
        }
    }

    private void setState(TaskState taskstate)
    {
        // The old value is read before the write so listeners receive the full transition.
        TaskState taskstate1 = state;
        state = taskstate;
        firePropertyChange2(lookupStrings[0], taskstate1, taskstate);
    }

    private void dispatchDone()
    {
        Runnable runnable = new TaskRunner(this);
        // On the event dispatch thread the runner executes at once and, when AppUtils.isLegacy is
        // zero, nothing is queued. Off that thread the runner is only queued. If the flag is
        // nonzero, a runner started on the dispatch thread also runs a second time later from the
        // queue.
        if(SwingUtilities.isEventDispatchThread()) {
            runnable.run();
            if (AppUtils.isLegacy == 0)
                return;
        }
        executorQueue.add(new Runnable[] {
                runnable
        });
    }

    /**
     * Synchronized on the class so two first callers in one AppContext cannot create two pools.
     * The pool is stored under the class object and reused by every later task in that context. It
     * is built with the arguments 0 and 10, a keep-alive of one second and an unbounded
     * LinkedBlockingQueue.
     */
    private static synchronized ExecutorService getExecutor()
    {
        AppContext appcontext = AppContext.getAppContext();
        Object obj = appcontext.get(BackgroundTask.class);
        if(obj == null) {
            NamedThreadFactory threadfactory = new NamedThreadFactory();
            obj = new LimitedThreadPool(0, 10, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadfactory);
            appcontext.put(BackgroundTask.class, obj);
        }
        return (ExecutorService)obj;
    }

    private static BatchedTaskQueue<Runnable> createTaskQueue()
    {
        // Uses the same lazy per-AppContext pattern as getExecutor, but the lock is queueLock and
        // the TaskQueueImpl is created with a null argument.
        synchronized(queueLock)
        {
            AppContext appcontext = AppContext.getAppContext();
            Object obj = appcontext.get(queueLock);
            if(obj == null) {
                obj = new TaskQueueImpl(null);
                appcontext.put(queueLock, obj);
            }
            return (BatchedTaskQueue)obj;
        }
    }

    /**
     * Package-level static bridges to the private state setter, the completion dispatch and the
     * queue, for callers in this package.
     */
    static void setStateOf(BackgroundTask backgroundtask, TaskState taskstate)
    {
        backgroundtask.setState(taskstate);
    }

    static void dispatchDoneOf(BackgroundTask backgroundtask)
    {
        backgroundtask.dispatchDone();
    }

    static BatchedTaskQueue getExecutorQueueOf(BackgroundTask backgroundtask)
    {
        return backgroundtask.executorQueue;
    }

    // decodes the obfuscated string table
    private static String[] decodeStrings()
    {
        String[] encoded = {"", ""};
        String out[] = new String[encoded.length];
        // Each entry is XORed character by character with a key chosen by index modulo 5, and the
        // result is interned. The length check before the do-while stops an entry with no
        // characters from indexing chars[0].
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int i1 = 0;
            if (chars.length > 0) do {
                char c;
                switch(i1 % 5)
                {
                    case 0:
                        c = ',';
                        break;

                    case 1:
                        c = 's';
                        break;

                    case 2:
                        c = '2';
                        break;

                    case 3:
                        c = '_';
                        break;

                    default:
                        c = 'j';
                        break;
                }
                chars[i1] = (char)((int)chars[i1] ^ (int)c);
                i1++;
            } while(i1 < chars.length);
            out[n] = (new String(chars)).intern();
        }
        return out;
    }

}
