/*
 * Builds a table with one column per period between the file's start and finish at the zoom level
 * and one row per row of the SelectionSource. The table refreshes whenever that source changes.
 * Each cell prorates its row's assignment hours by the working days that fall inside the period.
 * Until setMode runs with a document loaded, there are no columns.
 */
package com.brabeza.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import com.brabeza.CellMatcher;
import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTask;

/**
 * The chart of the task usage view: one column per period of the zoom level, holding the hours of
 * work of each grid row (a task: all its assignments; an assignment: its own) in that period.
 */
public class ColumnTableModel extends AbstractTableModel {

    /**
     * One header pattern for each mode 0 to 4; getColumnInfo clamps the mode into this range.
     */
    private static final String[] PATTERNS = { "EEE d", "d MMM", "MMM yy", "MMM yy", "yyyy" };

    private final SelectionSource rows;
    /**
     * Period boundaries: column i spans periods[i] up to periods[i + 1].
     */
    private List<Date> periods = new ArrayList<Date>();
    private int mode;

    public ColumnTableModel(SelectionSource rows) {
        this.rows = rows;
        // Any change to the rows redraws all cells, since each value depends on its row.
        rows.addTableModelListener(e -> fireTableDataChanged());
    }

    /** Uses the periods of the given zoom level (0 days to 4 years) of the loaded file. */
    public void setMode(int mode) {
        this.mode = mode;
        CellMatcher document = rows.getDocument();
        // Without a document there are no periods and so no columns.
        periods = document == null ? new ArrayList<Date>()
                : RightTableModel.periods(document.getStartDate(), document.getFinishDate(), mode);
        // The column count changes with the mode, so the whole structure is refired.
        fireTableStructureChanged();
    }

    public int getMode() {
        return mode;
    }

    @Override
    public int getRowCount() {
        return rows.getRowCount();
    }

    @Override
    public int getColumnCount() {
        // Fewer than two boundaries give zero columns, never -1.
        return Math.max(0, periods.size() - 1);
    }

    public ColumnInfo getColumnInfo(int column) {
        SimpleDateFormat format = new SimpleDateFormat(PATTERNS[Math.max(0, Math.min(PATTERNS.length - 1, mode))]);
        Date start = periods.get(column);
        // Adding the column number keeps identifiers unique even when two periods format to the
        // same text.
        return new ColumnInfo(column, format.format(start) + " #" + column, start, periods.get(column + 1));
    }

    boolean isTaskRow(int row) {
        // Anything that is not an assignment, null included, counts as a task row.
        return !(rows.entryAt(row) instanceof SteelJResourceAssignment);
    }

    @Override
    public Object getValueAt(int row, int column) {
        Object entry = rows.entryAt(row);
        // A task adds all its assignments, an assignment adds itself, and any other entry gives 0.
        List<SteelJResourceAssignment> assignments = new ArrayList<SteelJResourceAssignment>();
        if (entry instanceof SteelJResourceAssignment) {
            assignments.add((SteelJResourceAssignment) entry);
        } else if (entry instanceof SteelJTask && ((SteelJTask) entry).getResourceAssignments() != null) {
            assignments.addAll(((SteelJTask) entry).getResourceAssignments());
        }
        Date from = periods.get(column);
        Date to = periods.get(column + 1);
        double hours = 0;
        for (SteelJResourceAssignment assignment : assignments) {
            if (assignment == null || assignment.getStart() == null || assignment.getFinish() == null) {
                continue;
            }
            Date start = assignment.getStart();
            Date finish = assignment.getFinish();
            // Skips assignments that do not overlap [from, to).
            if (!start.before(to) || !finish.after(from)) {
                continue;
            }
            int total = Math.max(1, RightTableModel.workingDays(start, finish));
            int inside = RightTableModel.workingDays(start.after(from) ? start : from, finish.before(to) ? finish : to);
            // For example, 24 hours over 3 working days with 1 day inside adds 8. An overlap with
            // no working days adds nothing.
            hours += RightTableModel.hoursOf(assignment) * inside / total;
        }
        return hours;
    }
}
