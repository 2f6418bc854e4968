/*
 * Draw-list entry for a filled rounded rectangle, painted only when its truncated bounds meet the
 * current drawing request.
 */
package com.brabeza.portfolio;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class FillRoundRectPrimitive extends DrawPrimitive
{
   public FillRoundRectPrimitive(DrawList pDrawList,
                                 float p1, float p2,
                                 float p3, float p4,
                                 float p5, float p6)
   {
      owner = pDrawList;
      x = p1;
      y = p2;
      // Adding 0.5 before the later int cast rounds positive sizes to the nearest pixel, e.g. 10.6
      // becomes 11.1 and paints as 11 where a plain cast gives 10; x and y are only truncated.
      width = p3 + 0.5f;
      height = p4 + 0.5f;
      arcWidth = p5 + 0.5f;
      arcHeight = p6 + 0.5f;
   }

   @Override
   void paint(Graphics2D g)
   {                            
      //  Paint only if new primitive intersects current drawing request.
      Rectangle r = new Rectangle((int)x, (int)y, (int)width, (int)height);
      if (DrawList.isVisibleFor(owner, g, r))
         g.fillRoundRect((int)x, (int)y, (int)width, (int)height, (int)arcWidth, (int)arcHeight);
   }

   final DrawList owner;

   float x, y, width, height, arcWidth, arcHeight;
}
