package com.brabeza.portfolio;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * A piece of work run in the background: its state, and the work to do on the event thread when
 * it is done.
 */
class TaskHandle
{
   private final Runnable whenDone;
   private volatile TaskState state = TaskState.PENDING;

   TaskHandle(Runnable whenDone)
   {
      this.whenDone = whenDone;
   }

   /** Starts the work on the executor. */
   Future<?> submit(ExecutorService executor, Callable<?> work)
   {
      CompletingFutureTask task = new CompletingFutureTask(this, work);
      state = TaskState.RUNNING;
      executor.execute(task);
      return task;
   }

   TaskState getState()
   {
      return state;
   }

   static void setState(TaskHandle handle, TaskState state)
   {
      handle.state = state;
   }

   /** Runs the completion work on the event dispatch thread. */
   static void finish(TaskHandle handle)
   {
      if (handle.whenDone != null)
         javax.swing.SwingUtilities.invokeLater(handle.whenDone);
   }
}
