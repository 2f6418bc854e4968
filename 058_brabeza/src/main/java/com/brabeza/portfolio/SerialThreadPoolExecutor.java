/*
 * Thread pool executor that serialises submissions and makes each worker wait after its task until
 * the current submission is finished. execute holds submitLock, sets busy under lock, hands the
 * task off with the core size briefly raised, then clears busy and signals idle. afterExecute
 * waits on idle while busy is set.
 */
package com.brabeza.portfolio;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

final class SerialThreadPoolExecutor extends ThreadPoolExecutor
{
   SerialThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
                            TimeUnit unit, BlockingQueue<Runnable> workQueue,
                            ThreadFactory threadFactory)
   {
      super(corePoolSize, maximumPoolSize, keepAliveTime,
            unit, workQueue, threadFactory);
   }

   @Override
   public void execute(Runnable r)
   {
      // Only one execute call at a time may raise the core size and toggle busy.
      submitLock.lock();
      try
      {
         lock.lock();
         try
         {
            busy = true;
         }
         finally
         {
            lock.unlock();
         }
         // Raising the core size to 10 around the hand-off lets the pool start a worker for r.
         // Setting it back to 0 lets idle workers time out after keepAliveTime.
         setCorePoolSize(10);
         super.execute(r);
         setCorePoolSize(0);
         lock.lock();
         try
         {
            busy = false;
            // Wakes workers blocked in afterExecute.
            idle.signalAll();
         }
         finally
         {
            lock.unlock();
         }
      }
      finally
      {
         submitLock.unlock();
      }
   }

   @Override
   protected void afterExecute(Runnable r, Throwable t)
   {
      // controlFlag is read before waiting. When it was nonzero, the loop ends after the first
      // wakeup even if busy has been set again.
      boolean flagSet = DataSourcePanel.controlFlag != 0;
      super.afterExecute(r, t);
      lock.lock();
      try
      {
         while (busy)
         {
            idle.await();
            if (flagSet) break;
         }
      }
      catch (InterruptedException ok)
      {
         // OK to exit via interrupt
      }
      finally
      {
         lock.unlock();
      }
   }

   private final ReentrantLock lock = new ReentrantLock();
   private final Condition idle = lock.newCondition();
   private boolean busy = false;

   private final ReentrantLock submitLock = new ReentrantLock();
}
