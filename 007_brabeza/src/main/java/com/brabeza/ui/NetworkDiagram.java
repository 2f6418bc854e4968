/*
 * Lays the task boxes out on a grid with no layout manager and draws the links between them.
 * setItems makes a box for each named task. layoutCells then finds each box's column, its longest
 * predecessor chain, and its row, its order of arrival within that column, and sizes the panel to
 * fit. paintComponent draws a grey line for each predecessor link. Zoom scales every position and
 * size, so a change of zoom runs the layout again.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

import net.sf.mpxj.Relation;
import net.sf.mpxj.Task;

import com.brabeza.Item;

/**
 * The drawing area of the 007 network diagram: one box per task, placed in columns by the
 * length of the predecessor chain before the task, with the links drawn between the boxes.
 */
public class NetworkDiagram extends JPanel {

    /**
     * Box and gap sizes at zoom 1.0; scale() converts them to the current zoom.
     */
    static final int BOX_WIDTH = 240;
    static final int BOX_HEIGHT = 90;
    static final int SPACING = 60;

    /** The box of each task. */
    public final Map<Item, NetworkCell> cells = new LinkedHashMap<>();
    private final ComponentSource owner;
    private double zoom = 1.0;

    public NetworkDiagram(ComponentSource owner) {
        this.owner = owner;
        setLayout(null);
        setBackground(Color.WHITE);
    }

    public double getZoom() {
        return zoom;
    }

    public void setZoom(double zoom) {
        // Zoom is kept from 0.1 to 1.0, so the diagram can shrink but never grow past full size.
        this.zoom = Math.max(0.1, Math.min(1.0, zoom));
        layoutCells();
    }

    /** A length of the diagram at the current zoom. */
    public int scale(int value) {
        // Rounds, so 60 at zoom 0.25 gives 15.
        return (int) Math.round(value * zoom);
    }

    /** Builds the boxes of the given tasks. */
    public void setItems(List<Item> items) {
        removeAll();
        cells.clear();
        for (Item item : items) {
            // Items with no task or an unnamed task get no box, and no links are drawn to or from
            // them.
            if (item.getTask() != null && item.getTask().getName() != null) {
                NetworkCell cell = new GaugeView(new ViewContext(item), owner);
                cells.put(item, cell);
                add(cell);
            }
        }
        layoutCells();
    }

    /**
     * Positions every box from its column and row. Column 1, row 0 at zoom 1.0 gives x = 60 + 1 *
     * 300 = 360 and y = 60; at zoom 0.5 the same box sits at 180, 30.
     */
    private void layoutCells() {
        // Chain lengths already worked out, shared by every box in this pass.
        Map<Integer, Integer> depthById = new HashMap<>();
        Map<Integer, Integer> rowsPerColumn = new HashMap<>();
        int width = 0;
        int height = 0;
        for (Map.Entry<Item, NetworkCell> entry : cells.entrySet()) {
            int column = depth(entry.getKey().getTask(), depthById, 0);
            // merge returns the new count, so the first box in a column gets row 0.
            int row = rowsPerColumn.merge(column, 1, Integer::sum) - 1;
            int x = scale(SPACING + column * (BOX_WIDTH + SPACING));
            int y = scale(SPACING + row * (BOX_HEIGHT + SPACING));
            entry.getValue().setBounds(x, y, scale(BOX_WIDTH), scale(BOX_HEIGHT));
            // The panel reaches one box and one gap past the farthest box, so scroll panes show
            // the whole diagram.
            width = Math.max(width, x + scale(BOX_WIDTH + SPACING));
            height = Math.max(height, y + scale(BOX_HEIGHT + SPACING));
        }
        setPreferredSize(new Dimension(width, height));
        revalidate();
        repaint();
    }

    /**
     * Length of the longest chain of predecessors before the task: a task without predecessors is
     * 0, and a task after it is 1. Results are stored by unique ID. Past 200 nested calls the
     * chain counts as 0, which stops a circular link from recursing forever. A task with no unique
     * ID is worked out again each time it is reached.
     */
    private static int depth(Task task, Map<Integer, Integer> known, int guard) {
        if (task == null || guard > 200) {
            return 0;
        }
        Integer id = task.getUniqueID();
        if (id != null && known.containsKey(id)) {
            return known.get(id);
        }
        int depth = 0;
        List<Relation> predecessors = task.getPredecessors();
        if (predecessors != null) {
            for (Relation relation : predecessors) {
                depth = Math.max(depth, depth(relation.getTargetTask(), known, guard + 1) + 1);
            }
        }
        if (id != null) {
            known.put(id, depth);
        }
        return depth;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.setColor(Color.GRAY);
        // Looks up the drawn boxes by unique ID, so each link finds the box of the task it points
        // to.
        Map<Integer, NetworkCell> byId = new HashMap<>();
        for (Map.Entry<Item, NetworkCell> entry : cells.entrySet()) {
            byId.put(entry.getKey().getUniqueId(), entry.getValue());
        }
        for (Map.Entry<Item, NetworkCell> entry : cells.entrySet()) {
            Task task = entry.getKey().getTask();
            NetworkCell to = entry.getValue();
            if (task == null || task.getPredecessors() == null) {
                continue;
            }
            for (Relation relation : task.getPredecessors()) {
                Task source = relation.getTargetTask();
                NetworkCell from = source == null ? null : byId.get(source.getUniqueID());
                if (from != null) {
                    // Runs from the middle of the predecessor box's right edge to the middle of
                    // this box's left edge.
                    g.drawLine(from.getX() + from.getWidth(), from.getY() + from.getHeight() / 2,
                            to.getX(), to.getY() + to.getHeight() / 2);
                }
            }
        }
    }
}
