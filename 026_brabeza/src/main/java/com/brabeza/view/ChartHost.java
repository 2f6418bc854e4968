/*
 * Lists the loaded file's resources and, for the one selected, spreads each assignment's hours
 * over the periods of the zoom level and paints them as bars with a capacity line. load fills the
 * two lists together and then calls reload, which resets the shared TimeModel to the level before
 * the timeline and graph refresh. init must run before load, because load uses the list and reload
 * uses the header and graph. Every paint recomputes all totals from the document.
 */
package com.brabeza.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;

import com.brabeza.AppBootstrap;
import com.brabeza.CellMatcher;
import com.brabeza.TextCell;
import com.brabeza.steelj.SteelJResourceAssignment;

/**
 * The resource graph page (view 9): the resources of the file in a list and, for the one chosen,
 * the hours it works in each period as bars against what its maximum units allow, under the
 * timeline scale of the zoom level.
 */
public class ChartHost implements Panel, Listener, GalleryItem {

    /**
     * Highest zoom level: setLevel clamps to 0..4, so navigating past either end stays at that
     * end.
     */
    private static final int MAX_LEVEL = 4;

    /**
     * The graph and its timeline header both read this scale, and it is reset on every reload.
     */
    private final TimeModel model = new TimeModel(0);
    private final DefaultListModel<String> names = new DefaultListModel<String>();
    /**
     * Kept in step with names, so list index i picks resources.get(i).
     */
    private final List<TextCell> resources = new ArrayList<TextCell>();
    private CellMatcher document;
    private JList<String> list;
    private TimelinePanel header;
    private GraphArea graph;
    private JSplitPane splitPane;
    private int level;

    /** Builds the list, the graph and the timeline above it. */
    public void init() {
        list = new JList<String>(names);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // graph is assigned two lines below, and the listener only reads it when the selection
        // changes.
        list.addListSelectionListener(e -> graph.repaint());
        header = new TimelinePanel(this);
        graph = new GraphArea();
        JScrollPane graphScroller = new JScrollPane(graph);
        JViewport headerViewport = new JViewport();
        headerViewport.setView(header);
        // As the column header, the timeline scrolls sideways together with the graph.
        graphScroller.setColumnHeader(headerViewport);
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(list), graphScroller);
        splitPane.setDividerLocation(200);
    }

    /** Places the project dates at the current zoom level again (when the page is shown). */
    public void reload() {
        // The model is reset first, so the header and graph read the new scale.
        model.reset(level);
        header.setViewMode(level);
        graph.revalidate();
        graph.repaint();
    }

    /** The time scale the graph and its timeline share. */
    public TimeModel getModel() {
        return model;
    }

    @Override
    public void load(CellMatcher document) throws Exception {
        this.document = document;
        // Clearing both lists before filling them keeps list indexes and resources aligned.
        resources.clear();
        names.clear();
        LinkedList<TextCell> cells = document.getCells();
        if (cells != null) {
            for (TextCell resource : cells) {
                resources.add(resource);
                names.addElement(resource.getName());
            }
        }
        if (!resources.isEmpty()) {
            list.setSelectedIndex(0);
        }
        reload();
    }

    @Override
    public int getId() {
        return 9;
    }

    @Override
    public AppBootstrap getBootstrap() {
        return null;
    }

    @Override
    public JComponent getComponent() {
        return splitPane;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        // For example, level 5 becomes 4 and -1 becomes 0.
        this.level = Math.max(0, Math.min(MAX_LEVEL, level));
        reload();
    }

    @Override
    public void navigate(boolean backward) {
        setLevel(level + (backward ? -1 : 1));
    }

    /** The bars of the chosen resource: hours per period, red where they exceed its capacity. */
    private class GraphArea extends JPanel {

        GraphArea() {
            setBackground(Color.WHITE);
        }

        @Override
        public Dimension getPreferredSize() {
            // Width follows the chart width of the scale, never less than 100 pixels.
            return new Dimension(Math.max(100, model.getChartWidth()), 200);
        }

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            int index = list == null ? -1 : list.getSelectedIndex();
            // Nothing is drawn without a selection, a scale and a document.
            if (index < 0 || index >= resources.size() || model.getTimeScale() == null || document == null) {
                return;
            }
            TextCell resource = resources.get(index);
            List<SteelJResourceAssignment> assignments = new ArrayList<SteelJResourceAssignment>();
            LinkedList<SteelJResourceAssignment> all = document.getAllResourceAssignments();
            if (all != null) {
                for (SteelJResourceAssignment a : all) {
                    if (a.getResourceUniqueID() != null && a.getResourceUniqueID().equals(resource.getUniqueId())) {
                        assignments.add(a);
                    }
                }
            }
            // Max units are a percentage, so 50 gives 0.5, and a missing value counts as full
            // time.
            double maxUnits = resource.getMaxUnits() == null ? 1.0 : resource.getMaxUnits().doubleValue() / 100.0;
            // 480 minutes per day gives 8 hours; zero or less falls back to 8.
            double hoursPerDay = document.getMinutesPerDay() > 0 ? document.getMinutesPerDay() / 60.0 : 8.0;
            List<Date> periods = RightTableModel.periods(model.getStartDate(), model.getEndDate(), level);
            int height = getHeight() - 20;
            double top = 0;
            // n period boundaries make n-1 periods.
            double[] hours = new double[Math.max(0, periods.size() - 1)];
            double[] capacity = new double[hours.length];
            for (int i = 0; i < hours.length; i++) {
                Date from = periods.get(i);
                Date to = periods.get(i + 1);
                for (SteelJResourceAssignment a : assignments) {
                    // Skips assignments with a missing date or none of their time inside [from,
                    // to).
                    if (a.getStart() == null || a.getFinish() == null || !a.getStart().before(to)
                            || !a.getFinish().after(from)) {
                        continue;
                    }
                    // Hours are split by working days: 40 hours over 5 days, with 2 days inside
                    // the period, adds 16. The minimum of 1 avoids dividing by zero.
                    int total = Math.max(1, RightTableModel.workingDays(a.getStart(), a.getFinish()));
                    int inside = RightTableModel.workingDays(a.getStart().after(from) ? a.getStart() : from,
                            a.getFinish().before(to) ? a.getFinish() : to);
                    hours[i] += RightTableModel.hoursOf(a) * inside / total;
                }
                // For example, 5 working days × 8 hours × 0.5 units gives 20 hours; units below
                // 0.01 are raised to 0.01.
                capacity[i] = RightTableModel.workingDays(from, to) * hoursPerDay * Math.max(maxUnits, 0.01);
                // top is the largest bar or capacity, so both fit the height.
                top = Math.max(top, Math.max(hours[i], capacity[i]));
            }
            // When everything is zero there is nothing to scale against.
            if (top <= 0) {
                return;
            }
            TimeScale scale = model.getTimeScale();
            for (int i = 0; i < hours.length; i++) {
                int x1 = (int) scale.toPosition(periods.get(i));
                int x2 = (int) scale.toPosition(periods.get(i + 1));
                // For example, 20 hours with a top of 40 and a height of 180 gives 90 pixels.
                int barHeight = (int) (hours[i] / top * height);
                // The 0.01 margin keeps rounding from marking a bar over capacity.
                g.setColor(hours[i] > capacity[i] + 0.01 ? Color.RED : new Color(70, 110, 200));
                // Leaves a one-pixel gap on each side, with a width of at least 1.
                g.fillRect(x1 + 1, getHeight() - barHeight, Math.max(1, x2 - x1 - 2), barHeight);
                int capY = getHeight() - (int) (capacity[i] / top * height);
                g.setColor(Color.DARK_GRAY);
                g.drawLine(x1, capY, x2, capY);
            }
        }
    }
}
