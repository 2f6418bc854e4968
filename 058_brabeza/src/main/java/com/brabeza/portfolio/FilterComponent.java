package com.brabeza.portfolio;

/**
 * A component holding filter settings that a new schedule resets (FilterRegistry).
 */
interface FilterComponent
{
   FilterState getFilter();

   void setFilter(FilterState filter);

   void reset();
}
