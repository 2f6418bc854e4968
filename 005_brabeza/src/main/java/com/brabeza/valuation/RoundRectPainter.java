/*
 * A Shape that draws the outline of a rounded rectangle onto a Graphics2D using its stored bounds
 * and arc sizes.
 */
package com.brabeza.valuation;

import java.awt.Graphics2D;

class RoundRectPainter extends Shape {
    float x;
    float y;
    float width;
    float height;
    float arcWidth;
    float arcHeight;

    public RoundRectPainter(Outer r1, float x, float y, float width, float height, float arcWidth, float arcHeight) {
        super();
        owner = r1;
        this.x = x;
        this.y = y;
        // Adding 0.5 before the int casts in paint rounds non-negative sizes to nearest instead of
        // truncating: width 9.6 becomes 10.1 and is drawn as 10. x and y get no offset and are
        // truncated.
        this.width = width + 0.5f;
        this.height = height + 0.5f;
        this.arcWidth = arcWidth + 0.5f;
        this.arcHeight = arcHeight + 0.5f;
    }

    @Override
    void paint(Graphics2D gr) {
        gr.drawRoundRect((int) x, (int) y, (int) width, (int) height, (int) arcWidth, (int) arcHeight);
    }

    final Outer owner;

}
