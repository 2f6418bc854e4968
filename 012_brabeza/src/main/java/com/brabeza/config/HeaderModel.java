package com.brabeza.config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.table.AbstractTableModel;

import com.brabeza.DataSet;
import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJTimeUnit;

/**
 * The work chart beside the task table of the 012 version's usage view: one row per task, one
 * column per period of the project's span, the hours of work of the task's assignments in each
 * period (an assignment's work spread evenly over its days). The zoom level picks the periods:
 * 0 years, 1 quarters, 2 months, 3 weeks, 4 days.
 */
public class HeaderModel extends AbstractTableModel {

    private static final long serialVersionUID = 1L;

    public static final int COLUMN_WIDTH = 40;
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.MONTH, Calendar.WEEK_OF_YEAR,
            Calendar.DAY_OF_MONTH};
    private static final int[] STEPS = {1, 3, 1, 1, 1};
    private static final String[] PATTERNS = {"yyyy", "MMM yy", "MMM yy", "dd MMM", "dd"};

    private final DataModel rows;
    private DataSet dataSet = null;
    private int level = 0;

    public HeaderModel(DataModel rows) {
        this.rows = rows;
    }

    public void setData(DataSet dataSet) {
        this.dataSet = dataSet;
        fireTableStructureChanged();
    }

    public void setLevel(int level) {
        this.level = Math.max(0, Math.min(4, level));
        fireTableStructureChanged();
    }

    /** Reads the rows again. */
    public void refresh() {
        fireTableDataChanged();
    }

    public int getRowCount() {
        return rows.getRowCount();
    }

    public int getColumnCount() {
        return (null == dataSet) ? 0 : periodCount(dataSet, level);
    }

    @Override
    public String getColumnName(int column) {
        return periodLabel(level, periodStart(dataSet, level, column));
    }

    /** The hours of work of the row's task in the period of the column. */
    public Object getValueAt(int row, int column) {
        SteelJTask task = rows.getTask(row);
        Date from = periodStart(dataSet, level, column);
        Date to = periodStart(dataSet, level, column + 1);
        double hours = 0;
        for (SteelJResourceAssignment assignment : task.getResourceAssignments()) {
            hours += workBetween(assignment, from, to);
        }
        return Double.valueOf(Math.round(hours * 10) / 10.0);
    }

    private static double workBetween(SteelJResourceAssignment assignment, Date from, Date to) {
        Date start = assignment.getStart();
        Date finish = assignment.getFinish();
        if (null == start || null == finish || null == assignment.getWork()) {
            return 0;
        }
        long span = finish.getTime() - start.getTime();
        long overlap = Math.min(finish.getTime(), to.getTime()) - Math.max(start.getTime(), from.getTime());
        if (overlap <= 0) {
            return 0;
        }
        return assignment.getWork().getDuration(SteelJTimeUnit.HOURS_VALUE) * overlap / span;
    }

    /** The number of periods of the project's span at the level. */
    public static int periodCount(DataSet dataSet, int level) {
        if (null == dataSet || null == dataSet.getLatestDate()) {
            return 1;
        }
        int count = 0;
        Date finish = dataSet.getLatestDate();
        while (periodStart(dataSet, level, count).before(finish) && count < 2000) {
            count++;
        }
        return Math.max(1, count);
    }

    /** The start of the period of the given index at the level. */
    public static Date periodStart(DataSet dataSet, int level, int index) {
        GregorianCalendar calendar = new GregorianCalendar();
        Date start = (null == dataSet) ? null : dataSet.getEarliestDate();
        calendar.setTime(null == start ? new Date() : start);
        CalendarUtil.normalize(calendar, level <= 2);
        if (level == 0) {
            calendar.set(Calendar.MONTH, Calendar.JANUARY);
        } else if (level == 1) {
            calendar.set(Calendar.MONTH, (CalendarUtil.getQuarter(calendar.get(Calendar.MONTH)) - 1) * 3);
        } else if (level == 3) {
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        }
        calendar.add(FIELDS[level], STEPS[level] * index);
        return calendar.getTime();
    }

    public static String periodLabel(int level, Date start) {
        return new SimpleDateFormat(PATTERNS[level]).format(start);
    }
}
