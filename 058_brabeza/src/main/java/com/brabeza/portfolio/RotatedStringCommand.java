/*
 * Draw-list command that draws text rotated by angle radians, optionally about a pivot point, at
 * position (x, y). It derives a font whose transform holds both the rotation and the translation,
 * draws at the origin and then restores the previous font.
 */
package com.brabeza.portfolio;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;

class RotatedStringCommand extends DrawCommand
{
  public RotatedStringCommand(DrawList drawList, String text, double x, double y, double angle, Font font, Double pivotX, Double pivotY)
  {
    owner = drawList;
    this.text = text;
    this.x = x;
    this.y = y;
    this.angle = angle;
    this.font = font;
    this.pivotX = pivotX;
    this.pivotY = pivotY;
  }

  @Override
  void draw(Graphics2D g2)
  {
    int flag = DrawList.flag;
    AffineTransform move = AffineTransform.getTranslateInstance(x, y);
    AffineTransform rotation = new AffineTransform();
    rotation.setToIdentity();

    // With both pivots given, the rotation is about (pivotX, pivotY); if either is null, it is
    // about the origin.
    if ((pivotX != null) && (pivotY != null))
    {
      rotation.rotate(angle, pivotX.doubleValue(), pivotY.doubleValue());

      if (flag != 0)
      {
        int counter = SPVFrame.counter;
        counter++;
        SPVFrame.counter = counter;
        rotation.rotate(angle);
      }
    }
    else
      rotation.rotate(angle);

    // concatenate applies move before rotation, so the drawing origin lands at (x, y) after
    // rotating. For example, angle PI/2 with no pivot and (x, y) = (10, 0) places the text at (0,
    // 10).
    rotation.concatenate(move);

    // These hints stay set on g2 after drawing; only the font is restored afterwards.
    g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
    g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);

    Font oldFont = g2.getFont();

    g2.setFont(font.deriveFont(rotation));
    g2.drawString(text, 0, 0);
    g2.setFont(oldFont);
  }

  String text;
  double x;
  double y;
  double angle;
  Font font;
  Double pivotX;
  Double pivotY;
  final DrawList owner;
}
