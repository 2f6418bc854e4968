/*
 * Deferred draw command that fills a polygon only when the polygon's bounding box, computed
 * through the owning clip checker, intersects the graphics clip, so shapes outside the clip are
 * skipped.
 */
package com.brabeza.schedule;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class PolygonPainter extends DrawCommand {
    final ClipChecker owner;
    int[] xPoints;
    int[] yPoints;
    /**
     * Number of leading entries of xPoints and yPoints that form the polygon; both arrays are read
     * up to this count.
     */
    int pointCount;

    public PolygonPainter(ClipChecker adapter, int[] xPoints, int[] yPoints,
                          int pointCount) {
        this.owner = adapter;
        this.xPoints = xPoints;
        this.yPoints = yPoints;
        this.pointCount = pointCount;
    }

    @Override
    void paint(Graphics2D g) {
        Rectangle bounds =
                ClipChecker.polygonBounds(owner, xPoints, yPoints,
                                                 pointCount);
        boolean hasIntersection =
                ClipChecker.intersectsClip(owner, g, bounds);
        if (hasIntersection) {
            g.fillPolygon(xPoints, yPoints, pointCount);
        }
    }
}
