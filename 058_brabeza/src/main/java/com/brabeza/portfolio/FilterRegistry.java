package com.brabeza.portfolio;

import java.util.Vector;

/**
 * The filter bars of the portfolio window, so that a new schedule resets them all.
 */
class FilterRegistry
{
   private static final FilterRegistry instance = new FilterRegistry();
   private final Vector<FilterComponent> components = new Vector<FilterComponent>();

   private FilterRegistry()
   {
   }

   static FilterRegistry getInstance()
   {
      return instance;
   }

   void register(FilterComponent component)
   {
      if (!components.contains(component))
         components.add(component);
   }

   void unregister(FilterComponent component)
   {
      components.remove(component);
   }

   /** Sets every registered bar back to no filter. */
   void resetAll()
   {
      for (FilterComponent component : new Vector<FilterComponent>(components))
         component.reset();
   }
}
