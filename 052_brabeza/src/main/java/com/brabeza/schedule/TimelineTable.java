package com.brabeza.schedule;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * The period grid of the task usage view: a column for each day, three days, week or month (by
 * the zoom level) with the work of each row of the grid beside it.
 */
public class TimelineTable extends JTable {

    final SchedulePanel panel;

    public TimelineTable(SchedulePanel panel) {
        this.panel = panel;
        setModel(new TimelineTableModel((Project) panel.getTable().getModel()));
        setAutoCreateColumnsFromModel(false);
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
            @Override
            protected void setValue(Object value) {
                setHorizontalAlignment(RIGHT);
                setText((value instanceof Duration2) ? ((Duration2) value).format() : (null == value) ? "" : value.toString());
            }
        });
    }

    /** Makes the columns of the periods of this zoom level. */
    public void setZoomLevel(int level) {
        ScheduleTableModel model = (ScheduleTableModel) getModel();
        model.buildColumns(level);
        while (getColumnModel().getColumnCount() > 0) {
            getColumnModel().removeColumn(getColumnModel().getColumn(0));
        }
        for (int i = 0; i < model.getColumnCount(); i++) {
            Flags info = model.getFlagsAt(i);
            TableColumn column = new TableColumn(i, info.m_width);
            addColumn(column);
        }
        model.fireTableStructureChanged();
        revalidate();
        repaint();
    }

    public void copySelection() {
        ScheduleTable.copyCells(this);
    }
}
