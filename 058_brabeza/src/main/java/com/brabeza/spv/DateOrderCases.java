package com.brabeza.spv;

import com.brabeza.steelj.SteelJDateOrder;

/**
 * Case numbers of the options dialog's switch on the date order of a schedule file
 * (SteelJDateOrder): 1 day first, 2 month first, 0 year first.
 */
class DateOrderCases
{
   static final int cases[] = new int[SteelJDateOrder.values().length];

   static
   {
      cases[SteelJDateOrder.DMY.ordinal()] = 1;
      cases[SteelJDateOrder.MDY.ordinal()] = 2;
   }
}
