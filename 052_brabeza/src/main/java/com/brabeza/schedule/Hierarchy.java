/*
 * Draws a network diagram of the loaded profile. layoutBoxes keeps the entries that are neither
 * headers nor checked and gives each one a column one past the furthest column of any task that
 * lists it among its ref IDs. It then stacks the boxes in rows within each column, scaled by the
 * zoom level. Graph.paintComponent draws a line from each box to the box of each of its ref IDs.
 * State.changed marks that a new layout is needed: load sets it and getView lays out lazily, while
 * a zoom change lays out at once.
 */
package com.brabeza.schedule;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.brabeza.DetailResultValue;
import com.brabeza.Profile;
import com.brabeza.TabDefinition;

/**
 * The network diagram view (the main program's NetworkDiagramView): a box for each task of the
 * file, in columns by the length of the chain of predecessors before it, with a line from each
 * task to each of its successors.
 */
public class Hierarchy implements RibbonItem, PostLoadTask, ScalableView {

    /**
     * XY_START is the margin, in unscaled pixels, before the first column and row; it is added
     * again after the last box when the preferred size is set.
     */
    static final int XY_START = 80;
    /**
     * Gaps between boxes in unscaled pixels, added to DetailPanel.height for rows and
     * DetailPanel.width for columns.
     */
    static final int ROW_SPACING = 50;
    static final int COLUMN_SPACING = 130;

    /** The scale of each zoom level, from the smallest (0) to full size (4). */
    private static final double[] SCALES = { 0.1, 0.25, 0.5, 0.75, 1.0 };

    /**
     * A single pane, reused for every layout; layoutBoxes empties and refills it.
     */
    private final Graph graph = new Graph();
    /**
     * Stays null until initialize runs, so initialize must come before getView.
     */
    private JScrollPane scrollPane = null;
    private final State state = new State();
    /**
     * An index into SCALES; 4 means full size.
     */
    private int zoomLevel = 4;
    private Profile file = null;

    /** Whether the diagram is to be laid out again. */
    public static class State {
        /**
         * Starts true, so the first getView lays the diagram out.
         */
        public boolean changed = true;
    }

    /** The pane of the boxes, with the boxes of the tasks. */
    public class Graph extends JPanel {

        /** The box of each task. */
        public final HashMap<DetailResultValue, JComponent> nodes = new LinkedHashMap<DetailResultValue, JComponent>();

        /**
         * No layout manager: layoutBoxes places every box itself with setBounds.
         */
        Graph() {
            super(null);
            setBackground(Color.white);
        }

        /** The value at the zoom level shown. */
        public int scaleValue(int value) {
            // For example, at zoom level 2 (0.5) a value of 80 gives 40; the cast truncates the
            // fraction.
            return (int) (value * SCALES[zoomLevel]);
        }

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            g.setColor(Color.black);
            // The LinkedHashMap keeps boxes in insertion order, which is the profile's entry
            // order.
            for (DetailResultValue task : nodes.keySet()) {
                Rectangle from = nodes.get(task).getBounds();
                // A task with no ref IDs draws no lines.
                if (null == task.getRefIds()) {
                    continue;
                }
                for (Integer id : task.getRefIds()) {
                    JComponent box = findBox(id);
                    if (null != box) {
                        Rectangle to = box.getBounds();
                        // Runs from the middle of this box's right edge to the middle of the
                        // target box's left edge.
                        g.drawLine(from.x + from.width, from.y + from.height / 2, to.x, to.y + to.height / 2);
                    }
                }
            }
        }

        /**
         * Searches linearly for the box whose task node equals the ID. It returns null when that
         * task was left out of the layout, so no line is drawn to it.
         */
        private JComponent findBox(Integer uniqueId) {
            for (DetailResultValue task : nodes.keySet()) {
                if (uniqueId.equals(task.getNode())) {
                    return nodes.get(task);
                }
            }
            return null;
        }
    }

    public void initialize() {
        scrollPane = new JScrollPane(graph);
    }

    public Graph getGraph() {
        return graph;
    }

    public JScrollPane getScrollPane() {
        return scrollPane;
    }

    /** The pane of the boxes, as it is printed. */
    public JComponent getComponent() {
        return graph;
    }

    public State getState() {
        return state;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    @Override
    public int getIndex2() {
        return 10;
    }

    @Override
    public JComponent getView() {
        // Lays out only when the flag says so; otherwise the existing boxes are shown again.
        if (state.changed) {
            layoutBoxes();
        }
        return scrollPane;
    }

    @Override
    public TabDefinition getModel2() {
        return null;
    }

    @Override
    public void load(Profile profile) {
        // Only stores the profile and marks the diagram stale; the layout waits for the next
        // getView.
        file = profile;
        state.changed = true;
    }

    /** Shows the detail of the task of a box clicked. */
    public void select(DetailResultValue task) {
        // A null task is ignored; otherwise the task's detail page is opened.
        if (null != task) {
            BaseFrame.showPage(5, new DetailRequest(new DetailState(task), 0));
        }
    }

    @Override
    public void setZoomLevel(String level) {
        // The level names come from OptionListModel; the index of the matching name becomes the
        // zoom level, and an unknown name leaves the zoom unchanged.
        String[] levels = new OptionListModel(null).items;
        for (int i = 0; i < levels.length; i++) {
            if (levels[i].equals(level)) {
                zoomTo(i);
                return;
            }
        }
    }

    @Override
    public void zoom(boolean in) {
        // Clamped to the ends of SCALES: zooming in at 4 stays at 4, and zooming out at 0 stays at
        // 0.
        zoomTo(in ? Math.min(SCALES.length - 1, zoomLevel + 1) : Math.max(0, zoomLevel - 1));
    }

    private void zoomTo(int level) {
        zoomLevel = level;
        // The flag is set and then cleared by layoutBoxes at once, so a zoom always relays out
        // immediately.
        state.changed = true;
        layoutBoxes();
    }

    /** Lays the boxes of the file's tasks out in columns by their chains of predecessors. */
    private void layoutBoxes() {
        // Removes the previous boxes and their map entries before building new ones.
        graph.removeAll();
        graph.nodes.clear();
        state.changed = false;
        // Layout.scale is shared static state, so other panels are drawn at this view's scale.
        Layout.scale = SCALES[zoomLevel];
        if (null == file) {
            return;
        }
        ArrayList<DetailResultValue> tasks = new ArrayList<DetailResultValue>();
        HashMap<Integer, Integer> columnOf = new HashMap<Integer, Integer>();
        for (DetailResultValue task : file.getEntries()) {
            // Headers and entries whose isChecked is TRUE are left out; a null isChecked counts as
            // not checked. Every kept task starts in column 0.
            if (!task.isHeader() && !Boolean.TRUE.equals(task.isChecked())) {
                tasks.add(task);
                columnOf.put(task.getNode(), 0);
            }
        }
        // Each pass pushes every referenced task to at least one column past the referring task,
        // and the loop stops after a pass that moves nothing. With A->B->C listed as C, B, A: pass
        // 1 sets C=1 and B=1, pass 2 sets C=2, and pass 3 moves nothing. The pass count is capped
        // at the number of tasks.
        for (int pass = 0; pass < tasks.size(); pass++) {
            boolean moved = false;
            for (DetailResultValue task : tasks) {
                if (null == task.getRefIds()) {
                    continue;
                }
                int next = columnOf.get(task.getNode()) + 1;
                for (Integer id : task.getRefIds()) {
                    // IDs of tasks that were left out have no column and are skipped.
                    Integer column = columnOf.get(id);
                    if (null != column && column < next) {
                        columnOf.put(id, next);
                        moved = true;
                    }
                }
            }
            if (!moved) {
                break;
            }
        }
        // Counts the boxes already placed in each column, so each task takes the next free row in
        // entry order.
        HashMap<Integer, Integer> rowsInColumn = new HashMap<Integer, Integer>();
        // The box size is scaled once and shared by every box.
        int width = graph.scaleValue(DetailPanel.width);
        int height = graph.scaleValue(DetailPanel.height);
        int maxX = 0;
        int maxY = 0;
        for (DetailResultValue task : tasks) {
            int column = columnOf.get(task.getNode());
            int row = rowsInColumn.containsKey(column) ? rowsInColumn.get(column) : 0;
            rowsInColumn.put(column, row + 1);
            DetailPanel box = new DetailPanel(new Settings2(task), this);
            // Position is computed in unscaled units and then scaled; for example, column 1 at
            // level 2 gives (80 + DetailPanel.width + 130) * 0.5.
            int x = graph.scaleValue(XY_START + column * (DetailPanel.width + COLUMN_SPACING));
            int y = graph.scaleValue(XY_START + row * (DetailPanel.height + ROW_SPACING));
            box.setBounds(x, y, width, height);
            graph.add(box);
            graph.nodes.put(task, box);
            maxX = Math.max(maxX, x + width);
            maxY = Math.max(maxY, y + height);
        }
        // The furthest box edge plus a scaled margin, so the scroll pane can reach every box.
        graph.setPreferredSize(new Dimension(maxX + graph.scaleValue(XY_START), maxY + graph.scaleValue(XY_START)));
        // Revalidate so the scroll pane takes the new size, and repaint so the lines are redrawn.
        graph.revalidate();
        graph.repaint();
    }
}
