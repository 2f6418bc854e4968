package com.brabeza.portfolio;

/**
 * Measures the time of a step of the tree layout and writes it to the log when stopped.
 */
class Stopwatch
{
   private long started = 0;
   private long elapsed = 0;

   void start()
   {
      started = System.currentTimeMillis();
   }

   void stop()
   {
      elapsed = System.currentTimeMillis() - started;
      Logger.log(Long.toString(elapsed));
   }
}
