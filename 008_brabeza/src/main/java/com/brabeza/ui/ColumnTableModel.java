/*
 * Works out the time columns of a chart grid and the days each task row runs in each column.
 * configure builds a list of period boundaries from the start and finish dates of the document
 * held in PrintContext, so it must run before any columns are shown. Column i spans boundaries i
 * and i+1, so the table has one column fewer than there are boundaries. The row count and each
 * row's task come from the wrapped DataModel's source model, and each cell clips the task's dates
 * to its column's span.
 */
package com.brabeza.ui;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import com.brabeza.ProjectDocument;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.view.ColumnInfo;

/**
 * The time columns beside the task rows of a layout of the 008 version ({@link CopyableTable}):
 * one column per day, week, month, quarter or year of the open project, holding the days each
 * row's task runs in that period.
 */
public class ColumnTableModel extends AbstractTableModel {

    private static final long serialVersionUID = 1L;
    /**
     * The length of one day in milliseconds, used to turn a clipped span into a whole number of
     * days.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * Indexed by mode: the title pattern for each kind of period. Quarters use the same month
     * pattern as months.
     */
    private static final String[] PATTERNS = { "EEE d", "d MMM", "MMM yy", "MMM yy", "yyyy" };
    /**
     * Indexed by mode: the calendar field stepped between boundaries. Quarters step MONTH by 3
     * through STEPS.
     */
    private static final int[] FIELDS = { Calendar.DAY_OF_MONTH, Calendar.WEEK_OF_YEAR, Calendar.MONTH,
            Calendar.MONTH, Calendar.YEAR };
    private static final int[] STEPS = { 1, 1, 1, 3, 1 };

    private final DataModel rows;
    /**
     * Period boundaries in time order. A non-empty list always ends with one boundary past the
     * finish date.
     */
    private List<Date> periods = new ArrayList<Date>();
    private int mode = 0;

    public ColumnTableModel(DataModel rows) {
        this.rows = rows;
    }

    /** Uses the periods of the given kind (0 days, 1 weeks, 2 months, 3 quarters, 4 years). */
    public void configure(int kind) {
        // Clamps kind to 0..4, so 7 gives years and -1 gives days.
        mode = Math.max(0, Math.min(PATTERNS.length - 1, kind));
        periods = new ArrayList<Date>();
        ProjectDocument document = PrintContext.getDocument();
        if (document != null && document.getStartDate() != null && document.getFinishDate() != null) {
            GregorianCalendar calendar = new GregorianCalendar();
            calendar.setTime(document.getStartDate());
            // Adds a boundary until the step passes the finish. For a day mode with start Jan 1
            // and finish Jan 3 at the same time of day, this adds Jan 1, Jan 2 and Jan 3, and the
            // line after the loop adds Jan 4, which gives three columns.
            while (!calendar.getTime().after(document.getFinishDate())) {
                periods.add(calendar.getTime());
                calendar.add(FIELDS[mode], STEPS[mode]);
            }
            periods.add(calendar.getTime());
        }
        // Tells listeners that the set of columns changed, so a JTable rebuilds its columns from
        // the new boundaries.
        fireTableStructureChanged();
    }

    @Override
    public int getRowCount() {
        return rows.getSource().getRowCount();
    }

    @Override
    public int getColumnCount() {
        // An empty boundary list gives 0 columns rather than -1.
        return Math.max(0, periods.size() - 1);
    }

    /** The model index and the title of the column. */
    public ColumnInfo getColumnAt(int column) {
        Date start = periods.get(column);
        // The " #" index suffix keeps titles apart when two starts format alike, such as days a
        // month apart under "EEE d".
        String title = new SimpleDateFormat(PATTERNS[mode]).format(start) + " #" + column;
        return new ColumnInfo(column, title, start, periods.get(column + 1));
    }

    @Override
    public String getColumnName(int column) {
        return getColumnAt(column).identifier;
    }

    @Override
    public Object getValueAt(int row, int column) {
        SteelJTask task = rows.getSource().getTaskFromVisibleRow(row);
        if (task == null || task.getStart() == null || task.getFinish() == null) {
            return null;
        }
        Date from = periods.get(column);
        Date to = periods.get(column + 1);
        // Clips the task to the column's span.
        Date start = task.getStart().after(from) ? task.getStart() : from;
        Date finish = task.getFinish().before(to) ? task.getFinish() : to;
        if (!finish.after(start)) {
            return null;
        }
        // Rounds the clipped span up to whole days: 1.5 days gives (1.5 + 1 day - 1 ms) / 1 day =
        // 2.
        return Long.valueOf((finish.getTime() - start.getTime() + DAY - 1) / DAY);
    }
}
