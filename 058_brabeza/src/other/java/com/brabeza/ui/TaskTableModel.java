/*
 * Builds a flat table of the tasks from SPVFrame, each task followed by its LabelMaps rows unless
 * the task's attribute 7 is true. reloadTasks fills the rows vector and gets one show flag per row
 * from a SelectionState. updateVisibleRows packs those flags into visibleRows, which maps each
 * table row to a position in rows; the cell, state, indent and row-object methods all read through
 * that map. Every field is static, so all instances share one row list, selection and current row.
 * needsRefresh holds off rebuilding visibleRows until the next getRowCount or getValueAt call.
 */
package com.brabeza.ui;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.ChangeEvent2;
import com.brabeza.LabelMaps;
import com.brabeza.Task;

/**
 * Table model listing the tasks and, below each task, its label rows.
 */
public class TaskTableModel extends AbstractTableModel implements DataSource {
    /**
     * Replaced on every reload and null until the first one, so setSelection and updateVisibleRows
     * need a reload to have run first.
     */
    private static SelectionState selection = null;
    /**
     * Set after a reload so that the next getRowCount or getValueAt rebuilds visibleRows. Cleared
     * once that rebuild is done, or when a reload finds no tasks.
     */
    private static boolean needsRefresh = false;

    /**
     * One flag per entry of rows, true when the row is shown; isSelected and getCellValueAt check
     * their index against its length.
     */
    private static boolean[] selectedRows = null;
    /**
     * Tasks and their label rows in display order, hidden ones included; selectedIndex,
     * findRowIndex and isSelected use positions in this vector, not table rows.
     */
    private static Vector rows = new Vector();
    private static Vector<TaskColumnInfo> columns = new Vector<TaskColumnInfo>();
    private static ResourceTable controller = null;
    private static int selectedIndex = -1;
    /**
     * Table row to rows position; flags {true, false, true, true} give {0, 2, 3}.
     */
    private static int[] visibleRows;

    public TaskTableModel(ResourceTable controller) {
        this.controller = controller;
        initColumns();
    }

    /**
     * Ignores the event and its vector and always rebuilds the whole row list.
     */
    public void handleUpdate(ChangeEvent2 ce2, Vector updateVector) {
        reloadTasks();
    }

    private void initColumns() {
        columns = new Vector<TaskColumnInfo>(9);
        // Builds nine columns with i as the model index: column 0 is 25 wide, column 1 is 180 wide
        // with type 2, and the rest are 60 wide with type 4.
        for (int i = 0; i < 9; ++i) {
            int theType = 4;
            int theSize = 60;
            switch (i) {
                case 0:
                    theSize = 25;
                    break;
                case 1:
                    theType = 2;
                    theSize = 180;
                    break;
            }

            //APPLY UI SCALING
            if (ScaleUtils.getLaunchMode() == 1) {
                // The compound assignment narrows the float product back to int, so a scale factor
                // of 1.5 turns a width of 60 into 90.
                theSize *= ScaleUtils.scaleBy((float) theSize);
            }

            columns.add(new TaskColumnInfo(TaskColumnInfo.names[i], theSize, theType, i));
        }
    }

    private void reloadTasks() {
        // A new SelectionState on each reload drops the expand and collapse state that the old one
        // held.
        selection = new SelectionState(true);
        rows.removeAllElements();
        selectedIndex = -1;

        final LinkedList theTasks = SPVFrame.getInstance().getTasks();
        // With no tasks, both arrays are set empty and needsRefresh is cleared, so getRowCount
        // returns 0 without asking the new selection, which never had update called.
        if (theTasks.size() < 1) {
            selectedRows = new boolean[0];
            visibleRows = new int[0];
            needsRefresh = false;
            return;
        }

        boolean skipLabels;
        final Iterator theItr = theTasks.iterator();
        while (theItr.hasNext()) {
            final Task nextTask = (Task) (theItr.next());

            // Each task goes into both the selection and rows; its label rows go into rows only,
            // and null entries are skipped.
            selection.addTask(nextTask);
            rows.add(nextTask);

            // The cast unboxes a Boolean, so a task whose attribute 7 is null throws here.
            skipLabels = (Boolean) nextTask.getAttribute(7);
            if (!skipLabels) {
                final LinkedList theNames = nextTask.getLabelMaps();

                if (theNames != null) {
                    for (Object nextObj : theNames) {
                        final LabelMaps nextName = (LabelMaps) nextObj;
                        if (nextName != null) {
                            rows.add(nextName);
                        }
                    }
                }
            }
        }
        // update runs once after every task has been added, and only then are the row flags read.
        selection.update();

        selectedRows = selection.getRowFlags();
        needsRefresh = true;
    }

    public void updateVisibleRows() {
        selectedRows = selection.getRowFlags();
        int[] vRows = new int[selectedRows.length];

        int realRows = 0;
        for (int i = 0; i < selectedRows.length; i++) {
            if (selectedRows[i]) {
                vRows[realRows++] = i;
            }

        }
        visibleRows = new int[realRows];
        // Copies only the filled part, so the length of visibleRows equals the number of shown
        // rows.
        System.arraycopy(vRows, 0, visibleRows, 0, visibleRows.length);

        needsRefresh = false;
    }

    public int getRowCount() {
        if (needsRefresh) {
            updateVisibleRows();
        }
        // visibleRows stays null until the first reload or setSelection, so the table reports no
        // rows before then.
        if (null == visibleRows) {
            return 0;
        }
        return visibleRows.length;
    }

    public int getColumnCount() {
        return columns.size();
    }

    public ColumnInfo getColumn(int i) {
        return columns.elementAt(i);
    }

    public Object getValueAt(int aRow, int aCol) {
        if (needsRefresh) {
            updateVisibleRows();
        }
        // Out-of-range table rows yield an empty string instead of an exception.
        if (aRow < 0 || aRow >= visibleRows.length) {
            return "";
        }

        return getCellValueAt(visibleRows[aRow], aCol);
    }

    /**
     * aRow is a position in rows. Task rows map columns 0–8 to task attributes. LabelMaps rows
     * fill only columns 1, 2, 4, 5, 7 and 8; every other column gives an empty string.
     */
    private Object getCellValueAt(int aRow, int aCol) {
        if (aRow < 0 || aRow >= selectedRows.length) {
            return "";
        }

        final Object theObj = rows.elementAt(aRow);
        if (theObj instanceof Task) {
            Task theTask = (Task) theObj;

            switch (aCol) {
                case 0:
                    return theTask.getAttribute(0);
                case 1:
                    return theTask.getAttribute(1);
                case 2:
                    return theTask.getAttribute(183);
                case 3:
                    return theTask.getAttribute(4);
                case 4:
                    return theTask.getAttribute(2);
                case 5:
                    return theTask.getAttribute(3);
                case 6:
                    return theTask.getAttribute(10);
                case 7:
                    return theTask.getAttribute(8);
                case 8:
                    return theTask.getAttribute(7);//     returns the skiplabels attribute of the task.
            }
        } else if (theObj instanceof LabelMaps) {
            LabelMaps theName = (LabelMaps) theObj;

            switch (aCol) {
                case 1:
                    return theName.getLabelMap().getName();
                case 2:
                    return theName.getColumn2Value();
                case 4:
                    return theName.getColumn4Value();
                case 5:
                    return theName.getColumn5Value();
                case 7:
                    // The level of a label row is its task's attribute 8 plus one, the same as
                    // getRowIndent, so a task at level 2 shows its labels at 3.
                    return (1 + ((Integer) theName.getTask().getAttribute(8)).intValue());
                case 8:
                    return Boolean.FALSE;
            }
        }
        return "";
    }

    /**
     * A null row is ignored. Otherwise the row is toggled, visibleRows is rebuilt at once instead
     * of lazily, and then the controller is told.
     */
    public void setSelection(Integer aRow) {
        if (aRow != null) {
            selection.toggle(aRow);

            needsRefresh = true;
            updateVisibleRows();
            controller.refreshSelection();
        }
    }

    public int getRowState(int aRow) {
        Object theObj = rows.elementAt(visibleRows[aRow]);

        if (theObj instanceof Task) {
            Task theTask = (Task) theObj;

            LinkedList theList = theTask.getLabelMaps();

            // A task counts as expandable when attribute 7 is true or it has at least one label
            // map. Expanded or collapsed is then looked up by the task id in the selection.
            if ((Boolean) theTask.getAttribute(7) == true || (null != theList && theList.size() > 0)) {
                if (selection.isExpanded(theTask.getId())) {
                    return 1;//     expanded.
                } else {
                    return 0;//     collapsed, but has label rows to expand.
                }
            } else {
                return 3;//     is a task but has no label rows to expand.
            }
        }
        return 2;//     is a label row.
    }

    public Object getRowObject(int aRow) {
        return rows.elementAt(visibleRows[aRow]);
    }

    /**
     * Takes a rows position and returns its table row, or -1 when that row is hidden. It is a
     * linear scan of visibleRows.
     */
    public int findRowIndex(int aTask) {
        for (int i = 0; i < visibleRows.length; i++) {
            if (visibleRows[i] == aTask) {
                return i;
            }
        }

        return -1;
    }

    public boolean isSelected(int aRow) {
        if (aRow < 0 || aRow >= selectedRows.length) {
            return false;
        } else {
            return selectedRows[aRow];
        }
    }

    /**
     * Tasks indent by attribute 8 and their label rows one level deeper.
     */
    public int getRowIndent(int aRow) {
        Object theObj = rows.elementAt(visibleRows[aRow]);

        if (theObj instanceof Task) {
            return ((Integer) ((Task) theObj).getAttribute(8)).intValue();
        } else if (theObj instanceof LabelMaps) {
            return 1 + ((Integer) ((LabelMaps) theObj).getTask().getAttribute(8)).intValue();
        } else {
            return 0;
        }
    }

    /**
     * Returns the shared vector itself, so callers see the contents of later reloads.
     */
    public static Vector getRows() {
        return rows;
    }

    public static int[] getVisibleRows() {
        return visibleRows;
    }

    /**
     * Stores the task's position in rows. A non-Task argument is ignored, and a task that is not
     * found logs messages[1] and leaves the current row unchanged.
     */
    public void selectRow(Object obj) {
        if (obj instanceof Task) {
            Task denTask = (Task) obj;

            int loc = rows.indexOf(denTask);
            if (loc > -1) {
                selectedIndex = loc;
            } else {
                Logger.log(messages[1]);
            }
        }
    }

    /**
     * The bound is the visible row count, and reading it may first rebuild visibleRows.
     */
    public void setSelectedRow(int val) {
        if (val > -1 && val < getRowCount()) {
            selectedIndex = val;
        }
    }

    public int getSelectedRow() {
        return selectedIndex;
    }

    /**
     * Returns null when no row is set, or when the entry at selectedIndex is a label row; in that
     * case it also logs messages[0].
     */
    public Task getSelectedTask() {
        if (selectedIndex > -1) {
            Object testObj = rows.elementAt(selectedIndex);
            if (testObj instanceof Task) {
                return (Task) testObj;
            } else {
                Logger.log(messages[0]);
            }
        }

        return null;
    }

    /**
     * Scans forward through rows and skips label rows and tasks whose flag is false. With rows
     * [T0, L, T1 hidden, T2] and selectedIndex 0, it passes 1 and 2 and lands on 3. If nothing
     * qualifies, the current row stays and its task is returned.
     */
    public Task selectNextTask() {
        if (selectedIndex < rows.size() - 1) {
            int index = selectedIndex;

            while (index < rows.size() - 1) {
                Object testObj = rows.elementAt(++index);
                if (testObj instanceof Task || index >= rows.size()) {
                    boolean selected = isSelected(index);

                    if ((selected && testObj instanceof Task)) {
                        selectedIndex = index;
                        setSelectedRow(selectedIndex);
                        break;
                    }
                }
            }
        }
        return getSelectedTask();
    }

    /**
     * Mirror of selectNextTask that scans backward, down to position 0 inclusive.
     */
    public Task selectPreviousTask() {
        if (selectedIndex > 0) {
            int index = selectedIndex;

            while (index > 0) {
                Object testObj = rows.elementAt(--index);
                if (testObj instanceof Task || index <= 0) {
                    boolean selected = isSelected(index);

                    if ((selected && testObj instanceof Task)) {
                        selectedIndex = index;
                        setSelectedRow(selectedIndex);
                        break;
                    }
                }
            }
        }
        return getSelectedTask();
    }

    public int getSelectedRowIndex() {
        return selectedIndex;
    }

    public boolean isEnabled() {
        return true;
    }

    /**
     * Log texts for getSelectedTask (index 0) and selectRow (index 1), built by decode when the
     * class loads.
     */
    private static final String[] messages = { decode(""), decode("") };

    // XOR-decodes an embedded string.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key is picked by position modulo 5, so the sixth character uses the same key as
            // the first.
            switch (i % 5) {
                case 0:
                    key = 119;
                    break;
                case 1:
                    key = 34;
                    break;
                case 2:
                    key = 121;
                    break;
                case 3:
                    key = 35;
                    break;
                default:
                    key = 49;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning returns the canonical String instance for equal text.
        return new String(chars).intern();
    }
}
