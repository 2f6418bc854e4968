/*
 * Draws one string horizontally centred on x, with its baseline at y, as a command held by a
 * DrawList. Before drawing, it asks the owner whether the clip shape, or else the text's bounding
 * box, is visible. It draws nothing when that check fails.
 */
package com.brabeza.portfolio;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

class CenteredStringCommand extends DrawCommand
{
  public CenteredStringCommand(DrawList drawList, String text, float x, float y)
  {
    owner = drawList;
    this.text = text;
    this.x = x;
    this.y = y;
    clip = null;
  }

  @Override
  void draw(Graphics2D g2)
  {
    if (clip != null)
    {
      if (!DrawList.isShapeVisibleFor(owner, g2, clip))
        return;
    }

    FontMetrics fm = g2.getFontMetrics();
    int w = fm.stringWidth(text);
    int h = fm.getHeight();
    // w / 2 is integer division. A 41-pixel string at x = 100 starts at 80, that is 100 - 20.
    float x1 = x - w / 2;

    Shape clipOld = null;

    if (clip != null)
    {
      clipOld = g2.getClip();
      g2.clip(clip);
    }
    else
    {
      // The box top is the baseline minus the ascent, so the box covers the glyphs drawn above y.
      Rectangle box = new Rectangle((int)x1, (int)y - fm.getAscent(), w, h);
      if (!DrawList.isVisibleFor(owner, g2, box))
        return;
    }

    g2.drawString(text, x1, y);

    // Restores the clip saved before g2.clip, because clip only narrows the context's clip and
    // later commands share g2.
    if (clip != null)
      g2.setClip(clipOld);
  }

  String text;
  float x;
  float y;
  Shape clip;
  final DrawList owner;
}
