package com.brabeza.portfolio;

import com.brabeza.Kind;
import com.brabeza.steelj.SteelJConstraintType;

/**
 * Case numbers of the task table's texts. Constraint types (a Category numbered by
 * SteelJConstraintType): 1 as late as possible, 2 as soon as possible, 3 finish no earlier than,
 * 4 finish no later than, 5 must finish on, 6 must start on, 7 start no earlier than, 8 start no
 * later than. Task kinds: 1 fixed units, 2 fixed work (0 fixed duration).
 */
class EnumSwitchMap
{
   static final int categoryCases[] = new int[SteelJConstraintType.values().length];
   static final int kindCases[] = new int[Kind.values().length];

   static
   {
      categoryCases[SteelJConstraintType.AS_LATE_AS_POSSIBLE.ordinal()] = 1;
      categoryCases[SteelJConstraintType.AS_SOON_AS_POSSIBLE.ordinal()] = 2;
      categoryCases[SteelJConstraintType.FINISH_NO_EARLIER_THAN.ordinal()] = 3;
      categoryCases[SteelJConstraintType.FINISH_NO_LATER_THAN.ordinal()] = 4;
      categoryCases[SteelJConstraintType.MUST_FINISH_ON.ordinal()] = 5;
      categoryCases[SteelJConstraintType.MUST_START_ON.ordinal()] = 6;
      categoryCases[SteelJConstraintType.START_NO_EARLIER_THAN.ordinal()] = 7;
      categoryCases[SteelJConstraintType.START_NO_LATER_THAN.ordinal()] = 8;
      kindCases[Kind.FIXED_UNITS.ordinal()] = 1;
      kindCases[Kind.FIXED_WORK.ordinal()] = 2;
   }
}
