/*
 * Paints the box of a summary task in the network diagram as a parallelogram whose top edge sits
 * 20 px right of the bottom edge. The box shows strike lines for progress, the task texts inside,
 * and a second outline when the task is highlighted. paintPanel stores the corner polygon, and
 * isClickedOnBox later tests clicks against it, so a click before the first paint hits nothing.
 */
package com.brabeza.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;

/**
 * The box of a summary task in the network diagram: a parallelogram with the name, start, ID,
 * finish, duration and percent complete; its expand/collapse button ({@link NamedControl}) sits
 * above it.
 */
class ExpandedOptionPanel extends BaseOptionPanel {

    /**
     * Left margin of the box: the bottom-left corner sits at LEFT - 20, which is x 0.
     */
    static final int LEFT = 20;
    public static int panelWidth = 267;
    public static int panelHeight = 76;

    private Polygon outline;

    ExpandedOptionPanel(ViewOptions options, TreeView tree) {
        super(options, tree);
        setPreferredSize(new Dimension(panelWidth, panelHeight));
    }

    @Override
    public int getPanelWidth() {
        return panelWidth;
    }

    @Override
    public int getPanelHeight() {
        return panelHeight;
    }

    private void paintInfo(Graphics g, int x, int y) {
        FontMetrics metrics = getFontMetrics(textFont);
        // The title is clipped to 135 px (220 - 85) so it stays clear of the slanted right edge.
        painter.drawText(true, fitText(metrics, g, item.getTitle(), 220 - 85), x, y);
        painter.applyColor(true, detailColor);
        // Two columns 90 px apart, and rows 18 px apart under the title.
        int column = x + 90;
        int row = y + 18;
        painter.drawText(true, item.getUpperLeft(), x, row);
        painter.drawText(true, item.getUpperRight(), column, row);
        painter.drawText(true, item.getLowerLeft(), x, row + 18);
        painter.drawText(true, item.getLowerRight(), column, row + 18);
        painter.drawText(true, item.getProgress() + " %", x, row + 36);
        painter.applyColor(true, Color.BLACK);
        painter.applyFont(true, textFont);
    }

    @Override
    public void paintPanel(Graphics g, Color baseColor, Color bandColor) {
        boxX = LEFT;
        boxY = 0;
        // boxWidth and boxHeight hold the right and bottom edges, not sizes: here x runs from 20
        // to 240 and y from 0 to 74.
        boxWidth = boxX + 220;
        boxHeight = boxY + 74;
        // Corners clockwise from the top left: (40,0), (260,0), (220,74), (0,74), which fit within
        // panelWidth 267.
        int[] xs = { boxX + 20, boxWidth + 20, boxWidth - 20, boxX - 20 };
        int[] ys = { boxY, boxY, boxHeight, boxHeight };
        // At 100 percent both diagonals form a cross; partial progress gets one diagonal; zero
        // progress gets none.
        if (item.getProgress() == 100) {
            painter.drawLine(true, boxX + 20, boxY, boxWidth - 20, boxHeight);
            painter.drawLine(true, boxX + 20, boxHeight, boxWidth - 20, boxY);
        } else if (item.getProgress() > 0) {
            painter.drawLine(true, boxX + 20, boxY, boxWidth - 20, boxHeight);
        }
        paintBand(boxX, boxY, boxWidth, bandColor);
        paintInfo(g, boxX + 25, boxY + 18);
        painter.strokePolygon(true, xs, ys, 4);
        if (item.isHighlighted()) {
            // A highlighted box gets its outline drawn again 1 px lower, which thickens its
            // horizontal edges.
            int[] shifted = { boxY + 1, boxY + 1, boxHeight + 1, boxHeight + 1 };
            painter.strokePolygon(true, xs, shifted, 4);
        }
        painter.applyColor(true, bandColor);
        painter.fillPolygon(true, xs, ys, 4);
        outline = new Polygon(xs, ys, 4);
        paintOverlay();
    }

    @Override
    public boolean isClickedOnBox(int x, int y) {
        // No outline is stored until the box has been painted once.
        if (null == outline) {
            return false;
        }
        // The stored corners are unzoomed, so each one goes through scaled before the click point
        // is tested.
        Polygon zoomed = new Polygon();
        for (int i = 0; i < outline.npoints; i++) {
            zoomed.addPoint(scaled(outline.xpoints[i]), scaled(outline.ypoints[i]));
        }
        return zoomed.contains(x, y);
    }
}
