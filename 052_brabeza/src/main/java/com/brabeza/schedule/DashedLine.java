/*
 * Draw command for a horizontal dashed line one pixel high, starting at x,y and length pixels
 * long. It draws only when ClipChecker.hitsClip reports that the line's bounding rectangle meets
 * the clip of the graphics context.
 */
package com.brabeza.schedule;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class DashedLine extends DrawCommand {
    float x;
    float y;
    float length;

    public DashedLine(ClipChecker owner, float x, float y, float length) {
        this.owner= owner;
        this.x = x;
        this.y = y;
        this.length = length;
    }

    final ClipChecker owner;
    @Override
    void draw(Graphics2D g) {
        boolean v= CodeRegistry.enabled;
        // Coordinates and length are truncated to int for the clip test, so a length of 9.7 tests
        // a rectangle 9 pixels wide.
        Rectangle curRect = new Rectangle((int) x, (int) y, (int) length, 1);
        boolean b = ClipChecker.hitsClip(owner, g, curRect);
        if (b) {
            // three-pixel dashes with two-pixel gaps
            boolean onOff = true;
            int dash = 3;
            // With the flag off, dashes start at offsets 0, 5, 10 and so on, each covering offsets
            // i to i+2. The loop ends once i exceeds length, so the last dash can reach up to two
            // pixels past it.
            int i = 0;
            while (i <= length) {
                if (onOff) {
                    g.drawLine((int) x + i, (int) y, (int) x + i + dash - 1, (int) y);
                    if (v)
                        i++;
                } else {
                    i++;
                }
                i++;
                i++;
                onOff = !onOff;
                if (v)
                    break;
            }
        }
    }
}
