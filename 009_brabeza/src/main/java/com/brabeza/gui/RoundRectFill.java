/*
 * A filled rounded rectangle that can be drawn. The constructor stores its geometry, and paint
 * fills it only when ClipRegion reports the bounds visible in the given graphics.
 */
package com.brabeza.gui;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class RoundRectFill extends Drawable
{
    float originX;
    float originY;
    float width;
    float height;
    float arcWidth;
    float arcHeight;
    final ClipRegion panel;

    public RoundRectFill(ClipRegion panel, float x, float y, float w, float h,
                         float rw, float rh)
    {
        this.panel = panel;
        originX = x;
        originY = y;

        // Adding 0.5 makes the later int casts round to the nearest whole pixel for non-negative
        // sizes; for example, 10.6 becomes 11. The origin is only truncated.
        width = w + 0.5f;
        height = h + 0.5f;

        arcWidth = rw + 0.5f;
        arcHeight = rh + 0.5f;
    }

    @Override
    void paint(Graphics2D g2d)
    {
        // The visibility test uses the same integer bounds that are then filled.
        Rectangle rec = new Rectangle((int) originX, (int) originY, (int) width, (int) height);
        if (ClipRegion.isVisible(panel, g2d, rec))
        {
            g2d.fillRoundRect((int) originX, (int) originY, (int) width, (int) height, (int) arcWidth, (int) arcHeight);
        }
    }
}
