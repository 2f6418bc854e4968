package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JTable;

import com.brabeza.Item;

/**
 * The chart beside a 007 task table (the main program's GanttChartArea): one bar per row of the
 * table, from the task's start to its finish on the chart's time scale, summary tasks as thin
 * black bars and milestones as diamonds; today is marked, and so is the row of the task asked for.
 */
public class RowView extends JPanel {

    private static final int BAR_HEIGHT = 9;

    private final ResultTablePanel owner;

    /** The table whose rows the chart follows. */
    public JTable table;

    private boolean fullRefresh = false;
    private boolean printing = false;
    private Integer markedRow = null;

    public RowView(ResultTablePanel owner) {
        this.owner = owner;
    }

    public void init() {
        setOpaque(true);
        setBackground(Color.WHITE);
        setLayout(null);
    }

    /** The next refresh also measures the chart again. */
    public void setFullRefresh(boolean full) {
        fullRefresh = full;
    }

    /** While printing, the marks of the screen (today, the marked row) are left out. */
    public void setPrinting(boolean printing) {
        this.printing = printing;
    }

    public void refreshRows() {
        if (fullRefresh) {
            revalidate();
            fullRefresh = false;
        }
        repaint();
    }

    /** Marks the row of the task with the given unique ID. */
    public void markRow(Integer uniqueId) {
        markedRow = uniqueId;
        repaint();
    }

    @Override
    public Dimension getPreferredSize() {
        DateFilter scale = owner.getFilter();
        int rows = table == null ? 0 : table.getRowCount();
        int rowHeight = table == null ? 19 : table.getRowHeight();
        return new Dimension(scale == null ? 100 : scale.getWidth(), Math.max(1, rows * rowHeight));
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        DateFilter scale = owner.getFilter();
        if (scale == null || table == null) {
            return;
        }
        TaskTreeModel model = owner.getModel();
        int rowHeight = table.getRowHeight();
        Rectangle clip = g.getClipBounds();
        int first = clip == null ? 0 : Math.max(0, clip.y / rowHeight);
        int last = clip == null ? table.getRowCount() - 1
                : Math.min(table.getRowCount() - 1, (clip.y + clip.height) / rowHeight);
        for (int row = first; row <= last; row++) {
            Item task = model.getTaskAtRow(row);
            if (task == null || task.isGroup()) {
                continue;
            }
            int y = row * rowHeight;
            if (!printing && markedRow != null && markedRow.equals(task.getId())) {
                g.setColor(new Color(255, 255, 200));
                g.fillRect(0, y, getWidth(), rowHeight);
            }
            Color highlight = model.getColor(model.mapToRow(row));
            if (highlight != null) {
                g.setColor(highlight);
                g.fillRect(0, y, getWidth(), rowHeight);
            }
            Object start = task.getValue(2);
            Object finish = task.getValue(3);
            if (!(start instanceof Date) || !(finish instanceof Date)) {
                continue;
            }
            int x1 = scale.toX((Date) start);
            int x2 = Math.max(x1, scale.toX((Date) finish));
            int middle = y + rowHeight / 2;
            if (Boolean.TRUE.equals(task.getValue(11))) {
                int[] xs = { x1, x1 + BAR_HEIGHT / 2, x1, x1 - BAR_HEIGHT / 2 };
                int[] ys = { middle - BAR_HEIGHT / 2, middle, middle + BAR_HEIGHT / 2, middle };
                g.setColor(Color.BLACK);
                g.fillPolygon(xs, ys, 4);
            } else if (Boolean.TRUE.equals(task.getValue(7))) {
                g.setColor(Color.BLACK);
                g.fillRect(x1, middle - 2, Math.max(1, x2 - x1), 4);
            } else {
                g.setColor(Boolean.TRUE.equals(task.getValue(189)) ? Color.RED : new Color(88, 120, 200));
                g.fillRect(x1, middle - BAR_HEIGHT / 2, Math.max(1, x2 - x1), BAR_HEIGHT);
                g.setColor(Color.DARK_GRAY);
                g.drawRect(x1, middle - BAR_HEIGHT / 2, Math.max(1, x2 - x1), BAR_HEIGHT);
            }
        }
        if (!printing) {
            int today = scale.toX(new Date());
            g.setColor(Color.RED);
            g.drawLine(today, 0, today, getHeight());
        }
    }
}
