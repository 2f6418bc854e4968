/*
 * Paints the period header above the resource chart. It takes the period starts for the loaded
 * project's dates at the current level and draws each as a column of RowList.COLUMN_WIDTH, with a
 * divider and a date label. Its width matches the owner's row list.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Date;

import javax.swing.JPanel;

/**
 * The time scale above the resource chart, by the period level of the chart.
 */
public class DataView extends JPanel {

    private final SplitPanelView owner;
    private int level = 0;

    public DataView(SplitPanelView owner) {
        this.owner = owner;
        setBackground(Color.white);
    }

    public void setStateValue(int level) {
        this.level = level;
        revalidate();
        repaint();
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(owner.getRowList().getPreferredSize().width, 24);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Date[] periods = DetailTableModel.periods(DataLoader.getStart(), DataLoader.getFinish(), level);
        g.setColor(Color.darkGray);
        // The last entry of periods only closes the final period, so three entries give two
        // labelled columns.
        for (int i = 0; i + 1 < periods.length; i++) {
            int x = i * RowList.COLUMN_WIDTH;
            g.drawLine(x, 0, x, getHeight());
            g.drawString(DateFormats.formatDefault(periods[i]), x + 3, getHeight() - 7);
        }
        g.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1);
    }
}
