/*
 * Draw-list command that sets its stored font on the graphics context, so text drawn afterwards on
 * that context uses it.
 */
package com.brabeza.portfolio;

import java.awt.Font;
import java.awt.Graphics2D;

class FontCommand extends DrawCommand
{
  public FontCommand(DrawList drawList, Font font)
  {
    owner = drawList;
    this.font = font;
  }

  @Override
  void draw(Graphics2D g2)
  {
    g2.setFont(font);
  }

  Font font;
  final DrawList owner;
}
