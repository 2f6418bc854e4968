package com.brabeza.portfolio;

/**
 * A view with zoom steps (0 to 4).
 */
interface Zoomable
{
   int getHistorySize();

   void setHistorySize(int step);

   /** Zooms in one step when true, else out one step. */
   void applyState(boolean zoomIn);
}
