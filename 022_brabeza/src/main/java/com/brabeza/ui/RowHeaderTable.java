/*
 * Draws a two-band date header across the chart's width, as wide as the owner's RangeModel says.
 * The scale's level picks the step between marks and the label formats; each mark gets a lower
 * label, and the upper band is labelled only where its text changes. With no scale it keeps a
 * 100-pixel width and draws nothing but the background.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JPanel;

/**
 * The date header above the chart of a 022 task table (the main program's GanttChartHeader): one
 * mark per day, week or month of the table's time scale ({@link RangeModel}), depending on its
 * zoom.
 */
public class RowHeaderTable extends JPanel {

    /**
     * Split into two bands of 19 pixels; labels sit 5 pixels above each band's bottom line
     * (baselines 14 and 33).
     */
    static final int HEIGHT = 38;

    private final EntryTablePanel owner;

    public RowHeaderTable(EntryTablePanel owner) {
        this.owner = owner;
        setOpaque(true);
        setBackground(Color.WHITE);
    }

    /** Measures and draws the header again (after the scale or its dates changed). */
    public void refreshHeader() {
        revalidate();
        repaint();
    }

    @Override
    public Dimension getPreferredSize() {
        RangeModel scale = owner.getRangeModel();
        return new Dimension(scale == null ? 100 : scale.getWidth(), HEIGHT);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        RangeModel scale = owner.getRangeModel();
        if (scale == null) {
            return;
        }
        g.setColor(Color.GRAY);
        g.drawLine(0, HEIGHT / 2, getWidth(), HEIGHT / 2);
        g.drawLine(0, HEIGHT - 1, getWidth(), HEIGHT - 1);
        int level = scale.getLevel();
        // Levels 0 and 1 step by day, level 2 by week, and any higher level by month; level 2, for
        // example, marks each week labelled "d MMM" under a "MMM yyyy" band.
        int unit = level <= 1 ? Calendar.DAY_OF_MONTH : level == 2 ? Calendar.WEEK_OF_YEAR : Calendar.MONTH;
        SimpleDateFormat upper = new SimpleDateFormat(level <= 2 ? "MMM yyyy" : "yyyy");
        SimpleDateFormat lower = new SimpleDateFormat(level <= 1 ? "d" : level == 2 ? "d MMM" : "MMM");
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(scale.getStart());
        // The flag passed is true only for monthly steps.
        CalendarUtil.truncate(cal, unit == Calendar.MONTH);
        String lastUpper = null;
        // The end date itself still gets a mark, because only dates after it stop the walk.
        while (!cal.getTime().after(scale.getEnd())) {
            int x = scale.toX(cal.getTime());
            g.setColor(Color.LIGHT_GRAY);
            g.drawLine(x, HEIGHT / 2, x, HEIGHT);
            g.setColor(Color.DARK_GRAY);
            g.drawString(lower.format(cal.getTime()), x + 2, HEIGHT - 5);
            String text = upper.format(cal.getTime());
            // Because lastUpper starts null, the first mark always gets an upper label; with daily
            // marks on 30 Jan, 31 Jan and 1 Feb, the upper band is labelled only at 30 Jan and 1
            // Feb.
            if (!text.equals(lastUpper)) {
                g.drawLine(x, 0, x, HEIGHT / 2);
                g.drawString(text, x + 2, HEIGHT / 2 - 5);
                lastUpper = text;
            }
            cal.add(unit, 1);
        }
    }
}
