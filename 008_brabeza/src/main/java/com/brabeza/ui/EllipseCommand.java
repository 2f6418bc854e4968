/*
 * Records a straight line between two points and later draws it onto the graphics context only
 * when the owning list reports its bounds as visible. Coordinates are truncated to whole pixels.
 */
package com.brabeza.ui;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Draws a line from (x1, y1) to (x2, y2) when its bounds are visible.
 */
public class EllipseCommand extends PaintCommand {

    final PaintCommandList owner;
    final float x1;
    final float y1;
    final float x2;
    final float y2;

    public EllipseCommand(PaintCommandList owner, float x1, float y1, float x2, float y2) {
        this.owner = owner;
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    @Override
    public void draw(Graphics2D g) {
        // The owning list works out the box that encloses both end points, which the visibility
        // test then checks.
        Rectangle bounds = PaintCommandList.boundsFor(owner, (int) x1, (int) y1, (int) x2, (int) y2);
        if (PaintCommandList.isVisibleFor(owner, g, bounds)) {
            g.drawLine((int) x1, (int) y1, (int) x2, (int) y2);
        }
    }
}
