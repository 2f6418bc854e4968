/*
 * Draws, for one resource at a time, a bar per project day whose height is the summed units of
 * that resource's assignments running on the day. initialize must run before load, because load
 * resets the scroll bar and refresh redraws the strips, all made there. load collects the
 * resources and the project's start and finish; everything painted is worked out again from those
 * fields on each paint. The scroll bar has an adjustment listener, and setScrollPosition moves the
 * current resource. The three Strip panels share one class and choose what to size and paint by
 * their kind.
 */
package com.brabeza.schedule;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

import com.brabeza.Activity;
import com.brabeza.Profile;
import com.brabeza.TabDefinition;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJResourceAssignment;

/**
 * The resource graph view (the main program's ResourceGraphView): for one resource at a time,
 * chosen with the scroll bar, the percent of the resource allocated on each day of the project,
 * a bar a day, over-allocated days in red.
 */
public class DataPage implements RibbonItem, PostLoadTask {

    /**
     * Pixels per day column, and the height of the name and graph strips.
     */
    static final int DAY_WIDTH = 12;
    static final int GRAPH_HEIGHT = 200;

    /** Chooses the resource shown. */
    JScrollBar scrollBar = null;

    private JPanel view = null;
    private Strip header = null;
    private Strip progressPanel = null;
    private Strip timelinePanel = null;
    private JScrollPane graphScroll = null;
    private final ArrayList<SteelJResource> resources = new ArrayList<SteelJResource>();
    private int position = 0;
    private Date start = null;
    private Date end = null;

    /** What is printed above the graph: the resource's name, and whether it is over-allocated. */
    public class ReportInfo {

        public String getTitle() {
            SteelJResource resource = current();
            return (null == resource) ? "" : resource.getName();
        }

        public boolean isWarning() {
            // Days above 100 are the ones painted red, so the warning is on when at least one day
            // is.
            return maxPercent() > 100;
        }
    }

    /** A part of the view that draws itself again when asked. */
    public class Strip extends JPanel {

        private final int kind;

        Strip(int kind) {
            this.kind = kind;
            setBackground(Color.white);
        }

        /** Draws the strip again; now repaints at once. */
        public void redraw(boolean now) {
            revalidate();
            if (now) {
                paintImmediately(getVisibleRect());
            } else {
                repaint();
            }
        }

        @Override
        public Dimension getPreferredSize() {
            // Kind 0 is the date header, 1 the name column, and any other kind the graph. The
            // header and graph are one day column per day wide, so for 30 days that is 360 pixels.
            int days = dayCount();
            switch (kind) {
                case 0:
                    return new Dimension(days * DAY_WIDTH, 20);
                case 1:
                    return new Dimension(180, GRAPH_HEIGHT);
                default:
                    return new Dimension(days * DAY_WIDTH, GRAPH_HEIGHT);
            }
        }

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            switch (kind) {
                case 0:
                    paintHeader(g);
                    break;
                case 1:
                    paintName(g);
                    break;
                default:
                    paintGraph(g);
                    break;
            }
        }
    }

    public void initialize() {
        header = new Strip(0);
        progressPanel = new Strip(1);
        timelinePanel = new Strip(2);
        // Value 0, extent 1 and range 0 to 1 until load sets the range to the number of resources.
        scrollBar = new JScrollBar(JScrollBar.VERTICAL, 0, 1, 0, 1);
        scrollBar.addAdjustmentListener(new ScrollAdjustmentListener(this));
        graphScroll = new JScrollPane(timelinePanel);
        graphScroll.setColumnHeaderView(header);
        JPanel left = new JPanel(new BorderLayout());
        left.add(progressPanel, BorderLayout.CENTER);
        left.add(scrollBar, BorderLayout.EAST);
        view = new JPanel(new BorderLayout());
        view.add(left, BorderLayout.WEST);
        view.add(graphScroll, BorderLayout.CENTER);
    }

    @Override
    public void load(Profile profile) {
        // A resource is added once for each activity that carries it. A resource whose ID is null
        // or 0 is not added.
        resources.clear();
        for (Activity activity : profile.getActivities()) {
            SteelJResource resource = activity.getResource();
            if (null != resource.getID() && 0 != resource.getID()) {
                resources.add(resource);
            }
        }
        start = profile.getStartDate();
        end = profile.getFinishDate();
        position = 0;
        // The range is at least 1, so with no resources the bar still has one position and
        // current() gives null.
        scrollBar.setValues(0, 1, 0, Math.max(1, resources.size()));
        refresh();
    }

    /** Shows the resource at this position of the resources. */
    public void setScrollPosition(int value) {
        // Clamped into 0 to size minus 1; with no resources, minus 1 is raised to 0. The position
        // only changes the strips after refresh or a repaint.
        position = Math.max(0, Math.min(value, resources.size() - 1));
    }

    public void refresh() {
        refreshView();
    }

    public void refreshView() {
        header.redraw(false);
        progressPanel.redraw(false);
        timelinePanel.redraw(false);
        view.revalidate();
        view.repaint();
    }

    public Strip getTimelinePanel() {
        return timelinePanel;
    }

    public Strip getProgressPanel() {
        return progressPanel;
    }

    /** The dates above the graph (printed at the top of each page). */
    public JPanel getHeaderPanel() {
        return header;
    }

    /** The graph, as it is printed. */
    public JComponent getComponent() {
        return timelinePanel;
    }

    /** The part that takes the keys. */
    public JComponent getFocusTarget() {
        return scrollBar;
    }

    public ReportInfo getReportInfo() {
        return new ReportInfo();
    }

    @Override
    public int getIndex2() {
        return 9;
    }

    @Override
    public JComponent getView() {
        return view;
    }

    @Override
    public TabDefinition getModel2() {
        return null;
    }

    private SteelJResource current() {
        // Null when there are no resources, so the painters and the title fall back to drawing
        // nothing or an empty name.
        return (position < resources.size()) ? resources.get(position) : null;
    }

    private int dayCount() {
        if (null == start || null == end) {
            return 0;
        }
        // Whole days between the two dates plus one, the finish day included: a start and finish
        // on the same day give 1, and three days apart give 4. A part day left over is dropped by
        // the integer division.
        return (int) ((end.getTime() - start.getTime()) / (24L * 60 * 60 * 1000)) + 1;
    }

    private Date dayAt(int index) {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(start);
        // Midnight of the start day, so each day column begins at a day boundary before index days
        // are added.
        CalendarUtil.truncate(cal, false);
        cal.add(Calendar.DAY_OF_MONTH, index);
        return cal.getTime();
    }

    /** The percent of the resource its assignments running on the day take. */
    private double percentOn(Date day) {
        SteelJResource resource = current();
        Profile file = BaseFrame.getDocument();
        if (null == resource || null == file) {
            return 0;
        }
        long dayStart = day.getTime();
        long dayEnd = dayStart + 24L * 60 * 60 * 1000;
        double percent = 0;
        for (SteelJResourceAssignment assignment : file.getAllResourceAssignments()) {
            // An assignment counts on a day when it starts before the day ends and finishes after
            // it begins. An assignment from 9:00 to 17:00 on one day counts for that day only.
            if (assignment.getResource() == resource && null != assignment.getStart() && null != assignment.getFinish()
                    && assignment.getStart().getTime() < dayEnd && assignment.getFinish().getTime() > dayStart) {
                // The units are summed, and it is this sum that is compared with 100 and drawn as
                // a height.
                percent += assignment.getUnitsValue();
            }
        }
        return percent;
    }

    private double maxPercent() {
        double max = 0;
        // Each paint of the name and each warning check works every day out again, and each day
        // scans all of the file's assignments.
        for (int i = 0; i < dayCount(); i++) {
            max = Math.max(max, percentOn(dayAt(i)));
        }
        return max;
    }

    private void paintHeader(Graphics g) {
        DateFormat format = DateFormatFactory.createFormatter();
        g.setColor(Color.black);
        // A date and a tick every seventh day column, starting at the project's first day.
        for (int i = 0; i < dayCount(); i += 7) {
            g.drawString(format.format(dayAt(i)), i * DAY_WIDTH + 2, 15);
            g.drawLine(i * DAY_WIDTH, 0, i * DAY_WIDTH, 20);
        }
    }

    private void paintName(Graphics g) {
        SteelJResource resource = current();
        if (null != resource) {
            g.setColor(Color.black);
            g.drawString(resource.getName(), 5, 20);
            g.drawString(Math.round(maxPercent()) + "%", 5, 40);
        }
    }

    private void paintGraph(Graphics g) {
        // The bars stand on a baseline 10 pixels above the bottom. The grey line sits 100 pixels
        // above that baseline, the 100 percent mark.
        int base = GRAPH_HEIGHT - 10;
        g.setColor(Color.lightGray);
        g.drawLine(0, base - 100, dayCount() * DAY_WIDTH, base - 100);
        for (int i = 0; i < dayCount(); i++) {
            double percent = percentOn(dayAt(i));
            // One pixel per percent, capped at the baseline so a bar never leaves the strip: 150
            // gives 150 pixels, and 250 gives 190.
            int height = (int) Math.min(base, percent);
            g.setColor(percent > 100 ? Color.red : new Color(90, 130, 200));
            g.fillRect(i * DAY_WIDTH + 1, base - height, DAY_WIDTH - 2, height);
        }
    }
}
