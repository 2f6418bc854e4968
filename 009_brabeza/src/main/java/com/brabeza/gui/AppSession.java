package com.brabeza.gui;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;
import java.util.Vector;

import javax.swing.SwingConstants;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import com.brabeza.Account;
import com.brabeza.ActiveDocument;
import com.brabeza.spv.gui.ResourceAssignmentData;
import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTask;

/**
 * The model of the task usage grid ({@link ItemTable}): the tasks of the open file in outline
 * order, each followed by its resource assignments; the rows shown are those under no collapsed
 * summary task. It keeps the current task, which the task detail pane steps through.
 */
public class AppSession extends AbstractTableModel {

    /** Node types of a row (see {@link #getNodeType}). */
    public static final int COLLAPSED = 0;
    public static final int EXPANDED = 1;
    public static final int NOT_A_TASK = 2;
    public static final int MILESTONE = 3;

    /** Switches the grid's and renderers' loops and branches test: false unless set. */
    public static boolean flag;
    public static boolean flowFlag;
    public static boolean doContinue;

    /** The grid shown: the 009 version's ItemTable or the 001 version's ScheduleTable. */
    final JTable table;
    private final Vector<Object> rows = new Vector<Object>();
    private final Set<Integer> collapsed = new HashSet<Integer>();
    private int[] visibleRows = new int[0];
    private Integer selectedKey = null;
    private final ColumnDescriptor[] columns = new ColumnDescriptor[ColumnNames.names.length];

    public AppSession(JTable table) {
        this.table = table;
        for (int i = 0; i < columns.length; i++) {
            int width = i == ColumnNames.ID ? 25 : (i == ColumnNames.NAME ? 180 : 60);
            int alignment = i == ColumnNames.NAME ? SwingConstants.LEFT : SwingConstants.RIGHT;
            columns[i] = new ColumnDescriptor(ColumnNames.names[i], width, alignment, i);
        }
    }

    /** Takes the tasks and assignments of the document (the id list, when given, is not used: all tasks are shown). */
    public void setDocument(ActiveDocument document, Vector ids) {
        rows.clear();
        collapsed.clear();
        if (null != document) {
            ResourceAssignmentData.retrieveData(document);
            for (Object o : document.getAccounts()) {
                SteelJTask task = (SteelJTask) o;
                Object id = task.get(0);
                if (id instanceof Integer && ((Integer) id).intValue() == 0) {
                    continue;
                }
                rows.add(task);
                LinkedList assignments = task.getResourceAssignments();
                if (null != assignments) {
                    for (Object assignment : assignments) {
                        if (null != assignment) {
                            rows.add(assignment);
                        }
                    }
                }
            }
        }
        updateVisibleRows();
    }

    /** Tasks and assignments in model order (for the chart beside the grid). */
    Vector<Object> getRows() {
        return rows;
    }

    private boolean isHidden(SteelJTask task) {
        SteelJTask parent = task.getParentTask();
        while (null != parent) {
            if (collapsed.contains(parent.getUniqueId())) {
                return true;
            }
            parent = parent.getParentTask();
        }
        return false;
    }

    private void updateVisibleRows() {
        int[] shown = new int[rows.size()];
        int count = 0;
        for (int i = 0; i < rows.size(); i++) {
            Object o = rows.get(i);
            SteelJTask task = o instanceof SteelJTask ? (SteelJTask) o : ((SteelJResourceAssignment) o).getTask();
            boolean hidden = null != task && isHidden(task);
            if (!hidden && !(o instanceof SteelJTask) && null != task && collapsed.contains(task.getUniqueId())) {
                hidden = true;
            }
            if (!hidden) {
                shown[count++] = i;
            }
        }
        visibleRows = new int[count];
        System.arraycopy(shown, 0, visibleRows, 0, count);
        fireTableDataChanged();
    }

    /** Expands the summary task of a shown row when collapsed, else collapses it. */
    public void toggle(int row) {
        Object o = getRowObject(row);
        if (o instanceof SteelJTask) {
            Integer uid = ((SteelJTask) o).getUniqueId();
            if (!collapsed.remove(uid)) {
                collapsed.add(uid);
            }
            updateVisibleRows();
        }
    }

    /** The task or assignment of a shown row, or null. */
    public Object getRowObject(int row) {
        if (row < 0 || row >= visibleRows.length) {
            return null;
        }
        return rows.get(visibleRows[row]);
    }

    @Override
    public int getRowCount() {
        return visibleRows.length;
    }

    @Override
    public int getColumnCount() {
        return columns.length;
    }

    @Override
    public String getColumnName(int column) {
        return columns[column].title;
    }

    public ColumnDescriptor getColumnInfo(int column) {
        return columns[column];
    }

    public ColumnDescriptor getColumnSpec(int column) {
        return columns[column];
    }

    @Override
    public Object getValueAt(int row, int column) {
        Object o = getRowObject(row);
        if (o instanceof SteelJTask) {
            SteelJTask task = (SteelJTask) o;
            switch (column) {
                case ColumnNames.ID: return task.get(0);
                case ColumnNames.NAME: return task.get(1);
                case ColumnNames.WORK: return task.get(183);
                case ColumnNames.DURATION: return task.get(4);
                case ColumnNames.START: return task.get(2);
                case ColumnNames.FINISH: return task.get(3);
                case ColumnNames.OUTLINE_NUMBER: return task.get(10);
                case ColumnNames.OUTLINE_LEVEL: return task.get(8);
                case ColumnNames.SUMMARY: return task.get(7);
                default: return "";
            }
        }
        if (o instanceof SteelJResourceAssignment) {
            SteelJResourceAssignment assignment = (SteelJResourceAssignment) o;
            switch (column) {
                case ColumnNames.NAME: return assignment.getResource().getName();
                case ColumnNames.WORK: return assignment.getWork();
                case ColumnNames.START: return assignment.getStart();
                case ColumnNames.FINISH: return assignment.getFinish();
                case ColumnNames.OUTLINE_LEVEL: return Integer.valueOf(depthOf(assignment.getTask()) + 1);
                case ColumnNames.SUMMARY: return Boolean.FALSE;
                default: return "";
            }
        }
        return "";
    }

    private static int depthOf(SteelJTask task) {
        Object level = null == task ? null : task.get(8);
        return level instanceof Integer ? ((Integer) level).intValue() : 0;
    }

    /** The outline level of the task of a shown row (an assignment one below its task). */
    public int getDepth(int row) {
        Object o = getRowObject(row);
        if (o instanceof SteelJTask) {
            return depthOf((SteelJTask) o);
        }
        return o instanceof SteelJResourceAssignment ? depthOf(((SteelJResourceAssignment) o).getTask()) + 1 : 0;
    }

    /** The indent of the name of a shown row, in steps. */
    public int getIndentLevel(int row) {
        return Math.max(0, getDepth(row) - 1);
    }

    /** {@link #COLLAPSED}, {@link #EXPANDED}, {@link #MILESTONE} for a task; {@link #NOT_A_TASK} for an assignment. */
    public int getNodeType(int row) {
        Object o = getRowObject(row);
        if (!(o instanceof SteelJTask)) {
            return NOT_A_TASK;
        }
        SteelJTask task = (SteelJTask) o;
        if (Boolean.TRUE.equals(task.get(7))) {
            return collapsed.contains(task.getUniqueId()) ? COLLAPSED : EXPANDED;
        }
        return Boolean.TRUE.equals(task.get(11)) ? MILESTONE : EXPANDED;
    }

    /** Same as {@link #getNodeType}. */
    public int getRowType(int row) {
        return getNodeType(row);
    }

    /** The shown row of a task's unique id, or -1. */
    public int rowOf(Object key) {
        for (int i = 0; i < visibleRows.length; i++) {
            Object o = rows.get(visibleRows[i]);
            if (o instanceof SteelJTask && ((SteelJTask) o).getUniqueId().equals(key)) {
                return i;
            }
        }
        return -1;
    }

    /** The unique id of the current task. */
    public Integer getSelectedKey() {
        return selectedKey;
    }

    /** Makes a task (or the task of a unique id) the current one. */
    public void select(Object taskOrKey) {
        if (taskOrKey instanceof SteelJTask) {
            selectedKey = ((SteelJTask) taskOrKey).getUniqueId();
        } else if (taskOrKey instanceof Integer) {
            selectedKey = (Integer) taskOrKey;
        }
    }

    /** Makes the task of a shown row the current one. */
    public void setType(int row) {
        Object o = getRowObject(row);
        if (o instanceof SteelJTask) {
            select(o);
        }
    }

    /** The shown row of the current task, or -1. */
    public int getCurrentIndex() {
        return null == selectedKey ? -1 : rowOf(selectedKey);
    }

    public Account getCurrentAccount() {
        int index = indexOfTask(selectedKey);
        return index < 0 ? null : asAccount(rows.get(index));
    }

    private static Account asAccount(Object o) {
        return o instanceof Account ? (Account) o : null;
    }

    private int indexOfTask(Integer key) {
        if (null == key) {
            return -1;
        }
        for (int i = 0; i < rows.size(); i++) {
            Object o = rows.get(i);
            if (o instanceof SteelJTask && ((SteelJTask) o).getUniqueId().equals(key)) {
                return i;
            }
        }
        return -1;
    }

    /** Moves to the next task (in model order) and gives it. */
    public Account nextAccount() {
        for (int i = indexOfTask(selectedKey) + 1; i < rows.size(); i++) {
            if (rows.get(i) instanceof SteelJTask) {
                select(rows.get(i));
                return asAccount(rows.get(i));
            }
        }
        return getCurrentAccount();
    }

    /** Moves to the previous task and gives it. */
    public Account previousAccount() {
        for (int i = indexOfTask(selectedKey) - 1; i >= 0; i--) {
            if (rows.get(i) instanceof SteelJTask) {
                select(rows.get(i));
                return asAccount(rows.get(i));
            }
        }
        return getCurrentAccount();
    }
}
