/*
 * Lays out and paints the timeline's task bars in a band that starts at y = top. recompute turns
 * the timeline's date range and the tasks selected in EventBus into bar rectangles and names, kept
 * as two parallel lists. paintComponent reruns recompute while the dirty flag is set, then draws
 * those rectangles, and getToolTipText hit-tests the same rectangles. setChartWidth and
 * setChartHeight do not mark the layout stale, so clearData or setDirty(true) is needed before a
 * new size is laid out.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import com.brabeza.spv.data.shadowData.TimelineData;
import com.brabeza.steelj.SteelJTask;

/**
 * The bar area of the timeline view, drawn below its date header: the timeline's tasks as bars
 * (milestones as diamonds) between the start and end dates of the timeline, the today marker,
 * and each task's name as tooltip.
 */
public class TimelineChart {

    private static final int ROW_HEIGHT = 22;
    private static final int BAR_HEIGHT = 12;
    private static final int MARGIN = 20;

    private final TimelinePanel owner;
    private int chartWidth;
    private int chartHeight;
    private final int top;
    private boolean dirty = true;
    private final List<Rectangle> bars = new ArrayList<Rectangle>();
    private final List<String> names = new ArrayList<String>();

    public TimelineChart(int width, int height, int top, TimelinePanel owner) {
        this.chartWidth = width;
        this.chartHeight = height;
        this.top = top;
        this.owner = owner;
    }

    public void clearData() {
        bars.clear();
        names.clear();
        dirty = true;
    }

    public void setChartWidth(int width) {
        chartWidth = width;
    }

    public void setChartHeight(int height) {
        chartHeight = height;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /** Lays the bars out again for the present tasks, date range and size. */
    public void recompute() {
        bars.clear();
        names.clear();
        TimelineData data = EventBus.getTimelineData(false);
        Vector tasks = EventBus.getInstance().getSelection();
        // With no range or no tasks the lists stay empty and dirty is cleared, so nothing is laid
        // out again until dirty is set.
        if (null == data || null == data.getStartDate() || null == data.getEndDate() || tasks.isEmpty()) {
            dirty = false;
            return;
        }
        long start = data.getStartDate().getTime();
        // The span is at least 1 ms, so a range whose end equals its start does not divide by
        // zero.
        long span = Math.max(1L, data.getEndDate().getTime() - start);
        float width = chartWidth - 2 * MARGIN;
        int row = 0;
        for (Object item : tasks) {
            // Every selected item must be a SteelJTask; a task lacking a start or finish is
            // skipped and takes no row.
            SteelJTask task = (SteelJTask) item;
            if (null == task.getStart() || null == task.getFinish()) {
                continue;
            }
            // Example: chartWidth 440 leaves a usable width of 400; with a ten-day range, a task
            // from day 2 to day 7 runs from x1 = 20 + 400·2/10 = 100 to x2 = 20 + 400·7/10 = 300.
            int x1 = MARGIN + (int) (width * (task.getStart().getTime() - start) / span);
            int x2 = MARGIN + (int) (width * (task.getFinish().getTime() - start) / span);
            int y = top + MARGIN + row * ROW_HEIGHT;
            // Stops at the first row that would not fit. With chartHeight 100, row 3 ends at top +
            // 98 and is kept, while row 4 would end at top + 120, so it and all later tasks are
            // dropped.
            if (y + BAR_HEIGHT > top + chartHeight) {
                break;
            }
            // A zero-length task, such as a milestone, still gets width 1, which paintComponent
            // draws as a diamond.
            bars.add(new Rectangle(x1, y, Math.max(1, x2 - x1), BAR_HEIGHT));
            names.add(null == task.get(1) ? "" : task.get(1).toString());
            row++;
        }
        dirty = false;
    }

    public void paintComponent(Graphics g) {
        if (dirty) {
            recompute();
        }
        Graphics2D g2d = (Graphics2D) g;
        g2d.setColor(Color.lightGray);
        g2d.drawLine(MARGIN, top + MARGIN / 2, chartWidth - MARGIN, top + MARGIN / 2);
        FontMetrics metrics = g2d.getFontMetrics(TimelinePanel.defaultFont());
        g2d.setFont(TimelinePanel.defaultFont());
        for (int i = 0; i < bars.size(); i++) {
            Rectangle bar = bars.get(i);
            // A bar of width 1 or less is drawn as a diamond centred on its x and reaching
            // BAR_HEIGHT/2 to either side.
            if (bar.width <= 1) {
                int[] xs = { bar.x, bar.x + BAR_HEIGHT / 2, bar.x, bar.x - BAR_HEIGHT / 2 };
                int[] ys = { bar.y, bar.y + BAR_HEIGHT / 2, bar.y + BAR_HEIGHT, bar.y + BAR_HEIGHT / 2 };
                g2d.setColor(Color.darkGray);
                g2d.fillPolygon(xs, ys, 4);
            } else {
                g2d.setColor(new Color(100, 140, 220));
                g2d.fill(bar);
                g2d.setColor(Color.darkGray);
                g2d.draw(bar);
            }
            g2d.setColor(Color.black);
            g2d.drawString(names.get(i), bar.x + bar.width + 4, bar.y + metrics.getAscent() - 2);
        }
        TimelineData data = EventBus.getTimelineData(false);
        if (null != data && data.isShowTodayMarker() && null != data.getStartDate() && null != data.getEndDate()) {
            long start = data.getStartDate().getTime();
            long span = Math.max(1L, data.getEndDate().getTime() - start);
            long now = new Date().getTime();
            // The red marker is drawn only when the current time lies inside the timeline's range,
            // mapped to x the same way as the bars.
            if (now >= start && now <= start + span) {
                int x = MARGIN + (int) ((chartWidth - 2 * MARGIN) * (now - start) / span);
                g2d.setColor(Color.red);
                g2d.drawLine(x, top, x, top + chartHeight);
            }
        }
    }

    public Rectangle getBounds() {
        return new Rectangle(0, top, chartWidth, chartHeight);
    }

    /** The name of the task under the mouse, or null. */
    public String getToolTipText(MouseEvent event) {
        for (int i = 0; i < bars.size(); i++) {
            Rectangle bar = bars.get(i);
            // The hit area is widened by BAR_HEIGHT/2 on each side so that diamonds, which stick
            // out past their 1-pixel rectangle, also show their tooltip.
            Rectangle area = new Rectangle(bar.x - BAR_HEIGHT / 2, bar.y, bar.width + BAR_HEIGHT, bar.height);
            if (area.contains(event.getPoint())) {
                return names.get(i);
            }
        }
        return null;
    }

    public TimelinePanel getOwner() {
        return owner;
    }
}
