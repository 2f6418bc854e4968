package com.brabeza.ui;

import com.brabeza.spv.gui.gantt.GanttTableModel;
import com.brabeza.Account;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJViewColumn;

/**
 * The task rows of a Gantt layout of the 008 version (its grid's table model): the main
 * program's {@link GanttTableModel} under the names the 008 classes call. A model made for a
 * layout's own grid works on that grid's model.
 */
public class DataModel extends GanttTableModel {

    private static final long serialVersionUID = 1L;

    /** Switches the 008 grid classes test; off unless a debugging session sets them. */
    public static boolean flag = false;
    public static boolean debugMode = false;

    private final GanttTableModel source;

    public DataModel() {
        this.source = null;
    }

    /** The model of the given 008 grid. */
    public DataModel(ResultTable2 table) {
        this.source = null;
    }

    /** The rows of the given layout grid's model. */
    public DataModel(GanttTableModel source) {
        this.source = source;
    }

    /** The model the rows are read from: the layout grid's, or this one. */
    public GanttTableModel getSource() {
        return (source != null) ? source : this;
    }

    /** Reads every column of the layout again. */
    public void reset() {
        getSource().loadAllColumns();
    }

    /** True when the row of the task is collapsed. */
    public boolean contains(SteelJTask task) {
        return getSource().isTaskCollapsed(task);
    }

    /** The task of the shown row, or null. */
    public SteelJTask getRowObject(int row) {
        return getSource().getTaskFromVisibleRow(row);
    }

    /** The title, width, alignment and column id of the model's column. */
    public AppSettings getColumnSettings(int column) {
        SteelJViewColumn data = getSource().getColumnAt(column);
        return new AppSettings(data.getTitle(), data.getWidth(), data.getAlign().getJLableAlign(), data.getSteelJId());
    }

    /** The column of the layout as the grid's renderer reads it. */
    public TableColumn2 columnAt(int column) {
        return new TableColumn2(getSource().getColumnAt(column), column);
    }

    /** The outline level of the task of the shown row (1 for a top task). */
    public int getDepth(int row) {
        SteelJTask task = getRowObject(row);
        Object level = (task == null) ? null : task.get(8);
        return (level instanceof Integer) ? ((Integer) level).intValue() : 1;
    }

    /** How far the name of the shown row is indented: one step per outline level below the top. */
    public int indentOf(int row) {
        return Math.max(0, getDepth(row) - 1);
    }

    /** 0 for a closed summary row, 1 for a task without subtasks, 3 for an open summary row. */
    public int nodeType(int row) {
        int modelRow = getSource().getModelRowFromVisibleRow(row);
        if (!getSource().taskHasChildren(modelRow)) {
            return 1;
        }
        return getSource().isTaskCollapsed(modelRow) ? 0 : 3;
    }

    /** Opens or closes the row of the task of the given unique id. */
    public void toggleExpansion(Integer taskId) {
        getSource().expandCollapseTask(taskId);
    }

    public void selectEntry(Object entry) {
        getSource().setActiveTask(entry);
    }

    public void setEntryIndex(int index) {
        getSource().setActiveTask(index);
    }

    public int getSelectedIndex() {
        return getSource().activeTaskIndex();
    }

    /** The active task when it is one of the version's tasks, or null. */
    public Account getSelectedEntry() {
        return asAccount(getSource().activeTask());
    }

    public Account getCurrentEntry() {
        return getSelectedEntry();
    }

    public Account nextEntry() {
        return asAccount(getSource().nextActiveTask());
    }

    public Account previousEntry() {
        return asAccount(getSource().prevActiveTask());
    }

    /** The task of the given outline number when it is one of the version's tasks, or null. */
    public Account findByName(String outlineNumber) {
        return asAccount(getSource().getTaskFromOutlineCode(outlineNumber));
    }

    /** The shown row of the task, or -1. */
    public int rowIndexOf(Account entry) {
        if (entry == null) {
            return -1;
        }
        return getSource().getVisibleRowFromModelRow(getSource().getModelRowFromUniqueId(entry.getUniqueId()));
    }

    static Account asAccount(SteelJTask task) {
        return (task instanceof Account) ? (Account) task : null;
    }

    /** The rows of the model as text, for the data window. */
    public String toSummary() {
        return getSource().dump();
    }

    /** Opens (true) or closes (false) the row of the task of the given unique id. */
    public void select(Integer taskId, boolean expand) {
        getSource().expandCollapseTask(taskId, expand);
    }
}
