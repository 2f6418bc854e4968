package com.brabeza.ui;

import java.awt.Color;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

import com.brabeza.Account;
import com.brabeza.DataSource;
import com.brabeza.EnumColumnMaps;
import com.brabeza.ResultColumn;
import com.brabeza.spv.gui.gantt.GanttTableModel;
import com.brabeza.spv.gui.gantt.GanttTableModelLoadedListener;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.spv.TaskTree;

/**
 * A table model of the ui versions. Made with a controller it is the 006 detail list (three
 * columns, one row per entry of an account); made without one it is the 022 version's task table:
 * the main program's Gantt grid model ({@link GanttTableModel}) under the names that version
 * calls, with one row per task of the document, all the SteelJ columns, and the rows the filter
 * and the expanded summaries show.
 */
public class EntryTableModel extends AbstractTableModel implements TableColumnModelListener, RowNavigator {

    private String[] columnNames = {
        strings[2], strings[0], strings[1]
    };

    private Vector rows = null;


    /** The Gantt grid model of a 022 task table; null for the 006 detail list. */
    private GanttTableModel grid = null;

    /** The document the 022 task table was loaded from. */
    private DataSource document = null;

    public EntryTableModel(Controller controller) {
        addTableModelListener(controller);
        rows = new Vector();
    }

    /** The 022 task table: empty until {@link #loadRows} reads a document into it. */
    public EntryTableModel() {
        rows = new Vector();
        grid = new GanttTableModel();
        grid.addTableModelListener(event -> fireTableChanged(new TableModelEvent(this, event.getFirstRow(),
                event.getLastRow(), event.getColumn(), event.getType())));
    }

    @Override
    public int getColumnCount() {
        if (null != grid) {
            return grid.getColumnCount();
        }
        return columnNames.length;
    }

    @Override
    public int getRowCount() {
        if (null != grid) {
            return grid.getRowCount();
        }
        return rows.size();
    }

    /** The number of rows (the 017 column filter dialog's name of {@link #getRowCount()}). */
    public int rowCount() {
        return getRowCount();
    }

    /** The value of a cell (the 017 column filter dialog's name of {@link #getValueAt(int, int)}). */
    public Object valueFor(int row, int col) {
        return getValueAt(row, col);
    }

    @Override
    public String getColumnName(int col) {
        if (null != grid) {
            return grid.getColumnName(col);
        }
        return columnNames[col];
    }

    @Override
    public Object getValueAt(int row, int col) {
        if (null != grid) {
            return grid.getValueAt(row, col);
        }
        return ((Vector) rows.elementAt(row)).elementAt(col);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    /**
    * JTable uses this method to determine the default renderer/
    * editor for each cell.
    */
    @Override
    public Class getColumnClass(int column) {
        if (null != grid) {
            return grid.getColumnClass(column);
        }

        Class c = getValueAt(0, column).getClass();
        return c;
    }

    public void loadRows(Account aActiveAccount) {
        boolean done = false;
        if (Controller.abortFlag != 0) {
            done = true;
        }
        clearRows();
        if (null != aActiveAccount) {
            LinkedList listEntries = aActiveAccount.getEntries();
            if (null != listEntries) {
                ListIterator i = listEntries.listIterator();

                while (i.hasNext()) {
                    Object obj = i.next();

                    if (done) {
                        return;
                    }

                    if (obj instanceof EnumColumnMaps) {
                        EnumColumnMaps entry = (EnumColumnMaps) obj;

                        Vector rowData = new Vector();
                        rowData.add(entry.getItem().getName());
                        rowData.add(entry.getItem().getLabel());
                        rowData.add(entry.getValue());
                        rowData.add(entry.getItem().getNote());

                        rows.add(rowData);
                    }
                }
            }
        }

        fireTableDataChanged();
    }

    void clearRows() {
        rows.clear();
    }

    /** Lays the columns of the 022 task table out again (every SteelJ column, default widths). */
    public void initialize() {
        if (null != grid) {
            grid.loadAllColumns();
        }
    }

    /** The column of the 022 task table with the given SteelJ column id. */
    public ResultColumn getColumn(int column) {
        return ResultColumn.of(grid.getColumnAt(column));
    }

    /**
     * Reads the tasks of the document into the 022 task table (every task but the project
     * summary); the listener is told the deepest outline level unless quiet is set.
     */
    public void loadRows(DataSource source, boolean quiet, GanttTableModelLoadedListener listener)
            throws OutOfMemoryError, Exception {
        if (null == source) {
            return;
        }
        document = source;
        grid.retrieveData(source, quiet, listener);
        fireTableDataChanged();
    }

    /** The document the 022 task table was last loaded from, or null. */
    public DataSource getDocument() {
        return document;
    }

    /** The Gantt grid model behind the 022 task table (for its cell renderer); null for the 006 detail list. */
    public GanttTableModel getGrid() {
        return grid;
    }

    /** The value of a cell of a task (model row) for a SteelJ column id. */
    public Object getCellText(int row, int column) {
        return grid.getModelValueAt(row, column);
    }

    /** True when the yes/no column of the task (model row) is yes. */
    public boolean hasText(int row, int column) {
        return grid.getBooleanValueAt(row, column);
    }

    /** Lets the filter keep or drop the row of the task; recursive keeps its summary rows too. */
    public void setChecked(Integer key, boolean checked, boolean recursive) {
        grid.setTaskVisibility(key, checked, recursive);
    }

    /** Keeps or drops the row of the task and shows the rows again at once. */
    public void setChecked(Integer key, boolean checked) {
        if (key != null) {
            grid.expandCollapseTask(key, checked);
        }
        fireTableDataChanged();
    }

    public void setRowColor(Integer key, Color color) {
        grid.setTaskHighlight(key, color);
    }

    public Color colorAt(int row) {
        return grid.getRowBackground(row);
    }

    /** The model row of the task of the unique ID. */
    public int indexOfKey(Integer key) {
        return grid.getModelRowFromUniqueId(key);
    }

    /** The model row shown on the given row of the table. */
    public int modelToView(int index) {
        return grid.getModelRowFromVisibleRow(index);
    }

    /** The row of the table showing the model row, or -1 when it is hidden. */
    public int findViewIndex(int modelIndex) {
        return grid.getVisibleRowFromModelRow(modelIndex);
    }

    /** The row of the table showing the current task, or -1. */
    public int findCurrentViewIndex() {
        return grid.getVisibleRowFromActiveTask();
    }

    /** The task of a model row. */
    public Account rowAt(int row) {
        return toEntry(grid.getTaskFromModelRow(row));
    }

    /** The task shown on a row of the table. */
    public Account rowAtView(int row) {
        return toEntry(grid.getTaskFromVisibleRow(row));
    }

    /** True when the table holds the task. */
    public boolean contains(Account entry) {
        if (null == entry) {
            return false;
        }
        for (int row = 0; row < getRowTotal(); row++) {
            SteelJTask task = grid.getTaskFromModelRow(row);
            if (null != task && entry.getUniqueId().equals(task.getUniqueId())) {
                return true;
            }
        }
        return false;
    }

    /** Opens (true) or closes (false) the summary row of the task of the unique ID. */
    public void selectItem(Integer key, boolean expand) {
        if (null != key && null != grid.getTaskTree()) {
            grid.expandCollapseTask(key, expand);
        }
    }

    /** Opens every summary row. */
    public void selectAll() {
        grid.expandAllTasks();
    }

    /** Closes every summary row. */
    public void clearSelection() {
        grid.collapseAllTasks();
    }

    /** Opens or closes the summary row of the task. */
    public void setSelected(Integer key) {
        grid.expandCollapseTask(key);
    }

    /** True when the summary row of the model row is open. */
    public boolean isRowEnabled(int row) {
        return !grid.isTaskCollapsed(row);
    }

    /** True when the task of the model row has subtasks (its row can be opened or closed). */
    public boolean isRowLocked(int row) {
        return grid.taskHasChildren(row);
    }

    /** How many tasks the table holds, shown or not. */
    public int getRowTotal() {
        return grid.getNumTasks();
    }

    public int getMaxLevel() {
        return grid.getMaxOutlineLevel();
    }

    /** Which rows are open and which the filter keeps. */
    public TaskTree getSelection() {
        return grid.getTaskTree();
    }

    /** Makes the task given as a row object (or its unique ID) the current task. */
    public void addEntry(Object object) {
        grid.setActiveTask(object);
    }

    public int getCurrentRow() {
        return grid.activeTaskIndex();
    }

    public Account getCurrent() {
        return toEntry(grid.activeTask());
    }

    /** The next shown task becomes the current task. */
    public Account next() {
        return toEntry(grid.nextActiveTask());
    }

    /** The previous shown task becomes the current task. */
    public Account previous() {
        return toEntry(grid.prevActiveTask());
    }

    @Override
    public Account moveNext() {
        return next();
    }

    @Override
    public Account movePrevious() {
        return previous();
    }

    @Override
    public Account getCurrentItem() {
        return getCurrent();
    }

    @Override
    public boolean canNavigate() {
        return null != grid && grid.isActiveTaskViewVisible();
    }

    @Override
    public int getCurrentIndex() {
        return getCurrentRow();
    }

    @Override
    public void setCurrentItem(Object item) {
        addEntry(item);
    }

    @Override
    public void setCurrentIndex(int index) {
        grid.setActiveTask(index);
    }

    /** The model row shown on a row of the table (the 017 task table's name of {@link #modelToView(int)}). */
    public int toRowIndex(int row) {
        return modelToView(row);
    }

    /** The model row shown on a row of the table (the 017 cell actions' name of {@link #modelToView(int)}). */
    public int selectRow(int row) {
        return modelToView(row);
    }

    /** Opens or closes the summary row of the task (the 017 cell actions' name of {@link #setSelected(Integer)}). */
    public void selectRow(Integer key) {
        setSelected(key);
    }

    /** Opens (true) or closes the summary row of the task (the 017 cell actions' name of {@link #selectItem}). */
    public void setShown(Integer key, boolean shown) {
        selectItem(key, shown);
    }

    /** The task of a model row (the 017 name of {@link #rowAt(int)}). */
    public Account getEntry(int row) {
        return rowAt(row);
    }

    /** The highlight of a model row, or null (the 017 name of {@link #colorAt(int)}). */
    public Color getRowColor(int row) {
        return colorAt(row);
    }

    /** True when the task of the model row has subtasks (the 017 name of {@link #isRowLocked(int)}). */
    public boolean hasChildren(int row) {
        return isRowLocked(row);
    }

    /** True when the summary row of the model row is open (the 017 name of {@link #isRowEnabled(int)}). */
    public boolean isRowIncluded(int row) {
        return isRowEnabled(row);
    }

    /** The value of a cell of a task (model row) for a SteelJ column id (the 017 name of {@link #getCellText}). */
    public Object getCellValue(int row, int column) {
        return getCellText(row, column);
    }

    /** The model row of the task of the unique ID (the 017 name of {@link #indexOfKey(Integer)}). */
    public int indexOfEntry(Integer key) {
        return indexOfKey(key);
    }

    /** True when the row of the task of the unique ID is shown (not filtered out, not folded away). */
    public boolean isSelected(Integer key) {
        return grid.uniqueIdIsVisible(key);
    }

    private Account toEntry(SteelJTask task) {
        if (null == task || task instanceof Account) {
            return (Account) task;
        }
        return (null == document) ? null : document.toEntry(task);
    }

    @Override
    public void columnMoved(TableColumnModelEvent event) {
        if (null != grid) {
            grid.columnMoved(event);
        }
    }

    @Override
    public void columnAdded(TableColumnModelEvent event) {
        if (null != grid) {
            grid.columnAdded(event);
        }
    }

    @Override
    public void columnRemoved(TableColumnModelEvent event) {
        if (null != grid) {
            grid.columnRemoved(event);
        }
    }

    @Override
    public void columnMarginChanged(ChangeEvent event) {
        if (null != grid) {
            grid.columnMarginChanged(event);
        }
    }

    @Override
    public void columnSelectionChanged(ListSelectionEvent event) {
        if (null != grid) {
            grid.columnSelectionChanged(event);
        }
    }

    private static final String[] strings;

    static {
        String inStrings[] = new String[3];
        inStrings[0] = decode("");
        inStrings[1] = decode("");
        inStrings[2] = decode("");
        strings = inStrings;
    }

    // XORs each char with a key that cycles every five positions
    private static String decode(final String data) {
        char[] c = data.toCharArray();
        for (int i = 0, s = c.length; i < s; ++i) {
            int key;
            switch (i % 5) {
            case 0:
                key = 111;
                break;
            case 1:
                key = 64;
                break;
            case 2:
                key = 44;
                break;
            case 3:
                key = 123;
                break;
            default:
                key = 88;
                break;
            }
            c[i] ^= key;
        }
        return new String(c).intern();
    }
}
