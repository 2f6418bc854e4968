/*
 * Paints the date ruler above a task grid's chart: a grey baseline, then a tick and label at each
 * week start (or each month start) from the timeline model's start to its end. Width and positions
 * come from the owner's TimelineModel, the same one the chart reads, so header and bars share one
 * scale. With no model the header is zero wide and blank.
 */
package com.brabeza.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JPanel;

import com.brabeza.spv.ProjectTab;

/**
 * The header of a task grid's chart: a tick and the date at the start of each week (each month
 * when days are narrow), along the chart's time scale.
 */
public class TimelineHeader extends JPanel {

    private static final int HEIGHT = 30;

    final ProjectTab owner;

    public TimelineHeader(ProjectTab owner) {
        this.owner = owner;
        setBackground(Color.WHITE);
    }

    /** Takes the chart's present range and zoom. */
    public void update() {
        revalidate();
        repaint();
    }

    /** Paints the header again. */
    public void refreshRows() {
        repaint();
    }

    @Override
    public Dimension getPreferredSize() {
        TimelineModel model = owner.getRangeIndex();
        return new Dimension(null == model ? 0 : model.getWidth(), HEIGHT);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        TimelineModel model = owner.getRangeIndex();
        if (null == model) {
            return;
        }
        TimeScale scale = model.getScale();
        // When a day is narrower than two pixels, for example 1.5, ticks step by month instead of
        // by week.
        boolean monthly = model.getDayWidth() < 2.0f;
        SimpleDateFormat format = new SimpleDateFormat(monthly ? "MMM yyyy" : "d MMM");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(model.getStart());
        if (monthly) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        } else {
            // Snaps to the locale's first day of the week, which may fall before the model's
            // start; any tick with a negative x is skipped below.
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        }
        g.setColor(Color.GRAY);
        g.drawLine(0, HEIGHT - 1, getWidth(), HEIGHT - 1);
        // A tick falling exactly on the end date is still drawn, since only later dates stop the
        // loop.
        while (!calendar.getTime().after(model.getEnd())) {
            Date tick = calendar.getTime();
            int x = (int) scale.toPosition(tick);
            if (x >= 0) {
                g.drawLine(x, HEIGHT / 2, x, HEIGHT - 1);
                g.drawString(format.format(tick), x + 2, HEIGHT / 2);
            }
            calendar.add(monthly ? Calendar.MONTH : Calendar.WEEK_OF_YEAR, 1);
        }
    }
}
