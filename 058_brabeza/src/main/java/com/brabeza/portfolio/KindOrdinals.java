package com.brabeza.portfolio;

import com.brabeza.Kind;

/**
 * Case number of each task kind for the usage computation: 1 fixed units, 2 fixed work; fixed
 * duration has none (0).
 */
class KindOrdinals
{
   static final int ordinalMap[] = new int[Kind.values().length];

   static
   {
      ordinalMap[Kind.FIXED_UNITS.ordinal()] = 1;
      ordinalMap[Kind.FIXED_WORK.ordinal()] = 2;
   }
}
