package com.brabeza.viewer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JPanel;

import com.brabeza.Account;

/**
 * The bar chart of a Gantt view (the program's GanttChartArea): a bar from the start to the finish
 * of each task shown in the view's table, on the row of the task, at the view's zoom mode; today
 * is marked.
 */
public class ChartView extends JPanel {

    /** Switches the task grid renderer and the chart header read; off unless a debugging session sets them. */
    public static int controlFlag = 0;
    public static int refCount = 0;

    private final ResultTable table;
    private int mode = 1;

    public ChartView(ResultTable table) {
        this.table = table;
        setBackground(Color.WHITE);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
        revalidate();
        repaint();
    }

    /** The time axis from a week before the project's start. */
    public TimelineState getState() {
        GregorianCalendar start = new GregorianCalendar();
        start.setTime(LayoutState.getStartDate());
        CalendarUtil.truncate(start, false);
        start.add(Calendar.DAY_OF_MONTH, -7);
        GregorianCalendar end = new GregorianCalendar();
        end.setTime(LayoutState.getFinishDate());
        end.add(Calendar.DAY_OF_MONTH, 14);
        return new TimelineState(mode, start.getTime(), end.getTime());
    }

    @Override
    public Dimension getPreferredSize() {
        TimelineState state = getState();
        int width = (int) state.getScale().positionOf(state.getEnd());
        return new Dimension(width, table.getRowCount() * table.getRowHeight());
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        TimelineState state = getState();
        TimeScale scale = state.getScale();
        int rowHeight = table.getRowHeight();
        RecordTableModel model = table.getRecordModel();
        for (int row = 0; row < table.getRowCount(); row++) {
            Account task = model.getEntry(row);
            if (null == task || null == task.getStart() || null == task.getFinish()) {
                continue;
            }
            int x1 = (int) scale.positionOf(task.getStart());
            int x2 = Math.max(x1 + 2, (int) scale.positionOf(task.getFinish()));
            int y = row * rowHeight + rowHeight / 4;
            g2.setColor(task.hasChildren() ? Color.BLACK : new Color(90, 130, 220));
            g2.fillRect(x1, y, x2 - x1, rowHeight / 2);
        }
        g2.setColor(Color.RED);
        int today = (int) scale.positionOf(new Date());
        g2.drawLine(today, 0, today, getHeight());
    }
}
