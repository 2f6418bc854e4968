package com.brabeza.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Date;

import javax.swing.JPanel;

import com.brabeza.Account;
import com.brabeza.spv.ProjectTab;

/**
 * The chart beside a task grid: a bar from each task's start to its finish in the row of the task,
 * along the time scale of the grid's view.
 */
public class TimelineChart extends JPanel {

    /** The task grid whose rows the chart follows. */
    public ColumnTable table;

    final ProjectTab owner;
    private boolean fullRepaint = false;
    private Integer selectedId = null;

    public TimelineChart(ProjectTab owner) {
        this.owner = owner;
    }

    public void init() {
        setOpaque(true);
        setBackground(Color.WHITE);
    }

    /** The next refresh repaints the whole chart, not only what changed. */
    public void setFullRepaint(boolean value) {
        fullRepaint = value;
    }

    public void refresh() {
        revalidate();
        if (fullRepaint) {
            fullRepaint = false;
            repaint();
        } else {
            repaint(getVisibleRect());
        }
    }

    /** Marks the bar of the task with the unique id. */
    public void selectItem(Integer itemId) {
        selectedId = itemId;
        repaint();
    }

    @Override
    public Dimension getPreferredSize() {
        TimelineModel model = owner.getRangeIndex();
        int rows = (null == table) ? 0 : table.getRowCount();
        int rowHeight = (null == table) ? 16 : table.getRowHeight();
        return new Dimension(null == model ? 0 : model.getWidth(), rows * rowHeight);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        TimelineModel model = owner.getRangeIndex();
        if (null == model || null == table) {
            return;
        }
        TimeScale scale = model.getScale();
        RecordTableModel records = table.getRecordModel();
        int rowHeight = table.getRowHeight();
        for (int row = 0; row < table.getRowCount(); row++) {
            Account account = records.getRecordByVisibleRow(row);
            if (null == account) {
                continue;
            }
            Object start = account.getAttribute(2);
            Object finish = account.getAttribute(3);
            if (!(start instanceof Date) || !(finish instanceof Date)) {
                continue;
            }
            int x1 = (int) scale.toPosition((Date) start);
            int x2 = Math.max(x1 + 2, (int) scale.toPosition((Date) finish));
            int y = row * rowHeight + rowHeight / 4;
            boolean selected = null != selectedId && selectedId.equals(account.getId());
            g.setColor(selected ? Color.RED : new Color(70, 110, 200));
            g.fillRect(x1, y, x2 - x1, rowHeight / 2);
        }
    }
}
