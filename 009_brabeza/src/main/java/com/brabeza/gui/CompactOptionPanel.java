/*
 * Queues a milestone's hexagon as drawing steps in the base panel's painter and keeps the last
 * outline so clicks can be tested against it. paintPanel first queues the text through paintInfo,
 * then the outline, divider lines, progress strokes and fill; isClickedOnBox finds nothing until
 * paintPanel has run once.
 */
package com.brabeza.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;

/**
 * The box of a milestone in the network diagram: a hexagon with the name above its middle line and
 * the date and ID below it.
 */
class CompactOptionPanel extends BaseOptionPanel {

    static final int POINT = 37;
    static final int TOP_LINE = 180;
    public static int panelWidth = TOP_LINE + 87;
    public static int panelHeight = 76;

    private Polygon outline;

    CompactOptionPanel(ViewOptions options, TreeView tree) {
        super(options, tree);
        setPreferredSize(new Dimension(panelWidth, panelHeight));
        // boxWidth and boxHeight are the right x of the flat top and the bottom y, not sizes: with
        // POINT 37 the top runs from x 37 to 217, the side points sit at x 0 and 254, and the
        // bottom lies 74 below boxY.
        boxX = POINT;
        boxWidth = boxX + TOP_LINE;
        boxHeight = boxY + POINT + POINT;
    }

    @Override
    public int getPanelWidth() {
        return panelWidth;
    }

    @Override
    public int getPanelHeight() {
        return panelHeight;
    }

    private void paintInfo(Graphics g) {
        FontMetrics metrics = getFontMetrics(textFont);
        String name = null == item.getTitle() ? "" : item.getTitle();
        // rest is the tail fitText did not take, so its result must be a prefix of name; an empty
        // rest gives one line at boxY+27, otherwise two lines at boxY+17 and boxY+32, each fitted
        // to 135 px.
        String first = fitText(metrics, g, name, 220 - 85);
        String rest = name.substring(first.length());
        float centre = boxX + (TOP_LINE - 20) / 2;
        if (rest.length() == 0) {
            painter.drawCentered(true, first, centre, boxY + POINT - 10);
        } else {
            painter.drawCentered(true, first, centre, boxY + POINT - 20);
            painter.drawCentered(true, fitText(metrics, g, rest, 220 - 85), centre, boxY + POINT - 5);
        }
        painter.applyColor(true, detailColor);
        painter.drawCentered(true, item.getUpperLeft(), boxX + TOP_LINE / 2, boxY + POINT + 15);
        painter.drawCentered(true, item.getUpperRight(), boxX + TOP_LINE / 2, boxY + POINT + 35);
        painter.applyColor(true, Color.BLACK);
        painter.applyFont(true, textFont);
    }

    @Override
    public void paintPanel(Graphics g, Color baseColor, Color bandColor) {
        int[] xs = { boxX, boxWidth, boxWidth + POINT, boxWidth, boxX, boxX - POINT };
        int[] ys = { boxY, boxY, boxY + POINT, boxHeight, boxHeight, boxY + POINT };
        // Every step goes in with first true, so the painter runs them in the reverse of the order
        // queued here.
        paintInfo(g);
        painter.strokePolygon(true, xs, ys, 6);
        outline = new Polygon(xs, ys, 6);
        if (item.isHighlighted()) {
            int[] shifted = { boxY + 1, boxY + 1, boxY + POINT + 1, boxHeight + 1, boxHeight + 1, boxY + POINT + 1 };
            painter.strokePolygon(true, xs, shifted, 6);
        }
        painter.drawLine(true, boxX, boxY + POINT, boxWidth, boxY + POINT);
        painter.drawLine(true, boxX, boxY + POINT + 20, boxWidth, boxY + POINT + 20);
        // Progress 100 crosses the box with both diagonals, any other positive progress draws one,
        // zero draws none.
        if (item.getProgress() == 100) {
            painter.drawLine(true, boxX, boxY, boxWidth, boxHeight);
            painter.drawLine(true, boxX, boxHeight, boxWidth, boxY);
        } else if (item.getProgress() > 0) {
            painter.drawLine(true, boxX, boxY, boxWidth, boxHeight);
        }
        painter.applyColor(true, bandColor);
        painter.fillPolygon(true, xs, ys, 6);
        paintOverlay();
    }

    @Override
    public boolean isClickedOnBox(int x, int y) {
        if (null == outline) {
            return false;
        }
        // The stored outline is in unzoomed units, so each corner goes through scaled before the
        // mouse point is tested.
        Polygon zoomed = new Polygon();
        for (int i = 0; i < outline.npoints; i++) {
            zoomed.addPoint(scaled(outline.xpoints[i]), scaled(outline.ypoints[i]));
        }
        return zoomed.contains(x, y);
    }
}
