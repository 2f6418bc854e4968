package com.brabeza.portfolio;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Graphical primitive for painting a filled rectangle.
 */
class FillRectPrimitive extends DrawPrimitive
{
   public FillRectPrimitive(DrawList pDrawList, float pTopX, float pTopY, float pWidth, float pHeight)
   {
      owner = pDrawList;
      x = pTopX;
      y = pTopY;
      width = pWidth + 0.5f;
      height = pHeight + 0.5f;
   }

   @Override
   void paint(Graphics2D g)
   {
      //  Paint only if new primitive intersects current drawing request.
      Rectangle r = new Rectangle((int) x, (int) y, (int) width, (int) height);
      if (DrawList.isVisibleFor(owner, g, r))
         g.fillRect((int) x, (int) y, (int) width, (int) height);
   }

   final DrawList owner;
   float x, y, width, height;
}
