package com.brabeza.portfolio;

/**
 * A time slot column of the usage grid: its identifier, the model index of its values and its
 * start, as epoch milliseconds in text.
 */
class GridRow
{
   final Object identifier;
   final int modelIndex;
   final String time;

   GridRow(Object identifier, int modelIndex, String time)
   {
      this.identifier = identifier;
      this.modelIndex = modelIndex;
      this.time = time;
   }
}
