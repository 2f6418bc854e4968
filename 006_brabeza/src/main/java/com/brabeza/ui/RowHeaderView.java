/*
 * Paints a strip of month marks across the chart's fixed width. Each mark is placed with
 * RowHeaderHelper.toX over the owner's RowCounter range, so the marks line up with the bars beside
 * the table. The bottom line is always drawn. Marks are drawn only when the counter exists, both
 * dates are set, and end is after start.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JPanel;

/**
 * The time scale above the chart beside a table view: one mark per month of the chart's date
 * range.
 */
public class RowHeaderView extends JPanel {

    static final int HEIGHT = 24;

    final TableView owner;

    public RowHeaderView(TableView owner) {
        this.owner = owner;
        setOpaque(true);
    }

    public void refresh() {
        revalidate();
        repaint();
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(RowHeaderHelper.WIDTH, HEIGHT);
    }

    @Override
    protected void paintComponent(Graphics g) {
        g.setColor(Color.white);
        g.fillRect(0, 0, getWidth(), getHeight());
        RowCounter counter = owner.getRowCounter();
        Date start = null == counter ? null : counter.getStart();
        Date end = null == counter ? null : counter.getEnd();
        g.setColor(Color.darkGray);
        g.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1);
        // If start equals end or comes after it, only the background and the bottom line are
        // drawn.
        if (null == start || null == end || !end.after(start)) {
            return;
        }
        // The format is built on each paint with the default locale, giving a month abbreviation
        // followed by a two-digit year.
        SimpleDateFormat format = new SimpleDateFormat("MMM yy");
        GregorianCalendar month = new GregorianCalendar();
        month.setTime(start);
        CalendarUtil.truncate(month, true);
        // A month whose date equals end still gets a mark. Each step adds one calendar month, so a
        // one-year range draws about twelve or thirteen marks.
        while (!month.getTime().after(end)) {
            int x = RowHeaderHelper.toX(month.getTime(), start, end, getWidth());
            g.drawLine(x, 0, x, getHeight());
            g.drawString(format.format(month.getTime()), x + 3, getHeight() - 6);
            month.add(Calendar.MONTH, 1);
        }
    }
}
