package com.brabeza.viewer;

import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Date;

import javax.swing.JPanel;

/**
 * A panel painted by its owner: the title bar of the ribbon window, the top of a collapsed ribbon
 * group's button, or (with no owner) the header above a usage chart, which names the periods of
 * the chart's columns for the zoom level.
 */
public class HeaderPanel extends JPanel {

    private final Object owner;
    private int level = 0;

    public HeaderPanel() {
        this.owner = null;
    }

    public HeaderPanel(RibbonPanel3 owner) {
        this.owner = owner;
    }

    public HeaderPanel(ActionItem owner) {
        this.owner = owner;
    }

    /** The zoom level of the chart below (0 years ... 4 days). */
    public void setLevel(int level) {
        this.level = level;
        revalidate();
        repaint();
    }

    public int getLevel() {
        return level;
    }

    @Override
    public Dimension getPreferredSize() {
        if (null != owner) {
            return super.getPreferredSize();
        }
        return new Dimension(SideTableModel.periodCount(level) * SideTableModel.COLUMN_WIDTH, 20);
    }

    @Override
    public void paintComponent(Graphics graphics) {
        if (owner instanceof RibbonPanel3) {
            ((RibbonPanel3) owner).paintHeaderBackground(graphics);
        } else if (owner instanceof ActionItem) {
            ((ActionItem) owner).paintHoverBackground(graphics);
        } else {
            super.paintComponent(graphics);
            int count = SideTableModel.periodCount(level);
            for (int i = 0; i < count; i++) {
                Date start = SideTableModel.periodStart(level, i);
                int x = i * SideTableModel.COLUMN_WIDTH;
                graphics.drawLine(x, 0, x, getHeight());
                graphics.drawString(SideTableModel.periodLabel(level, start), x + 2, getHeight() - 5);
            }
        }
    }
}
