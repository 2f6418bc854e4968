package com.brabeza.spv;

import com.brabeza.steelj.SteelJDateOrder;

/**
 * Case numbers of the options dialog's switch on the date order of a schedule file
 * (SteelJDateOrder): 1 day first, 2 month first, 0 year first.
 */
class ng
{
   static final int a[] = new int[SteelJDateOrder.values().length];

   static
   {
      a[SteelJDateOrder.DMY.ordinal()] = 1;
      a[SteelJDateOrder.MDY.ordinal()] = 2;
   }
}
