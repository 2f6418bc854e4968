package com.brabeza.portfolio;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Display line primitive inside a DrawList object.
 */
class LinePrimitive extends DrawPrimitive
{
   public LinePrimitive(DrawList pDrawList, float pX1, float pY1, float pX2, float pY2)
   {
      owner = pDrawList;
      x1 = pX1;
      y1 = pY1;
      x2 = pX2;
      y2 = pY2;
   }

   @Override
   void paint(Graphics2D g)
   {
      //  Paint only if new primitive intersects current drawing request.
      Rectangle r = DrawList.expandedBoundsFor(owner, (int) x1, (int) y1, (int) x2, (int) y2);
      if (DrawList.isVisibleFor(owner, g, r))
         g.drawLine((int) x1, (int) y1, (int) x2, (int) y2);
   }

   final DrawList owner;

   float x1;
   float y1;
   float x2;
   float y2;
}
