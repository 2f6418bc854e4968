/*
 * Paints one 60 px header cell for each date ResultTableModel2.columnDates returns at the current
 * zoom level, each with a gray left rule and its date centred. setZoomLevel stores the level and
 * asks for a new layout and paint, so the preferred width follows the date count.
 */
package com.brabeza.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JPanel;

/**
 * The column header of the task usage chart ({@link TableSplitPanel}): the first day of each
 * period column at the chart's zoom level.
 */
class CornerPanel extends JPanel {

    private static final int COLUMN_WIDTH = 60;
    private static final int HEIGHT = 20;

    private int zoomLevel = 0;

    CornerPanel() {
        setBackground(Color.WHITE);
    }

    /** Shows the periods of a zoom level (0 days ... 4 months). */
    void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
        revalidate();
        repaint();
    }

    @Override
    public Dimension getPreferredSize() {
        // Width grows with the column count: 12 dates give 720 px.
        return new Dimension(ResultTableModel2.columnDates(zoomLevel).size() * COLUMN_WIDTH, HEIGHT);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Levels 3 and above show month and year, lower levels day and month.
        SimpleDateFormat format = new SimpleDateFormat(zoomLevel >= 3 ? "MMM yy" : "dd MMM");
        FontMetrics metrics = g.getFontMetrics();
        List<Date> dates = ResultTableModel2.columnDates(zoomLevel);
        for (int i = 0; i < dates.size(); i++) {
            int x = i * COLUMN_WIDTH;
            g.setColor(Color.GRAY);
            g.drawLine(x, 0, x, HEIGHT);
            g.setColor(Color.BLACK);
            String text = format.format(dates.get(i));
            // The label is centred in its cell and sits 5 px above the bottom; a 40 px wide label
            // in column 2 starts at x 120 + 10 = 130.
            g.drawString(text, x + (COLUMN_WIDTH - metrics.stringWidth(text)) / 2, HEIGHT - 5);
        }
        g.setColor(Color.GRAY);
        g.drawLine(0, HEIGHT - 1, getWidth(), HEIGHT - 1);
    }
}
