package com.brabeza.preview;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.table.AbstractTableModel;

import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTimeUnit;

/**
 * The work chart beside the resource usage table: one row per row of the table (a resource or an
 * assignment), one column per period of the project's span, the hours of work of the row in each
 * period (an assignment's work spread evenly over its time). The zoom level picks the periods:
 * 0 years, 1 quarters, 2 months, 3 weeks, 4 days.
 */
public class SideTableModel extends AbstractTableModel {

    /** The width of a period's column. */
    public static final int COLUMN_WIDTH = 40;

    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.MONTH,
            Calendar.WEEK_OF_YEAR, Calendar.DAY_OF_MONTH};
    private static final int[] STEPS = {1, 3, 1, 1, 1};
    private static final String[] PATTERNS = {"yyyy", "MMM yy", "MMM yy", "dd MMM", "dd"};

    private final ResultTableModel rows;
    private SteelJFile file = null;
    private int level = 0;

    /** A chart beside the table whose rows it follows. */
    public SideTableModel(ResultTableModel rows) {
        this.rows = rows;
    }

    /** Charts the project. */
    public void setData(SteelJFile data) {
        this.file = data;
        fireTableStructureChanged();
    }

    /** Charts the periods of the zoom level. */
    public void setLevel(int zoomLevel) {
        this.level = zoomLevel;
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
        return periodCount(file, level);
    }

    @Override
    public String getColumnName(int column) {
        return periodLabel(level, periodStart(file, level, column));
    }

    /** The hours of work of the row in the period of the column. */
    public Object getValueAt(int row, int column) {
        Object entry = rows.getRowObject(row);
        Date from = periodStart(file, level, column);
        Date to = periodStart(file, level, column + 1);
        double hours = 0;
        if (entry instanceof SteelJResourceAssignment) {
            hours = workBetween((SteelJResourceAssignment) entry, from, to);
        } else if (entry instanceof SteelJResource && null != file) {
            for (SteelJResourceAssignment assignment : file.getAllResourceAssignments()) {
                if (assignment.getResource() == entry) {
                    hours += workBetween(assignment, from, to);
                }
            }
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

    /** The number of periods of the project's span at the zoom level (none without a project). */
    public static int periodCount(SteelJFile file, int level) {
        if (null == file || null == file.getStartDate() || null == file.getFinishDate()) {
            return 0;
        }
        int count = 0;
        while (periodStart(file, level, count).before(file.getFinishDate()) && count < 2000) {
            count++;
        }
        return Math.max(1, count);
    }

    /** The start of the period of the given index at the zoom level. */
    public static Date periodStart(SteelJFile file, int level, int index) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime((null == file || null == file.getStartDate()) ? new Date() : file.getStartDate());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (level <= 2) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        if (level == 0) {
            calendar.set(Calendar.MONTH, Calendar.JANUARY);
        } else if (level == 1) {
            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) / 3 * 3);
        } else if (level == 3) {
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        }
        calendar.add(FIELDS[level], STEPS[level] * index);
        return calendar.getTime();
    }

    /** The label of the period that starts on the date, at the zoom level. */
    public static String periodLabel(int level, Date start) {
        return new SimpleDateFormat(PATTERNS[level]).format(start);
    }
}
