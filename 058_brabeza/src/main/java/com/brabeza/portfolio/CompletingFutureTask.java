/*
 * FutureTask that reports completion to its TaskHandle. The done hook runs once the task ends
 * normally, by exception or by cancellation, then calls finish and marks the handle DONE.
 */
package com.brabeza.portfolio;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

// wrapper for completion flag      
class CompletingFutureTask extends FutureTask
{
   CompletingFutureTask(TaskHandle pJtf, Callable c)
   {
      super(c);
      owner = pJtf;
   }

   @Override
   protected void done()
   {
      TaskHandle.finish(owner);
      TaskHandle.setState(owner, TaskState.DONE);
   }

   final TaskHandle owner;
}
