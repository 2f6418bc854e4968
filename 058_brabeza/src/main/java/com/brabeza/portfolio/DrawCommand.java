package com.brabeza.portfolio;

import java.awt.Graphics2D;

/**
 * A drawing step of a DrawList that sets state or draws text.
 */
abstract class DrawCommand extends DrawPrimitive
{
   abstract void draw(Graphics2D g2);

   @Override
   void paint(Graphics2D g)
   {
      draw(g);
   }
}
