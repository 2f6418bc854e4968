package com.brabeza.viewer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import com.brabeza.ActiveDocument;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJTimeUnit;

/**
 * The work chart beside a usage table: one row per row of the table (a resource or a task), one
 * column per period of the project's span, the hours of work of the row's assignments in each
 * period (an assignment's work spread evenly over its days). The zoom level picks the periods:
 * 0 years, 1 quarters, 2 months, 3 weeks, 4 days.
 */
public class SideTableModel extends AbstractTableModel {

    public static final int COLUMN_WIDTH = 40;
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.MONTH, Calendar.WEEK_OF_YEAR,
            Calendar.DAY_OF_MONTH};
    private static final int[] STEPS = {1, 3, 1, 1, 1};
    private static final String[] PATTERNS = {"yyyy", "MMM yy", "MMM yy", "dd MMM", "dd"};

    private final AbstractTableModel rows;
    private ActiveDocument document = null;
    private int level = 0;

    /** A chart beside the table whose rows it follows. */
    public SideTableModel(AbstractTableModel rows) {
        this.rows = rows;
    }

    public void setDocument(ActiveDocument document) {
        this.document = document;
        fireTableStructureChanged();
    }

    public void setLevel(int level) {
        this.level = level;
        fireTableStructureChanged();
    }

    public int getLevel() {
        return level;
    }

    /** Reads the rows again. */
    public void refresh() {
        fireTableDataChanged();
    }

    public int getRowCount() {
        return null == rows ? 0 : rows.getRowCount();
    }

    public int getColumnCount() {
        return null == document ? 0 : periodCount(level);
    }

    @Override
    public String getColumnName(int column) {
        return periodLabel(level, periodStart(level, column));
    }

    /** The hours of work of the row in the period of the column. */
    public Object getValueAt(int row, int column) {
        Object entry = rows instanceof DataTableModel ? ((DataTableModel) rows).getRowObject(row) : null;
        List<SteelJResourceAssignment> assignments = new LinkedList<SteelJResourceAssignment>();
        if (entry instanceof SteelJTask) {
            assignments.addAll(((SteelJTask) entry).getResourceAssignments());
        } else if (entry instanceof SteelJResource && null != document) {
            for (SteelJResourceAssignment assignment : document.getAllResourceAssignments()) {
                if (assignment.getResource() == entry) {
                    assignments.add(assignment);
                }
            }
        }
        Date from = periodStart(level, column);
        Date to = periodStart(level, column + 1);
        double hours = 0;
        for (SteelJResourceAssignment assignment : assignments) {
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
    public static int periodCount(int level) {
        int count = 0;
        Date finish = LayoutState.getFinishDate();
        while (periodStart(level, count).before(finish) && count < 2000) {
            count++;
        }
        return Math.max(1, count);
    }

    /** The start of the period of the given index at the level. */
    public static Date periodStart(int level, int index) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(LayoutState.getStartDate());
        CalendarUtil.truncate(calendar, level <= 2);
        if (level == 0) {
            calendar.set(Calendar.MONTH, Calendar.JANUARY);
        } else if (level == 1) {
            calendar.set(Calendar.MONTH, (CalendarUtil.quarterOf(calendar.get(Calendar.MONTH)) - 1) * 3);
        } else if (level == 3) {
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        }
        calendar.add(FIELDS[level], STEPS[level] * index);
        return calendar.getTime();
    }

    /** The days of a period at the level (for the widths of the charts). */
    public static float daysPer(int level) {
        return new float[] {365.0f, 91.0f, 30.5f, 7.0f, 1.0f}[level];
    }

    public static String periodLabel(int level, Date start) {
        return new SimpleDateFormat(PATTERNS[level]).format(start);
    }
}
