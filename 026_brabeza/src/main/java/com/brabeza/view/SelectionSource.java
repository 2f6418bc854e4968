/*
 * Flattens a loaded file into rows for the task usage grid. load fills allRows with each task
 * followed by its non-null assignments. updateVisibleRows then derives visibleRows by skipping
 * everything nested under a collapsed task, and every row index in the public methods refers to
 * visibleRows. Collapsing is toggled by a task's unique id, while the current row is kept as the
 * row object rather than an index, so it survives rebuilds of the visible list.
 */
package com.brabeza.view;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

import com.brabeza.Account;
import com.brabeza.CellMatcher;
import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTask;

/**
 * The rows of the task usage grid: each task of the file followed by its resource assignments,
 * with the tasks the user collapsed hiding the rows below them; and the row the user is on.
 */
public class SelectionSource extends AbstractTableModel {

    /** Flow switches of the task usage grid, its chart and its renderer. */
    public static boolean debug;
    public static boolean printTrace;
    public static boolean showSelected;

    /** Row kinds given by {@link #rowType(int)}. */
    public static final int COLLAPSED = 0;
    public static final int LEAF = 1;
    public static final int ASSIGNMENT = 2;
    public static final int EXPANDED = 3;

    /**
     * Also sizes the columns list in the constructor, which reads PropertyType.typeNames at
     * indexes 0 to 8.
     */
    private static final int COLUMN_COUNT = 9;

    private final DataTable2 table;
    private final List<ColumnTag> columns = new ArrayList<ColumnTag>();
    /**
     * Every task followed by its assignments, in file order; visibleRows is the shown subset of
     * it.
     */
    private final List<Object> allRows = new ArrayList<Object>();
    private final List<Object> visibleRows = new ArrayList<Object>();
    /**
     * Unique ids of the tasks whose nested rows are hidden.
     */
    private final Set<Integer> collapsed = new HashSet<Integer>();
    private CellMatcher document;
    private Object current;

    public SelectionSource(DataTable2 table) {
        this.table = table;
        for (int i = 0; i < COLUMN_COUNT; i++) {
            // Column 0 is 25 pixels wide, column 1 is 180 and the rest are 60; only column 1 is
            // left aligned.
            int width = i == 0 ? 25 : i == 1 ? 180 : 60;
            int alignment = i == 1 ? SwingConstants.LEFT : SwingConstants.RIGHT;
            columns.add(new ColumnTag(PropertyType.typeNames[i], width, alignment, i));
        }
    }

    public DataTable2 getTable() {
        return table;
    }

    public CellMatcher getDocument() {
        return document;
    }

    /** Takes the tasks and assignments of a loaded file, all rows expanded. */
    public void load(CellMatcher document) {
        this.document = document;
        allRows.clear();
        collapsed.clear();
        current = null;
        LinkedList<SteelJTask> tasks = document == null ? null : document.getAllNonBlankTasks();
        if (tasks != null) {
            for (SteelJTask task : tasks) {
                Object id = task.get(0);
                // A task whose field 0 holds the Integer 0 is left out together with its
                // assignments.
                if (id instanceof Integer && (Integer) id == 0) {
                    continue;
                }
                allRows.add(task);
                LinkedList<SteelJResourceAssignment> assignments = task.getResourceAssignments();
                if (assignments != null) {
                    for (SteelJResourceAssignment assignment : assignments) {
                        if (assignment != null) {
                            allRows.add(assignment);
                        }
                    }
                }
            }
        }
        updateVisibleRows();
    }

    private void updateVisibleRows() {
        visibleRows.clear();
        // Holds the level of the collapsed task being hidden under; MAX_VALUE means nothing is
        // hidden. For example, with a level-1 task collapsed, its level-2 subtasks and assignments
        // are skipped until the next row at level 1 or less ends the block.
        int hiddenBelow = Integer.MAX_VALUE;
        for (Object row : allRows) {
            int level = levelOf(row);
            if (level > hiddenBelow) {
                continue;
            }
            hiddenBelow = Integer.MAX_VALUE;
            visibleRows.add(row);
            if (row instanceof SteelJTask && collapsed.contains(((SteelJTask) row).getUniqueId())) {
                hiddenBelow = level;
            }
        }
        fireTableDataChanged();
    }

    /**
     * A task's level is its field 8 when that is an Integer, otherwise 0. An assignment sits one
     * level below its task, which lets collapsing a task hide its assignments. Anything else, null
     * included, is level 0.
     */
    private static int levelOf(Object row) {
        if (row instanceof SteelJTask) {
            Object level = ((SteelJTask) row).get(8);
            return level instanceof Integer ? (Integer) level : 0;
        }
        if (row instanceof SteelJResourceAssignment && ((SteelJResourceAssignment) row).getTask() != null) {
            return levelOf(((SteelJResourceAssignment) row).getTask()) + 1;
        }
        return 0;
    }

    public ColumnTag columnAt(int column) {
        return columns.get(column);
    }

    public ColumnTag columnInfo(int column) {
        return columns.get(column);
    }

    @Override
    public int getRowCount() {
        return visibleRows.size();
    }

    @Override
    public int getColumnCount() {
        return COLUMN_COUNT;
    }

    @Override
    public String getColumnName(int column) {
        return columns.get(column).name;
    }

    /** The task or assignment shown in the given row, or null. */
    public Object entryAt(int row) {
        return (row >= 0 && row < visibleRows.size()) ? visibleRows.get(row) : null;
    }

    public int depthOf(int row) {
        return levelOf(entryAt(row));
    }

    public int rowDepth(int row) {
        return depthOf(row);
    }

    /** {@link #COLLAPSED}, {@link #EXPANDED} or {@link #LEAF} for a task, {@link #ASSIGNMENT} for an assignment. */
    public int rowType(int row) {
        Object entry = entryAt(row);
        if (!(entry instanceof SteelJTask)) {
            return ASSIGNMENT;
        }
        SteelJTask task = (SteelJTask) entry;
        boolean summary = Boolean.TRUE.equals(task.get(7));
        LinkedList<?> assignments = task.getResourceAssignments();
        if (!summary && (assignments == null || assignments.isEmpty())) {
            return LEAF;
        }
        return collapsed.contains(task.getUniqueId()) ? COLLAPSED : EXPANDED;
    }

    @Override
    public Object getValueAt(int row, int column) {
        Object entry = entryAt(row);
        if (entry instanceof SteelJTask) {
            SteelJTask task = (SteelJTask) entry;
            switch (column) {
            case 0:
                return task.get(0);
            case 1:
                return task.get(1);
            case 2:
                return task.get(183);
            case 3:
                return task.get(4);
            case 4:
                return task.get(2);
            case 5:
                return task.get(3);
            case 6:
                return task.get(10);
            case 7:
                return task.get(8);
            case 8:
                return Boolean.TRUE.equals(task.get(7));
            default:
                return "";
            }
        }
        if (entry instanceof SteelJResourceAssignment) {
            SteelJResourceAssignment assignment = (SteelJResourceAssignment) entry;
            switch (column) {
            case 1:
                return assignment.getResource() == null ? "" : assignment.getResource().getName();
            case 2:
                return assignment.getWork();
            case 4:
                return assignment.getStart();
            case 5:
                return assignment.getFinish();
            case 7:
                return levelOf(assignment);
            case 8:
                return Boolean.FALSE;
            default:
                return "";
            }
        }
        // Rows out of range give empty cells, except a false summary flag in column 8.
        return column == 8 ? Boolean.FALSE : "";
    }

    /** Collapses or expands the task with the given unique id. */
    public void select(Integer key) {
        if (key == null) {
            return;
        }
        // remove returns true only when the id was there, so each call flips the state.
        if (!collapsed.remove(key)) {
            collapsed.add(key);
        }
        updateVisibleRows();
    }

    /** Makes the given task or assignment the current row. */
    public void select(Object entry) {
        // Overloads are chosen by static type: an Integer argument goes to the toggle above, not
        // here.
        current = entry;
    }

    public void setRow(int row) {
        current = entryAt(row);
    }

    /**
     * Returns -1 when there is no current row or when it is hidden under a collapsed task, since
     * collapsing does not clear it.
     */
    public int getIndex() {
        return indexOf(current);
    }

    /** The current task, or null when the current row is not a task. */
    public Account getEntry() {
        return current instanceof Account ? (Account) current : null;
    }

    public Object currentEntry() {
        return current;
    }

    public int indexOf(Object entry) {
        return entry == null ? -1 : visibleRows.indexOf(entry);
    }

    /** Moves to the next task row and returns it (null at the end). */
    public Account next() {
        return step(1);
    }

    /** Moves to the previous task row and returns it (null at the start). */
    public Account previous() {
        return step(-1);
    }

    /**
     * Scans from the current row, skipping rows that are not an Account. With no visible current
     * row, next starts at row 0 and previous returns null. When nothing is found, the current row
     * stays unchanged.
     */
    private Account step(int direction) {
        int row = indexOf(current);
        for (int i = row + direction; i >= 0 && i < visibleRows.size(); i += direction) {
            if (visibleRows.get(i) instanceof Account) {
                current = visibleRows.get(i);
                return (Account) current;
            }
        }
        return null;
    }
}
