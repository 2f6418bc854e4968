package com.brabeza.portfolio;

/**
 * A view that the toolbar's arrows move through its scale.
 */
interface Navigable
{
   /** Moves one step to the left (coarser) when true, else to the right (finer). */
   void navigate(boolean left);
}
