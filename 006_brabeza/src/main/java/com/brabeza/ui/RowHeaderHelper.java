/*
 * Paints one bar per visible row of the attached table. Its height matches the table row for row,
 * and its width is fixed at WIDTH. Dates map to x through toX over the owner's RowCounter range.
 * The table field must be set and the counter must hold both dates, otherwise only the background
 * is painted. selectRow tints the row whose task id matches, and setScrolling arms a one-time
 * scroll back to the chart's origin on the next update.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Date;

import javax.swing.JComponent;

import com.brabeza.Account;

/**
 * The chart beside a table view: one bar per shown row, from the task's start to its finish,
 * across the date range of the view's RowCounter; the selected task's row is marked.
 */
public class RowHeaderHelper extends JComponent {

    static final int WIDTH = 800;

    final TableView owner;
    /** The table whose rows the chart follows. */
    public DataTable table = null;
    /**
     * The id of the task whose row is tinted. When it is null, no row is tinted.
     */
    private Integer selectedId = null;
    private boolean scrolling = false;

    public RowHeaderHelper(TableView owner) {
        this.owner = owner;
    }

    public void init() {
        setOpaque(true);
        setBackground(Color.white);
    }

    /** With scrolling, the next update scrolls the chart back to its start. */
    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }

    public void update() {
        revalidate();
        if (scrolling) {
            // Asks the enclosing scroll pane to show the chart's top-left pixel. The flag is
            // cleared so this happens once per setScrolling(true).
            scrollRectToVisible(new Rectangle(0, 0, 1, 1));
            scrolling = false;
        }
        repaint();
    }

    public void selectRow(Integer id) {
        selectedId = id;
        repaint();
    }

    static int toX(Date date, Date start, Date end, int width) {
        // The span is floored at 1 ms, so equal dates never divide by zero. With width 800, a date
        // halfway through the range gives x = 400. Dates outside the range give x below 0 or
        // beyond the width.
        long span = Math.max(1L, end.getTime() - start.getTime());
        return (int) ((double) width * (date.getTime() - start.getTime()) / span);
    }

    @Override
    public Dimension getPreferredSize() {
        // Row count times row height, for example 30 × 16 = 480, so each bar lines up with its
        // table row.
        int height = null == table ? 0 : table.getRowCount() * table.getRowHeight();
        return new Dimension(WIDTH, height);
    }

    @Override
    protected void paintComponent(Graphics g) {
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        RowCounter counter = owner.getRowCounter();
        if (null == table || null == counter || null == counter.getStart() || null == counter.getEnd()) {
            return;
        }
        Date start = counter.getStart();
        Date end = counter.getEnd();
        TaskTableModel model = table.getTaskModel();
        int rowHeight = table.getRowHeight();
        for (int row = 0; row < table.getRowCount(); row++) {
            // The view row goes through toModelRow before the lookup. Rows without a task are
            // skipped.
            Account task = model.rowAt(model.toModelRow(row));
            if (null == task) {
                continue;
            }
            int y = row * rowHeight;
            if (null != selectedId && selectedId.equals(task.getId())) {
                g.setColor(new Color(220, 220, 255));
                g.fillRect(0, y, getWidth(), rowHeight);
            }
            // Fields 2 and 3 give the bar's ends. If either is not a Date, the row gets only its
            // possible tint.
            Object from = task.getField(2);
            Object to = task.getField(3);
            if (!(from instanceof Date) || !(to instanceof Date)) {
                continue;
            }
            int x1 = toX((Date) from, start, end, getWidth());
            int x2 = toX((Date) to, start, end, getWidth());
            // Rows that have children are drawn black, and other rows blue.
            g.setColor(model.hasChildren(model.toModelRow(row)) ? Color.black : new Color(100, 140, 220));
            // The bar is at least 2 pixels wide, so a zero-length or reversed task still shows. It
            // fills the middle half of the row: with rowHeight 16, it starts at y + 4 and is 8
            // high.
            g.fillRect(x1, y + rowHeight / 4, Math.max(2, x2 - x1), rowHeight / 2);
        }
    }
}
