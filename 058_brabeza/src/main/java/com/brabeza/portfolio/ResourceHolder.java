package com.brabeza.portfolio;

/**
 * A view with a filter bar: it is told when a filter of the bar changes.
 */
interface ResourceHolder
{
   FilterToolBar getToolBar();

   /** The bar's filters changed; clearCache when cached results must be recomputed. */
   void onFilterChanged(boolean clearCache, FilterToolBar filterToolBar);
}
