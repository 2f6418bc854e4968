package com.brabeza.portfolio;

/**
 * A box of the network tree, with its size at full zoom.
 */
interface NodeFigure
{
   int getFigureWidth();

   int getFigureHeight();
}
