/*
 * Fills a polygon from the first count entries of two coordinate arrays, skipping the fill when
 * DrawList finds its bounds off the visible area.
 */
package com.brabeza.portfolio;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Filled polygon primitive of a DrawList.
 */
class PointArrayPrimitive extends DrawPrimitive
{
   public PointArrayPrimitive(DrawList pDrawList, int xp[], int yp[], int np)
   {
      owner = pDrawList;
      // The arrays are kept by reference, not copied.
      xs = xp;
      ys = yp;
      count = np;
   }

   @Override
   void paint(Graphics2D g)
   {
      Rectangle bounds = DrawList.boundsFor(owner, xs, ys, count);
      if (DrawList.isVisibleFor(owner, g, bounds))
         g.fillPolygon(xs, ys, count);
   }

   final DrawList owner;
   int xs[];
   int ys[];
   int count;
}
