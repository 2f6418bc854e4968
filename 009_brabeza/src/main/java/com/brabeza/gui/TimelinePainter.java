/*
 * Draws the timeline below its header onto the owner's graphics: a horizontal axis with a tick and
 * label at each month, a red line at today while it is shown, and one filled bar per task with its
 * name to the right. On construction it registers with the shared TimelineStateManager. The date,
 * task and drawing-preference callbacks store the new state, set the changed flag and ask the
 * owner to repaint. Bar rectangles are rebuilt lazily in paintComponent from the current width,
 * and getToolTipText hit-tests those same rectangles.
 */
package com.brabeza.gui;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import com.brabeza.spv.gui.timeline.TimelineDateRangeListener;
import com.brabeza.spv.gui.timeline.TimelineDrawingPrefereceListener;
import com.brabeza.spv.gui.timeline.TimelineStateManager;
import com.brabeza.spv.gui.timeline.TimelineTasksListener;
import com.brabeza.steelj.SteelJTask;

/**
 * The drawing of the timeline view ({@link TimelinePanel2}) below its header: an axis from the
 * start to the end of the timeline with a mark at each month, today's mark when it is shown, and a
 * bar from start to finish for each task of the timeline, with its name. It follows the timeline's
 * state (dates, tasks, today marker) and draws again when they change.
 */
class TimelinePainter implements TimelineDateRangeListener, TimelineTasksListener, TimelineDrawingPrefereceListener {

    /**
     * Gap in pixels at each side of the axis: xOf maps the start date to MARGIN and the end date
     * to width - MARGIN.
     */
    private static final int MARGIN = 30;
    private static final int BAR_HEIGHT = 14;
    /**
     * Bar rows are BAR_HEIGHT + ROW_SPACING = 20 pixels apart, the first 40 pixels below startY.
     */
    private static final int ROW_SPACING = 6;

    private final TimelinePanel2 owner;
    private final int startY;
    private int width;
    private int height;
    /**
     * True when the bars must be rebuilt before the next paint; every state change sets it and
     * only layout clears it.
     */
    private boolean changed = true;
    private boolean showToday = true;
    private Date start;
    private Date end;
    private final List<SteelJTask> tasks = new ArrayList<SteelJTask>();
    /**
     * Parallel to tasks: layout adds exactly one rectangle per task, so index i of both lists is
     * the same row.
     */
    private final List<Rectangle> bars = new ArrayList<Rectangle>();

    TimelinePainter(int width, int height, int startY, TimelinePanel2 owner) {
        this.width = width;
        this.height = height;
        this.startY = startY;
        this.owner = owner;
        TimelineStateManager state = TimelineStateManager.getInstance();
        state.addTimelineDateRangeListener(this);
        state.addTimelineTasksListener(this);
        state.addTimelineOrientationListener(this);
    }

    /** The area the drawing covers in the view. */
    Rectangle getBounds() {
        return new Rectangle(0, startY, width, height);
    }

    void setWidth(int width) {
        this.width = width;
    }

    void setHeight(int height) {
        this.height = height;
    }

    /** Marks the drawing to be laid out again. */
    void setChanged(boolean changed) {
        this.changed = changed;
    }

    /** Lays the bars out again for the size. */
    void recalculate() {
        // Only flags the layout; the bars are rebuilt at the next paintComponent, with whatever
        // width is set then.
        changed = true;
    }

    /** Forgets the tasks and dates (before a file is loaded). */
    void clear() {
        tasks.clear();
        bars.clear();
        // With null dates paintComponent draws nothing until dateRangeChanged supplies a new
        // range.
        start = null;
        end = null;
        changed = true;
    }

    private int xOf(Date date) {
        // The span is at least 1 ms, so equal dates cannot divide by zero. Example: a width of 660
        // leaves 600 pixels; a date halfway through the range gives part 0.5 and x = 30 + 300 =
        // 330. Dates outside the range land outside the margins.
        long span = Math.max(1L, end.getTime() - start.getTime());
        double part = (date.getTime() - start.getTime()) / (double) span;
        return MARGIN + (int) Math.round(part * (width - 2 * MARGIN));
    }

    private void layout() {
        bars.clear();
        int y = startY + 40;
        for (SteelJTask task : tasks) {
            Object from = task.get(2);
            Object to = task.get(3);
            if (from instanceof Date && to instanceof Date) {
                int x1 = xOf((Date) from);
                // A bar is at least 2 pixels wide, so a zero-length task, or one whose end maps
                // left of its start, still shows: x1 = 100 and an end at 90 give width 2.
                int x2 = Math.max(x1 + 2, xOf((Date) to));
                bars.add(new Rectangle(x1, y, x2 - x1, BAR_HEIGHT));
            } else {
                // An empty rectangle keeps the row's index; paintComponent skips it, and
                // Rectangle.contains is false for it, so it gets no tooltip.
                bars.add(new Rectangle(0, y, 0, 0));
            }
            y += BAR_HEIGHT + ROW_SPACING;
        }
        changed = false;
    }

    void paintComponent(Graphics g) {
        // Nothing is drawn until both dates are set and end is after start, which also keeps xOf
        // from reading null.
        if (null == start || null == end || !end.after(start)) {
            return;
        }
        if (changed) {
            layout();
        }
        // A copy of the graphics keeps font and colour changes from leaking to the owner; the copy
        // is disposed at the end.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setFont(TimelinePanel2.getDefaultFont());
        FontMetrics metrics = g2.getFontMetrics();
        int axisY = startY + 25;
        g2.setColor(Color.DARK_GRAY);
        g2.drawLine(MARGIN, axisY, width - MARGIN, axisY);
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMM yyyy");
        Calendar month = Calendar.getInstance();
        month.setTime(start);
        // The first of start's month keeps start's time of day, so that month gets a tick only
        // when start falls on its first day; later months are ticked up to end.
        month.set(Calendar.DAY_OF_MONTH, 1);
        int lastLabelEnd = Integer.MIN_VALUE;
        while (!month.getTime().after(end)) {
            if (!month.getTime().before(start)) {
                int x = xOf(month.getTime());
                g2.drawLine(x, axisY - 4, x, axisY + 4);
                String label = monthFormat.format(month.getTime());
                // A label is drawn only past the end of the previous label plus 8 pixels, while a
                // tick is drawn for every month.
                if (x > lastLabelEnd) {
                    g2.drawString(label, x + 2, axisY - 6);
                    lastLabelEnd = x + metrics.stringWidth(label) + 8;
                }
            }
            month.add(Calendar.MONTH, 1);
        }
        Date today = new Date();
        // The today line runs from the axis to the bottom of the area, and only while today lies
        // within the range.
        if (showToday && !today.before(start) && !today.after(end)) {
            int x = xOf(today);
            g2.setColor(Color.RED);
            g2.drawLine(x, axisY, x, startY + height);
        }
        for (int i = 0; i < tasks.size() && i < bars.size(); i++) {
            Rectangle bar = bars.get(i);
            if (bar.width == 0) {
                continue;
            }
            g2.setColor(new Color(100, 149, 237));
            g2.fillRect(bar.x, bar.y, bar.width, bar.height);
            g2.setColor(Color.BLACK);
            g2.drawRect(bar.x, bar.y, bar.width, bar.height);
            // Field 1 of the task is the label; null shows as nothing.
            Object name = tasks.get(i).get(1);
            g2.drawString(null == name ? "" : name.toString(), bar.x + bar.width + 4, bar.y + bar.height - 3);
        }
        g2.dispose();
    }

    /** The name and dates of the task under the mouse. */
    String getToolTipText(MouseEvent event) {
        // Hit-tests the rectangles of the last layout, so before the first paint there are none
        // and the result is null.
        for (int i = 0; i < bars.size() && i < tasks.size(); i++) {
            if (bars.get(i).contains(event.getPoint())) {
                Object name = tasks.get(i).get(1);
                return null == name ? null : name.toString();
            }
        }
        return null;
    }

    @Override
    public void dateRangeChanged(Date startDate, Date endDate) {
        start = startDate;
        end = endDate;
        changed = true;
        owner.repaint();
    }

    @Override
    public void timelineTasksChanged(Vector<SteelJTask> selected) {
        tasks.clear();
        // The tasks are copied, so later changes to the caller's vector do not move rows until the
        // next callback.
        if (null != selected) {
            tasks.addAll(selected);
        }
        changed = true;
        owner.repaint();
    }

    @Override
    public void orientationChanged(Orientation orientation) {
        // The orientation is not stored; only a fresh layout and a repaint follow.
        changed = true;
        owner.repaint();
    }

    @Override
    public void showTodayMarkerChanged(boolean show) {
        // Showing or hiding the today line needs no new layout.
        showToday = show;
        owner.repaint();
    }
}
