package com.brabeza.schedule;

import javax.swing.table.AbstractTableModel;

/**
 * The rows of a usage grid as its cell renderer reads them: the column definitions, the object
 * of each row and whether a resource is flagged.
 */
public abstract class ScheduleRows extends AbstractTableModel {

    /** An opaque flag of the renderer; false unless set. */
    public static boolean guard = false;

    /** The definition of the grid's column at this index. */
    public abstract ColumnInfo getColumn(int column);

    /** The object shown in the row (a task, an assignment or a resource). */
    public abstract Object getRowObject(int row);

    /** True when the resource of this key is over-allocated. */
    public abstract boolean hasWarning(Integer key);
}
