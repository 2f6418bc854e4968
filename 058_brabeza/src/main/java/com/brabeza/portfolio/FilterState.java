package com.brabeza.portfolio;

import java.util.ArrayList;
import java.util.List;

/**
 * The filters of a filter bar: a name and the filter of each of its fields (status, type, date,
 * level, resource), as kept in the navigation history.
 */
class FilterState
{
   private String name;
   private ArrayList<String> values;

   FilterState(String name, ArrayList<String> values)
   {
      this.name = name;
      this.values = new ArrayList<String>(values);
   }

   String getName()
   {
      return name;
   }

   void setName(String name)
   {
      this.name = name;
   }

   /** The filter of each field, in FilterField order. */
   List<String> getValues()
   {
      return values;
   }

   List<String> getEntries()
   {
      return values;
   }

   void setValues(ArrayList<String> newValues)
   {
      values = new ArrayList<String>(newValues);
   }

   /** Whether the state sets no filter at all. */
   boolean isCleared()
   {
      return values.isEmpty();
   }
}
