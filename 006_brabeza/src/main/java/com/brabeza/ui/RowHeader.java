/*
 * Draws one labelled column per period, with the periods computed by DetailTableModel.periods from
 * DataLoader's start and finish at the current level. Width and painting both recompute the
 * periods, so they stay in step. setLevel changes the granularity and relays out and repaints.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Date;

import javax.swing.JPanel;

/**
 * The header above the right table of the resource usage view: the start date of each period.
 */
public class RowHeader extends JPanel {

    static final int COLUMN_WIDTH = 75;
    private static final int HEIGHT = 24;

    private int level = 0;

    public void setLevel(int level) {
        this.level = level;
        revalidate();
        repaint();
    }

    private Date[] periods() {
        return DetailTableModel.periods(DataLoader.getStart(), DataLoader.getFinish(), level);
    }

    @Override
    public Dimension getPreferredSize() {
        // n boundary dates give n-1 columns. Five dates give 4 × 75 = 300 pixels, and an empty
        // array gives 0.
        return new Dimension(Math.max(0, periods().length - 1) * COLUMN_WIDTH, HEIGHT);
    }

    @Override
    protected void paintComponent(Graphics g) {
        g.setColor(Color.white);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(Color.darkGray);
        Date[] periods = periods();
        // The loop stops at i + 1 < length, so the last date only closes the final column and gets
        // no label.
        for (int i = 0; i + 1 < periods.length; i++) {
            int x = i * COLUMN_WIDTH;
            g.drawLine(x, 0, x, HEIGHT);
            g.drawString(DateFormats.formatDefault(periods[i]), x + 3, HEIGHT - 7);
        }
        g.drawLine(0, HEIGHT - 1, getWidth(), HEIGHT - 1);
    }
}
