package com.brabeza.ui;

import java.util.ArrayList;

import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

import net.sf.mpxj.Relation;
import net.sf.mpxj.Task;

import com.brabeza.Item;

/**
 * A table of the 007 task detail pane (as the main program's task detail tables): rows read
 * from the shown task; the column after the shown ones holds the unique ID of the row's task or
 * resource.
 */
public abstract class DetailRowsModel extends AbstractTableModel {

    protected final TaskDetailsPanel owner;
    protected final ArrayList<Object[]> rows = new ArrayList<>();

    protected DetailRowsModel(TaskDetailsPanel owner) {
        this.owner = owner;
    }

    /** A table of another detail pane (the 011 one), which is told when the rows change. */
    protected DetailRowsModel(TableModelListener listener) {
        this.owner = null;
        addTableModelListener(listener);
    }

    /** The titles of the shown columns. */
    protected abstract String[] titles();

    /** Adds the rows of the task. */
    protected abstract void addRows(Task task);

    public void clearRows() {
        rows.clear();
        fireTableDataChanged();
    }

    public void loadRows(Item item) {
        rows.clear();
        Task task = item == null ? null : item.getTask();
        if (task != null) {
            addRows(task);
        }
        fireTableDataChanged();
    }

    /** Loads the rows of the task (the 011 task detail pane's name of {@link #loadRows(Item)}). */
    public void loadEntries(Item item) {
        loadRows(item);
    }

    /** A row for a linked task: ID, name, link type, lag, and its unique ID. */
    protected void addRelation(Task other, Relation relation) {
        if (other != null) {
            rows.add(new Object[] {other.getID(), text(other.getName()), text(relation.getType()),
                    text(relation.getLag()), other.getUniqueID()});
        }
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return titles().length;
    }

    @Override
    public String getColumnName(int column) {
        return titles()[column];
    }

    @Override
    public Object getValueAt(int row, int column) {
        if (row < 0 || row >= rows.size()) {
            return null;
        }
        Object[] values = rows.get(row);
        return column < values.length ? values[column] : null;
    }

    protected static String text(Object value) {
        return value == null ? "" : value.toString();
    }
}
