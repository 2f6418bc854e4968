package com.brabeza.portfolio;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * Draw command that renders a string at a baseline point, optionally restricted to a clip shape
 * and skipped when outside the visible area.
 */
class DrawStringCommand extends DrawCommand
{
  public DrawStringCommand(DrawList drawList, String text, float x, float y)
  {
    owner = drawList;
    this.text = text;
    this.x = x;
    this.y = y;
    clip = null;
  }

  public DrawStringCommand(DrawList drawList, String text, float x, float y, Shape clip)
  {
    owner = drawList;
    this.text = text;
    this.x = x;
    this.y = y;
    this.clip = clip;
  }

  @Override
  void draw(Graphics2D g2)
  {
    if (clip != null)
    {
      if (!DrawList.isShapeVisibleFor(owner, g2, clip))
        return;

      // The copy takes the clip, so g2's own clip is left unchanged for later commands.
      Graphics2D g1 = (Graphics2D)g2.create();
      g1.clip(clip);
      g1.drawString(text, x, y);
      g1.dispose();

      if (DrawList.flag == 0)
        return;
    }

    FontMetrics fm = g2.getFontMetrics(g2.getFont());
    int height = fm.getHeight();
    int width = fm.stringWidth(text);

    // Box starts at the top of the text (baseline y minus ascent) and is padded by 2 pixels each way;
    // e.g. a 40x12 string gives a 42x14 box.
    Rectangle box = new Rectangle((int)x, (int)y - fm.getAscent(), width + 2, height + 2);
    if (DrawList.isVisibleFor(owner, g2, box))
      g2.drawString(text, x, y);
  }

  String text;
  float x;
  float y;
  Shape clip;
  final DrawList owner;
}
