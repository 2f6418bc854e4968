package com.brabeza.portfolio;

/**
 * A counter between 0 and a maximum, stepped up and down: the zoom step of the tree view.
 */
class HistoryCounter
{
   private final int maximum;
   private int value = 0;

   HistoryCounter(int maximum)
   {
      this.maximum = maximum;
   }

   int get()
   {
      return value;
   }

   void set(int newValue)
   {
      value = Math.max(0, Math.min(maximum, newValue));
   }

   void increment()
   {
      set(value + 1);
   }

   void decrement()
   {
      set(value - 1);
   }
}
