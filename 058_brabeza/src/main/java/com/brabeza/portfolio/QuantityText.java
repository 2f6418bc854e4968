package com.brabeza.portfolio;

import com.brabeza.Quantity;

/**
 * A duration as the network tree writes it: its text, and how sure it is (1 for a duration in
 * the plan, 0 for an estimated one, whose text ends with a question mark).
 */
class QuantityText
{
   private final String text;

   QuantityText(Quantity quantity)
   {
      text = (quantity == null) ? "" : quantity.toString();
   }

   double getKnownness()
   {
      return text.endsWith("?") ? 0.0 : 1.0;
   }

   @Override
   public String toString()
   {
      return text;
   }
}
