package com.brabeza.portfolio;

/**
 * The value of a cell of the usage grid: the hours worked in a time slot, shown with one decimal.
 */
class UsageHours
{
   final double hours;

   UsageHours(double hours)
   {
      this.hours = hours;
   }

   @Override
   public String toString()
   {
      return (hours == 0.0) ? "" : String.format("%.1fh", hours);
   }
}
