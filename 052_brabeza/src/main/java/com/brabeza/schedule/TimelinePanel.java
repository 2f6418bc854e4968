/*
 * Draws a timeline: a date axis between a start and an end date, a red line for today when enabled
 * and in range, and one bar per chosen task from its start value to its finish value. load sets
 * the range, tasks, orientation and marker flag from the profile and the hub's timeline data, and
 * the listener callbacks each replace one of them afterwards. Changes that affect size go through
 * refreshLayout, so the panel and its scroll view follow the task count and the orientation.
 * initialize registers the listeners and creates the scroll pane that getView returns.
 */
package com.brabeza.schedule;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

import com.brabeza.DetailResultValue;
import com.brabeza.Profile;
import com.brabeza.TabDefinition;
import com.brabeza.spv.data.shadowData.TimelineData;
import com.brabeza.spv.gui.timeline.TimelineDrawingPrefereceListener.Orientation;

/**
 * The timeline view (the main program's TimelineView): the tasks chosen for the timeline, each a
 * bar from its start to its finish along the time line of the project (or of the range set),
 * across (landscape) or down (portrait) the page, with today's marker if it is shown.
 */
public class TimelinePanel extends JPanel
        implements RibbonItem, PostLoadTask, DateListener, ProjectListener, SelectionListener2, ToolBarProvider {

    /**
     * LENGTH is the axis extent in pixels, BREADTH the least size across it, and ROW the space
     * each task bar takes.
     */
    private static final int LENGTH = 800;
    private static final int BREADTH = 300;
    private static final int ROW = 22;

    private JScrollPane view = null;
    private JToolBar[] toolBars = null;
    private Date start = null;
    private Date end = null;
    private Orientation orientation = Orientation.getDefaultOrientation();
    private boolean showToday = true;
    private Vector<DetailResultValue> items = new Vector<DetailResultValue>();

    public void initialize() {
        setBackground(Color.white);
        // The panel sits inside a PaddedPanel in the scroll pane; until this runs, getView returns
        // null.
        view = new JScrollPane(new PaddedPanel(this, this));
        DataChangeHub.getInstance().addDateListener(this);
        DataChangeHub.getInstance().addProjectListener(this);
        DataChangeHub.getInstance().addOrientationListener(this);
    }

    /** The timeline itself, as it is printed. */
    public JComponent asComponent() {
        return this;
    }

    @Override
    public int getIndex2() {
        return 11;
    }

    @Override
    public JComponent getView() {
        return view;
    }

    @Override
    public TabDefinition getModel2() {
        return null;
    }

    @Override
    public JToolBar[] getToolBars() {
        // Built once on first request; the orientation toolbar is registered with the hub so it
        // hears orientation changes too.
        if (null == toolBars) {
            OrientationToolBar bar = new OrientationToolBar();
            DataChangeHub.getInstance().addOrientationListener(bar);
            toolBars = new JToolBar[] { bar };
        }
        return toolBars;
    }

    /** Takes the range, the tasks and the look the file's shadow data keeps for its timeline. */
    @Override
    public void load(Profile profile) {
        // The project dates are the default range, and stored timeline dates replace them only
        // when both are set, so a half-set range is ignored.
        start = profile.getStartDate();
        end = profile.getFinishDate();
        items = new Vector<DetailResultValue>();
        TimelineData data = DataChangeHub.getTimelineData(false);
        if (null != data) {
            if (null != data.getStartDate() && null != data.getEndDate()) {
                start = data.getStartDate();
                end = data.getEndDate();
            }
            if (null != data.getOrientation()) {
                orientation = data.getOrientation();
            }
            showToday = data.isShowTodayMarker();
            if (null != data.getTasksShown()) {
                // Stored IDs that the profile cannot resolve are skipped, so only tasks found in
                // the file are shown.
                for (Integer id : data.getTasksShown()) {
                    DetailResultValue task = profile.getEntryById(id);
                    if (null != task) {
                        items.add(task);
                    }
                }
            }
        }
        refreshLayout();
    }

    @Override
    public void onDatesChanged(Date startDate, Date endDate) {
        start = startDate;
        end = endDate;
        refreshLayout();
    }

    @Override
    public void onItemsChanged(Vector<DetailResultValue> shown) {
        // A null list becomes an empty one, because getPreferredSize and paintComponent call
        // methods on items.
        items = (null == shown) ? new Vector<DetailResultValue>() : shown;
        refreshLayout();
    }

    @Override
    public void onSelectionChanged(Orientation newOrientation) {
        orientation = newOrientation;
        refreshLayout();
    }

    @Override
    public void onStateChanged(boolean active) {
        // Only a repaint is needed, since the marker does not change the panel's size.
        showToday = active;
        repaint();
    }

    private void refreshLayout() {
        // The size comes from getPreferredSize, and the scroll pane is revalidated so its scroll
        // bars match the new extent.
        setSize(getPreferredSize());
        if (null != view) {
            view.revalidate();
        }
        revalidate();
        repaint();
    }

    private boolean isLandscape() {
        return Orientation.LANDSCAPE == orientation;
    }

    @Override
    public Dimension getPreferredSize() {
        // Size across is 40 pixels plus one ROW per task and one more, at least BREADTH: 5 tasks
        // give 40+22*6=172, so 300; 15 tasks give 392.
        int across = Math.max(BREADTH, 40 + ROW * (items.size() + 1));
        return isLandscape() ? new Dimension(LENGTH, across) : new Dimension(across, LENGTH);
    }

    @Override
    public Dimension getMaximumSize() {
        return getPreferredSize();
    }

    /** The place of the date along the time line. */
    private int place(Date date) {
        long from = start.getTime();
        // Maps a date linearly into 20..LENGTH-20, a 760-pixel span; a date halfway through gives
        // 20+380=400. The length is at least 1 ms, so equal start and end do not divide by zero.
        long length = Math.max(1, end.getTime() - from);
        return 20 + (int) ((LENGTH - 40) * (double) (date.getTime() - from) / length);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Nothing is drawn until a range is known, which also keeps place from reading a null
        // date.
        if (null == start || null == end) {
            return;
        }
        FontMetrics metrics = g.getFontMetrics();
        DateFormat format = DateFormatFactory.createFormatter();
        g.setColor(Color.darkGray);
        if (isLandscape()) {
            g.drawLine(20, 20, LENGTH - 20, 20);
            g.drawString(format.format(start), 20, 15);
            String last = format.format(end);
            // Right-aligns the end label by its measured width so it ends at the axis end.
            g.drawString(last, LENGTH - 20 - metrics.stringWidth(last), 15);
        } else {
            g.drawLine(20, 20, 20, LENGTH - 20);
            g.drawString(format.format(start), 25, 30);
            g.drawString(format.format(end), 25, LENGTH - 20);
        }
        if (showToday) {
            Date today = new Date();
            // The marker is drawn only when today lies inside the range, ends included.
            if (!today.before(start) && !today.after(end)) {
                g.setColor(Color.red);
                int at = place(today);
                if (isLandscape()) {
                    g.drawLine(at, 20, at, getHeight());
                } else {
                    g.drawLine(20, at, getWidth(), at);
                }
            }
        }
        int row = 0;
        for (DetailResultValue task : items) {
            Object first = task.getValue(2);
            Object last = task.getValue(3);
            // Tasks without Date values are skipped and take no row, so the bars stay packed.
            if (!(first instanceof Date) || !(last instanceof Date)) {
                continue;
            }
            int from = place((Date) first);
            // A bar is at least 2 pixels long, so a task whose start equals its finish stays
            // visible.
            int to = Math.max(from + 2, place((Date) last));
            // The first bar starts 30 pixels in and each next one ROW further; bars are ROW-6, 16
            // pixels thick, leaving a gap between them.
            int across = 30 + row * ROW;
            g.setColor(new Color(90, 130, 200));
            if (isLandscape()) {
                g.fillRect(from, across, to - from, ROW - 6);
                g.setColor(Color.black);
                g.drawString(String.valueOf(task.getName()), from + 2, across + ROW - 10);
            } else {
                g.fillRect(across, from, ROW - 6, to - from);
                g.setColor(Color.black);
                g.drawString(String.valueOf(task.getName()), across + ROW, from + metrics.getAscent());
            }
            row++;
        }
    }
}
