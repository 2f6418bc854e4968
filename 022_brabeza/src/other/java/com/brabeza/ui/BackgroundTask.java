/*
 * Runs a subclass's compute() on a worker thread by wrapping it in a FutureTask and delegating
 * every Future method to that task. The constructor links this object to TaskCallable and
 * TaskFutureRun, and execute2 submits it to a thread pool shared per AppContext. State changes are
 * published as property changes. A completion notice runs at once on the event dispatch thread, or
 * is queued on a runnable queue shared per AppContext. The static helpers at the end let other
 * classes in the package set state, trigger completion and reach that queue.
 */
package com.brabeza.ui;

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
   private volatile TaskState state;
   private final FutureTask<T> task;
   private final PropertyChangeSupport changeSupport;
   private TaskQueue<V> resultQueue;
   private TaskQueue<Integer> progressQueue;
   /**
    * Taken while the instance is created; every task in the same AppContext receives the same
    * queue.
    */
   private final TaskQueue<Runnable> runnables = getRunnableQueue();
   /**
    * Acts as both lock and map key for the runnable queue; a StringBuilder compares by identity,
    * so only this object can retrieve the entry.
    */
   private static final Object threadKey;
   private static final String[] strings;

   static {
      strings = new String[] {decode(""), decode("")};
      threadKey = new StringBuilder(strings[1]);
   }

   // Reverses the XOR masking applied to the string table.
   private static String decode(String text) {
      // The mask cycles through 33, 97, 53, 66 and 68 by position, so characters 0 and 5 both use
      // 33.
      char[] chars = text.toCharArray();
      for(int index = 0; index < chars.length; index++) {
         int mask;
         switch(index % 5) {
         case 0:
            mask = 33;
            break;
         case 1:
            mask = 97;
            break;
         case 2:
            mask = 53;
            break;
         case 3:
            mask = 66;
            break;
         default:
            mask = 68;
            break;
         }
         chars[index] = (char)(chars[index] ^ mask);
      }
      return new String(chars).intern();
   }

   public BackgroundTask() {
      TaskCallable callable = new TaskCallable(this);
      this.task = new TaskFutureRun(this, callable);
      // Starts as PENDING; getState reports DONE whenever the wrapped task is done, whatever this
      // field holds.
      this.state = TaskState.PENDING;
      this.changeSupport = new StateChangeSupport(this, this);
      this.resultQueue = null;
      this.progressQueue = null;
   }

   protected abstract T compute() throws Exception;

   @Override
   public final void run() {
      this.task.run();
   }

   protected void done() {
   }

   /**
    * Submits this object, whose run() drives the wrapped FutureTask, to the shared pool.
    */
   public final void execute2() {
      getExecutor().execute(this);
   }

   @Override
   public final boolean cancel(boolean mayInterruptIfRunning) {
      boolean result = this.task.cancel(mayInterruptIfRunning);
      return result;
   }

   @Override
   public final boolean isCancelled() {
      return this.task.isCancelled();
   }

   @Override
   public final boolean isDone() {
      return this.task.isDone();
   }

   @Override
   public final T get() throws InterruptedException, ExecutionException {
      return this.task.get();
   }

   @Override
   public final T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
      return this.task.get(timeout, unit);
   }

   public final void firePropertyChange2(String propertyName, Object oldValue, Object newValue) {
      this.getChangeSupport().firePropertyChange(propertyName, oldValue, newValue);
   }

   public final PropertyChangeSupport getChangeSupport() {
      return this.changeSupport;
   }

   public final TaskState getState() {
      return this.isDone()?TaskState.DONE:this.state;
   }

   /**
    * Fires a change named strings[0] carrying the old and new state; PropertyChangeSupport drops
    * the event when both are equal and non-null.
    */
   private void setState(TaskState state) {
      TaskState toFire = this.state;
      this.state = state;
      this.firePropertyChange2(strings[0], toFire, state);
   }

   /**
    * Runs the notifier directly on the event dispatch thread; from any other thread it is added to
    * the shared runnable queue.
    */
   private void notifyDone() {
      Runnable toRun = new DoneNotifier(this);
      if(SwingUtilities.isEventDispatchThread()) {
         toRun.run();
         if(PageSetup.suppressEvents == 0) {
            return;
         }
      }

      this.runnables.add(new Runnable[]{toRun});
   }

   /**
    * Builds one pool per AppContext on first use, under the class lock: no core threads, at most
    * ten, idle threads released after one second, with an unbounded LinkedBlockingQueue as the
    * work queue.
    */
   private static synchronized ExecutorService getExecutor() {
      AppContext ctx = AppContext.getAppContext();
      Object executor = ctx.get(BackgroundTask.class);
      if(executor == null) {
         WorkerThreadFactory threadFactory = new WorkerThreadFactory();
         executor = new TaskThreadPool(0, 10, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
         ctx.put(BackgroundTask.class, executor);
      }

      return (ExecutorService)executor;
   }

   /**
    * Creates the queue on first use and stores it under threadKey; holding the lock on threadKey
    * stops two tasks from creating separate queues.
    */
   private static TaskQueue<Runnable> getRunnableQueue() {
      synchronized(threadKey) {
         TaskQueue queue = null;
         AppContext ctx = AppContext.getAppContext();
         Object stored = ctx.get(threadKey);
         if(stored == null) {
            stored = new DefaultTaskQueue(null);
            ctx.put(threadKey, stored);
         }

         queue = (TaskQueue)stored;
         return queue;
      }
   }

   /**
    * Package-level access to the private state setter, so the property change still fires.
    */
   static void setStateFor(BackgroundTask task, TaskState state) {
      task.setState(state);
   }

   static void notifyDoneFor(BackgroundTask task) {
      task.notifyDone();
   }

   static TaskQueue getRunnableQueueOf(BackgroundTask task) {
      return task.runnables;
   }
}
