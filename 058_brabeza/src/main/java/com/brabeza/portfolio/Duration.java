package com.brabeza.portfolio;

import com.brabeza.Quantity;
import com.brabeza.TimeUnit2;

/**
 * An amount of work in one time slot of the usage views, with its unit.
 */
class Duration extends Quantity
{
   Duration(double amount, TimeUnit2 unit)
   {
      super(amount, unit);
   }
}
