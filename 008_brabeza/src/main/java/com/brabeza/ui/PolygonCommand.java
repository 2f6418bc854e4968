/*
 * A polygon-outline step that a PaintCommandList replays: draw has the owner compute the bounds of
 * the points and strokes the outline only when the owner reports those bounds visible on g.
 */
package com.brabeza.ui;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Draws the outline of a polygon when its bounds are visible.
 */
public class PolygonCommand extends PaintCommand {

    final PaintCommandList owner;
    final int[] xPoints;
    final int[] yPoints;
    final int nPoints;

    public PolygonCommand(PaintCommandList owner, int[] xPoints, int[] yPoints, int nPoints) {
        this.owner = owner;
        // The arrays are kept by reference, not copied, so editing them later changes every
        // replay.
        this.xPoints = xPoints;
        this.yPoints = yPoints;
        this.nPoints = nPoints;
    }

    @Override
    public void draw(Graphics2D g) {
        Rectangle bounds = PaintCommandList.boundsFor(owner, xPoints, yPoints, nPoints);
        if (PaintCommandList.isVisibleFor(owner, g, bounds)) {
            g.drawPolygon(xPoints, yPoints, nPoints);
        }
    }
}
