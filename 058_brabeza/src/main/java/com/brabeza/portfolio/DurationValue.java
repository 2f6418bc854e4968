package com.brabeza.portfolio;

import com.brabeza.Quantity;

/**
 * A duration in a cell of the task table: shown as its text, compared by its length in minutes.
 */
class DurationValue implements Comparable<DurationValue>
{
   private final Quantity quantity;

   DurationValue(Quantity quantity)
   {
      this.quantity = quantity;
   }

   Quantity getQuantity()
   {
      return quantity;
   }

   private double minutes()
   {
      return (quantity == null) ? 0.0 : quantity.convertTo(com.brabeza.TimeUnit2.MINUTES).getValue();
   }

   public int compareTo(DurationValue other)
   {
      return Double.compare(minutes(), other.minutes());
   }

   @Override
   public String toString()
   {
      return (quantity == null) ? "" : quantity.toString();
   }
}
