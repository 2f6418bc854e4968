/*
 * Draw-list command that sets the stored color as the graphics context's paint, so later drawing
 * on that context uses it.
 */
package com.brabeza.portfolio;

import java.awt.Color;
import java.awt.Graphics2D;

class PaintCommand extends DrawCommand
{
   public PaintCommand(DrawList drawList, Color paint)
  {
    owner = drawList;
    this.paint = paint;
  }

  @Override
  void draw(Graphics2D g2)
  {
    g2.setPaint(paint);
  }

  Color paint;
  final DrawList owner;
}
