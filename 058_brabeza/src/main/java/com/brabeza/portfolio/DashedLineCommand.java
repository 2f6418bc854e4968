package com.brabeza.portfolio;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Draw command that renders a horizontal dashed line starting at x, y.
 */
class DashedLineCommand extends DrawCommand
{
  public DashedLineCommand(DrawList drawList, float x, float y, float length)
  {
    owner = drawList;
    this.x = x;
    this.y = y;
    this.length = length;
  }

  @Override
  void draw(Graphics2D g2)
  {
    int flag = DrawList.flag;
    Rectangle bounds = new Rectangle((int)x, (int)y, (int)length, 1);

    if (DrawList.isVisibleFor(owner, g2, bounds))
    {
      boolean longDash = true;
      int i = 0;

      // Dashes are 2 pixels long, gaps 3 pixels.
      do
      {
        // The loop ends once the offset passes length; the last dash stops at length.
        if (!(i <= length))
          return;

        if (longDash)
        {
          // Each dash spans 2 pixels, then the gap step adds 3, so dashes start at 0, 5, 10.
          g2.drawLine((int)x + i, (int)y, (int)x + Math.min(i + 1, (int)length), (int)y);

          if (flag != 0)
            i++;
        }
        else
          i++;

        i += 2;
        longDash = !longDash;
      }
      while (flag == 0);
    }
  }

  float x;
  float y;
  float length;
  final DrawList owner;
}
