/*
 * Lays out one box per task on a panel with no layout manager, placing each box by hand from the
 * task's predecessor depth and its row within that depth. The box bounds are multiplied by the
 * percentage from SCALES[level]. initialize must run before the scroll pane or component is asked
 * for. A new document, an account event or a level change each rebuild every box through
 * refreshContent.
 */
package com.brabeza.viewer;

import java.awt.Color;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.sf.mpxj.Relation;
import net.sf.mpxj.Task;

import com.brabeza.Account;
import com.brabeza.ActiveDocument;
import com.brabeza.CellStyleSet;
import com.brabeza.steelj.SteelJTask;

/**
 * The network diagram view of the window (the program's NetworkDiagramView): a box for each
 * task ({@link ShapeButton}), in columns by the length of the chain of predecessors before it, at
 * a scale of 10 to 100 percent; a click on a box shows the task's detail.
 */
public class ListTab extends JPanel implements TabContent, DocumentHandler, Selectable {

    /**
     * Zoom steps in percent; level indexes this array, so it must stay between 0 and 4.
     */
    private static final int[] SCALES = {10, 25, 50, 75, 100};

    private JScrollPane scrollPane;
    /**
     * Index 4 starts the diagram at 100 percent.
     */
    private int level = 4;
    private int mode = 0;
    private boolean active = false;
    private ActiveDocument document = null;

    @Override
    public void initialize() {
        // A null layout is needed because refreshContent places every box with setBounds.
        setLayout(null);
        setBackground(Color.WHITE);
        // The scroll pane wraps this panel, and getComponent hands the pane to the window.
        scrollPane = new JScrollPane(this);
    }

    public JScrollPane getScrollPane() {
        return scrollPane;
    }

    /** The diagram itself. */
    public ListTab getView() {
        return this;
    }

    /** How the view was opened (0 from the ribbon). */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    /** Back to the full scale. */
    public void resetState() {
        level = SCALES.length - 1;
    }

    /** Builds the boxes again. */
    public void refreshContent() {
        // Old boxes are dropped first. With no document the panel stays empty and keeps its last
        // preferred size.
        removeAll();
        if (null != document) {
            // depths caches each task's depth by unique ID across the whole pass; rows counts how
            // many boxes each depth column already holds.
            Map<Integer, Integer> depths = new HashMap<Integer, Integer>();
            Map<Integer, Integer> rows = new HashMap<Integer, Integer>();
            int maxX = 0;
            int maxY = 0;
            for (SteelJTask task : document.getAllNonBlankTasks()) {
                if (null == task.getMpxjTask()) {
                    continue;
                }
                int depth = depthOf(task.getMpxjTask(), depths, 0);
                // The row is the number of boxes already placed at this depth, so the column fills
                // downward in task order.
                int row = rows.containsKey(depth) ? rows.get(depth) : 0;
                rows.put(depth, row + 1);
                ShapeButton box = new ShapeButton(new ShapeHost(task), this);
                // Spacing is 40 pixels across and 30 down before scaling; at 50 percent, depth 2
                // with a box width of 100 lands at x = 2 * 140 / 2 = 140.
                int x = scale(depth * (ShapeButton.width + 40));
                int y = scale(row * (ShapeButton.height + 30));
                box.setBounds(x, y, scale(ShapeButton.width), scale(ShapeButton.height));
                add(box);
                maxX = Math.max(maxX, x + scale(ShapeButton.width));
                maxY = Math.max(maxY, y + scale(ShapeButton.height));
            }
            // A 20 pixel margin past the farthest box lets the scroll pane reach its edge.
            setPreferredSize(new Dimension(maxX + 20, maxY + 20));
        }
        revalidate();
        repaint();
    }

    /**
     * Depth is the longest chain of predecessor relations, counted through each relation's target
     * task and memoised in depths; guard stops descending after 100 nested calls, so a chain that
     * loops back ends there.
     */
    private static int depthOf(Task task, Map<Integer, Integer> depths, int guard) {
        Integer known = depths.get(task.getUniqueID());
        if (null != known) {
            return known;
        }
        int depth = 0;
        if (null != task.getPredecessors() && guard < 100) {
            for (Relation relation : task.getPredecessors()) {
                Task before = relation.getTargetTask();
                if (null != before) {
                    depth = Math.max(depth, depthOf(before, depths, guard + 1) + 1);
                }
            }
        }
        // Storing the depth lets other tasks that share this predecessor reuse it without walking
        // the chain again.
        depths.put(task.getUniqueID(), depth);
        return depth;
    }

    private int scale(int value) {
        // Integer division truncates, for example 130 at 25 percent gives 32.
        return value * getScale() / 100;
    }

    /** The scale in percent. */
    public int getScale() {
        return SCALES[level];
    }

    /** Shows the detail of the task of a box. */
    public void showDetail(ShapeHost host) {
        // View 5 is opened with a detail view of the box's task.
        SPVFrame.showView(5, new DetailView(null, host.getTask()));
    }

    @Override
    public void handleDocument(ActiveDocument document) {
        this.document = document;
        refreshContent();
    }

    @Override
    public int getViewType() {
        // 10 is the network diagram's view number, the same one ListTabAction and the View menu
        // pass to showView.
        return 10;
    }

    @Override
    public JComponent getComponent() {
        return scrollPane;
    }

    @Override
    public CellStyleSet getStyleSet() {
        return null;
    }

    @Override
    public void handleEvent(Account account) {
        refreshContent();
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
        refreshContent();
    }

    @Override
    public void zoom(boolean out) {
        // Zooming out steps to a smaller percentage and zooming in to a larger one. A step past
        // either end is ignored, so from 100 percent only zooming out acts (to 75).
        int next = level + (out ? -1 : 1);
        if (next >= 0 && next < SCALES.length) {
            setLevel(next);
        }
    }
}
