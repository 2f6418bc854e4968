package com.brabeza.portfolio;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Outline arc primitive of a DrawList: the arc of the ellipse in the box, from the start angle
 * over the arc angle, in degrees.
 */
class ArcPrimitive extends DrawPrimitive
{
   public ArcPrimitive(DrawList pDrawList, float x, float y, float width, float height, float startAngle, float arcAngle)
   {
      owner = pDrawList;
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
      this.startAngle = startAngle;
      this.arcAngle = arcAngle;
   }

   @Override
   void paint(Graphics2D g)
   {
      Rectangle r = new Rectangle((int) x, (int) y, (int) width, (int) height);
      if (DrawList.isVisibleFor(owner, g, r))
         g.drawArc((int) x, (int) y, (int) width, (int) height, (int) startAngle, (int) arcAngle);
   }

   final DrawList owner;
   float x, y, width, height, startAngle, arcAngle;
}
