/*
 * Paints one row of chart per table row, lined up with the table's row height and the owner's
 * RangeModel x positions. Only the rows inside the clip are drawn. Each view row is passed through
 * the model's modelToView, and the result is used to read the task, the highlight colour and cells
 * 11, 7 and 189, which pick a diamond, a thin black bar or a full bar. A vertical red line at
 * today's x is drawn last, over every row.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JTable;

import com.brabeza.Account;

/**
 * The chart beside a 022 task table (the main program's GanttChartArea): one bar per row of the
 * table from the task's start to its finish on the table's time scale ({@link RangeModel}),
 * summary tasks as thin black bars and milestones as diamonds; today is marked, and so is the row
 * of the task asked for.
 */
public class RowNumberTable extends JPanel {

    /**
     * Integer halving gives 4, so a diamond spans 8 pixels each way and a full bar starts 4 pixels
     * above the row's middle.
     */
    private static final int BAR_HEIGHT = 9;

    private final EntryTablePanel owner;

    /** The table whose rows the chart follows. */
    public JTable mainTable;

    /**
     * Set by setForceRedraw and cleared by the next redraw, so the layout is measured again once,
     * not on every repaint.
     */
    private boolean forceRedraw = false;
    private Integer markedKey = null;

    public RowNumberTable(EntryTablePanel owner) {
        this.owner = owner;
    }

    public void init() {
        setOpaque(true);
        setBackground(Color.WHITE);
        setLayout(null);
    }

    /** The next redraw also measures the chart again. */
    public void setForceRedraw(boolean force) {
        forceRedraw = force;
    }

    public void redraw() {
        if (forceRedraw) {
            revalidate();
            forceRedraw = false;
        }
        repaint();
    }

    /** Marks the row of the task with the given unique ID. */
    public void selectKey(Integer key) {
        markedKey = key;
        repaint();
    }

    @Override
    public Dimension getPreferredSize() {
        RangeModel scale = owner.getRangeModel();
        // Without a table the chart is sized for zero rows at 19 pixels; the height never drops
        // below 1.
        int rows = mainTable == null ? 0 : mainTable.getRowCount();
        int rowHeight = mainTable == null ? 19 : mainTable.getRowHeight();
        return new Dimension(scale == null ? 100 : scale.getWidth(), Math.max(1, rows * rowHeight));
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        RangeModel scale = owner.getRangeModel();
        if (scale == null || mainTable == null) {
            return;
        }
        EntryTableModel model = owner.getModel();
        int rowHeight = mainTable.getRowHeight();
        Rectangle clip = g.getClipBounds();
        // Example: a clip at y 40, height 60, with 19-pixel rows paints rows 2 to 5 (100 / 19),
        // capped at the last row.
        int first = clip == null ? 0 : Math.max(0, clip.y / rowHeight);
        int last = clip == null ? mainTable.getRowCount() - 1
                : Math.min(mainTable.getRowCount() - 1, (clip.y + clip.height) / rowHeight);
        for (int row = first; row <= last; row++) {
            int modelRow = model.modelToView(row);
            Account task = model.rowAt(modelRow);
            if (task == null || task.isBlank()) {
                continue;
            }
            int y = row * rowHeight;
            // The pale mark is painted first, so a row highlight colour from the model covers it.
            if (markedKey != null && markedKey.equals(task.getUniqueId())) {
                g.setColor(new Color(255, 255, 200));
                g.fillRect(0, y, getWidth(), rowHeight);
            }
            Color highlight = model.colorAt(modelRow);
            if (highlight != null) {
                g.setColor(highlight);
                g.fillRect(0, y, getWidth(), rowHeight);
            }
            Date start = task.getStart();
            Date finish = task.getFinish();
            if (start == null || finish == null) {
                continue;
            }
            int x1 = scale.toX(start);
            // A finish left of the start is clamped to the start; the widths below then fall back
            // to 1 pixel, so such a task still shows.
            int x2 = Math.max(x1, scale.toX(finish));
            int middle = y + rowHeight / 2;
            // The cells are tested in this order, and a cell counts only when it holds
            // Boolean.TRUE; a null or any other value falls through to the next case.
            if (Boolean.TRUE.equals(model.getCellText(modelRow, 11))) {
                int[] xs = { x1, x1 + BAR_HEIGHT / 2, x1, x1 - BAR_HEIGHT / 2 };
                int[] ys = { middle - BAR_HEIGHT / 2, middle, middle + BAR_HEIGHT / 2, middle };
                g.setColor(Color.BLACK);
                g.fillPolygon(xs, ys, 4);
            } else if (Boolean.TRUE.equals(model.getCellText(modelRow, 7))) {
                g.setColor(Color.BLACK);
                g.fillRect(x1, middle - 2, Math.max(1, x2 - x1), 4);
            } else {
                // Cell 189 being TRUE turns the full bar red; otherwise it is blue, with a dark
                // outline either way.
                g.setColor(Boolean.TRUE.equals(model.getCellText(modelRow, 189)) ? Color.RED : new Color(88, 120, 200));
                g.fillRect(x1, middle - BAR_HEIGHT / 2, Math.max(1, x2 - x1), BAR_HEIGHT);
                g.setColor(Color.DARK_GRAY);
                g.drawRect(x1, middle - BAR_HEIGHT / 2, Math.max(1, x2 - x1), BAR_HEIGHT);
            }
        }
        int today = scale.toX(new Date());
        g.setColor(Color.RED);
        g.drawLine(today, 0, today, getHeight());
    }
}
