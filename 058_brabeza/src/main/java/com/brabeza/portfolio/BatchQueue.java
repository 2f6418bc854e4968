package com.brabeza.portfolio;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects items and hands them on in batches: the first item queued asks for a flush, and the
 * flush runs every item queued until then.
 */
abstract class BatchQueue<T>
{
   private final List<T> pending = new ArrayList<T>();

   /** Queues the items; asks for a flush when the queue was empty. */
   @SafeVarargs
   final void enqueue(T... items)
   {
      boolean wasEmpty;
      synchronized (pending)
      {
         wasEmpty = pending.isEmpty();
         for (T item : items)
            pending.add(item);
      }
      if (wasEmpty && items.length > 0)
         scheduleFlush();
   }

   /** Hands the queued items to runBatch and empties the queue. */
   void run()
   {
      List<T> batch;
      synchronized (pending)
      {
         batch = new ArrayList<T>(pending);
         pending.clear();
      }
      if (!batch.isEmpty())
         runBatch(batch);
   }

   protected abstract void runBatch(List<T> batch);

   /** Arranges for run() to be called soon. */
   protected abstract void scheduleFlush();
}
