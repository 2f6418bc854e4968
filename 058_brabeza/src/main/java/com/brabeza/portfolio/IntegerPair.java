package com.brabeza.portfolio;

/**
 * A cell of the network tree's grid: its column and row.
 */
class IntegerPair
{
   /** unused: only selects this constructor. */
   IntegerPair(PedigreePanel panel, Integer column, Integer row, Object unused)
   {
      this.panel = panel;
      this.column = column;
      this.row = row;
   }

   static Integer columnOf(IntegerPair pair)
   {
      return pair.column;
   }

   static Integer rowOf(IntegerPair pair)
   {
      return pair.row;
   }

   @Override
   public boolean equals(Object o)
   {
      if (!(o instanceof IntegerPair))
         return false;
      IntegerPair other = (IntegerPair) o;
      return column.equals(other.column) && row.equals(other.row);
   }

   @Override
   public int hashCode()
   {
      return 31 * column.hashCode() + row.hashCode();
   }

   @Override
   public String toString()
   {
      return column + "," + row;
   }

   private final Integer column;
   private final Integer row;
   final PedigreePanel panel;
}
