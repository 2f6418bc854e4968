/*
 * Drawable that outlines a rounded rectangle, drawing only when its bounds intersect the
 * ClipRegion for the given Graphics2D.
 */
package com.brabeza.gui;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class RoundRectShape extends Drawable {
    final ClipRegion clip;

    float x;
    float y;
    float width;
    float height;
    float arcWidth;
    float arcHeight;


    public RoundRectShape(ClipRegion clkClip, float f, float f1, float f2, float f3, float f4, float f5) {
        super();
        clip = clkClip;
        x = f;
        y = f1;
        // Adding 0.5 before the int casts in draw rounds sizes and arcs to nearest. For example,
        // width 9.6 becomes 10.1 and draws as 10. x and y are truncated.
        width = f2 + 0.5F;
        height = f3 + 0.5F;
        arcWidth = f4 + 0.5F;
        arcHeight = f5 + 0.5F;
    }

    @Override
    void draw(Graphics2D g2d) {
        Rectangle rectangle = new Rectangle((int) x, (int) y, (int) width, (int) height);
        if (ClipRegion.intersects(clip, g2d, rectangle)) {
            g2d.drawRoundRect((int) x, (int) y, (int) width, (int) height, (int) arcWidth, (int) arcHeight);
        }
    }
}
