package com.brabeza.gui;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

import com.brabeza.ActiveDocument;
import com.brabeza.spv.gui.ResourceAssignmentData;
import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTask;

/**
 * The model of the chart beside the task usage grid ({@link DataTable}): one column per period of
 * the project (a day, three days, a week or a month, by the zoom level) and, in each row of the
 * grid, the work of the task or assignment in that period.
 */
public class ResultTableModel2 extends AbstractTableModel {

    private static final int COLUMN_WIDTH = 60;

    private final AppSession session;
    private int mode = 0;
    private final List<ColumnDescriptor> columns = new ArrayList<ColumnDescriptor>();

    public ResultTableModel2(AppSession session) {
        this.session = session;
    }

    /** The first day of each column of the project at a zoom level (0 days ... 4 months). */
    static List<Date> columnDates(int scale) {
        List<Date> dates = new ArrayList<Date>();
        ActiveDocument document = SPVFrame.getDocument();
        if (null == document || null == document.getStartDate() || null == document.getFinishDate()) {
            return dates;
        }
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(document.getStartDate());
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        if (scale >= 3) {
            cal.set(Calendar.DAY_OF_MONTH, 1);
        }
        long finish = document.getFinishDate().getTime();
        while (cal.getTimeInMillis() <= finish) {
            dates.add(cal.getTime());
            switch (scale) {
                case 0:
                    cal.add(Calendar.DAY_OF_MONTH, 1);
                    break;
                case 1:
                    cal.add(Calendar.DAY_OF_MONTH, 3);
                    break;
                case 2:
                    cal.add(Calendar.DAY_OF_MONTH, 7);
                    break;
                default:
                    cal.add(Calendar.MONTH, 1);
                    break;
            }
        }
        return dates;
    }

    /** Builds the columns for a zoom level. */
    public void reload(int scale) {
        mode = scale;
        columns.clear();
        int index = 0;
        for (Date date : columnDates(scale)) {
            String key = Long.toString(date.getTime());
            columns.add(new ColumnDescriptor(key, COLUMN_WIDTH, SwingConstants.RIGHT, index++, key));
        }
        fireTableStructureChanged();
    }

    /** The zoom level of the columns. */
    public int getMode() {
        return mode;
    }

    /** The rows of the grid beside the chart. */
    public AppSession getEntrySet() {
        return session;
    }

    public ColumnDescriptor getColumnDescriptor(int column) {
        return columns.get(column);
    }

    @Override
    public int getRowCount() {
        return session.getRowCount();
    }

    @Override
    public int getColumnCount() {
        return columns.size();
    }

    @Override
    public String getColumnName(int column) {
        return columns.get(column).title;
    }

    @Override
    public Object getValueAt(int row, int column) {
        if (column < 0 || column >= columns.size()) {
            return null;
        }
        Date date = new Date(Long.parseLong((String) columns.get(column).identifier));
        Object o = session.getRowObject(row);
        if (o instanceof SteelJTask) {
            return ResourceAssignmentData.calculateWork((SteelJTask) o, date, mode);
        }
        if (o instanceof SteelJResourceAssignment) {
            return ResourceAssignmentData.getWorkForResourceAssignment((SteelJResourceAssignment) o, date, mode);
        }
        return null;
    }
}
