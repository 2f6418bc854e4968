/*
 * Draws the chart's time scale: showLevel gets the loaded file from CellHighlighter and stores the
 * period dates RightTableModel computes for the level, then sizing and painting draw one
 * COLUMN_WIDTH cell between each pair of consecutive dates.
 */
package com.brabeza.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JPanel;

import com.brabeza.CellMatcher;

/** The time scale above the resource usage chart: one labelled cell per period of the zoom level. */
public class HeaderPanel extends JPanel {

    private static final String[] PATTERNS = { "EEE d", "d MMM", "MMM yy", "MMM yy", "yyyy" };
    private static final int HEIGHT = 30;

    private List<Date> periods = new ArrayList<Date>();
    private int level;

    public HeaderPanel() {
        setBackground(new Color(223, 227, 232));
    }

    /** Shows the periods of the given zoom level for the loaded file. */
    public void showLevel(int level) {
        this.level = level;
        CellMatcher document = CellHighlighter.getMatcher();
        // With no file loaded the list is empty, which gives the panel zero width and no cells.
        periods = document == null ? new ArrayList<Date>()
                : RightTableModel.periods(document.getStartDate(), document.getFinishDate(), level);
        revalidate();
        repaint();
    }

    @Override
    public Dimension getPreferredSize() {
        // n dates bound n - 1 cells, so 5 dates give 4 cells; Math.max keeps an empty list at
        // width 0.
        return new Dimension(Math.max(0, periods.size() - 1) * RightTableModel.COLUMN_WIDTH, HEIGHT);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Clamps the level into the pattern table, so out of range levels use the nearest end;
        // levels 2 and 3 share one pattern.
        SimpleDateFormat format = new SimpleDateFormat(PATTERNS[Math.max(0, Math.min(PATTERNS.length - 1, level))]);
        for (int i = 0; i + 1 < periods.size(); i++) {
            int x = i * RightTableModel.COLUMN_WIDTH;
            g.setColor(Color.GRAY);
            g.drawLine(x, 0, x, HEIGHT);
            g.setColor(Color.BLACK);
            g.drawString(format.format(periods.get(i)), x + 2, HEIGHT - 10);
        }
        g.setColor(Color.GRAY);
        g.drawLine(0, HEIGHT - 1, getWidth(), HEIGHT - 1);
    }
}
