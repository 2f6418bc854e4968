package com.brabeza.portfolio;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Display outline rect primitive inside a DrawList object.
 */
class DrawRectPrimitive extends DrawPrimitive
{
   public DrawRectPrimitive(DrawList pDrawList, float pTopX, float pTopY, float pWidth, float pHeight)
   {
      owner = pDrawList;
      x = pTopX;
      y = pTopY;
      width = pWidth;
      height = pHeight;
   }

   @Override
   void paint(Graphics2D g)
   {
      //  Paint only if new primitive intersects current drawing request.
      Rectangle r = new Rectangle((int) x, (int) y, (int) width, (int) height);
      if (DrawList.isVisibleFor(owner, g, r))
         g.drawRect((int) x, (int) y, (int) width, (int) height);
   }

   final DrawList owner;
   float x, y, width, height;
}
