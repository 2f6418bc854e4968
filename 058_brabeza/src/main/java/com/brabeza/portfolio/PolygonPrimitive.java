/*
 * Draw-list entry for a polygon outline. The first count points of the stored arrays give both its
 * bounds and its outline, which is drawn only when the bounds meet the current request.
 */
package com.brabeza.portfolio;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class PolygonPrimitive extends DrawPrimitive
{
   public PolygonPrimitive(DrawList pDrawList, int xp[], int yp[], int np)
   {
      owner = pDrawList;
      // The arrays are kept by reference, so later changes by the caller alter what gets painted.
      xs = xp;
      ys = yp;
      count = np;
   }

   @Override
   void paint(Graphics2D g)
   {
      Rectangle bounds = DrawList.boundsFor(owner, xs, ys, count);
        //  Paint only if new primitive intersects current drawing request.
      if (DrawList.isVisibleFor(owner, g, bounds))
         g.drawPolygon(xs, ys, count);
   }

   final DrawList owner;
   
   int xs[];
   int ys[];
   int count;
}
