/*
 * Fills a polygon only when its bounding rectangle, worked out by ClipRegion from the first count
 * points, intersects the clip and the graphics context. The constructor stores the given arrays
 * themselves, so later changes to them show up in the next draw.
 */
package com.brabeza.gui;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class PolygonPainter extends Drawable {
    int[] xs;
    int[] ys;
    int count;
    final ClipRegion clip;

    public PolygonPainter(ClipRegion clip, int[] xs, int[] ys, int count) {
        super();
        this.clip = clip;
        this.xs = xs;
        this.ys = ys;
        this.count = count;
    }

    @Override
    void draw(Graphics2D g) {
        final Rectangle bounds = ClipRegion.boundsOf(clip, xs, ys, count);
        if (ClipRegion.intersects(clip, g, bounds)) {
            g.fillPolygon(xs, ys, count);
        }
    }
}
