package com.brabeza.portfolio;

/**
 * Whether the filter bar's changes are kept out of the navigation history: while a view is
 * being restored from the history, its filters must not be recorded again.
 */
class EditState
{
   private static int locks = 0;

   static synchronized void lock()
   {
      locks++;
   }

   static synchronized void unlock()
   {
      if (locks > 0)
         locks--;
   }

   static synchronized boolean isLocked()
   {
      return locks > 0;
   }
}
