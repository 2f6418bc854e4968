package com.brabeza.filter;

import com.brabeza.spv.gui.gantt.Gantt;
import com.brabeza.steelj.SteelJViewColumn;

/**
 * The columns a task view can add, by SteelJ column id: the view's own column of the id, else the
 * column its table model makes for it.
 */
class ColumnKinds {

    private final Gantt view;

    ColumnKinds(Gantt view) {
        this.view = view;
    }

    /** The column of the SteelJ column id. */
    Object lookup(int columnId) {
        SteelJViewColumn column = view.getSteelJView().getColumn(columnId);
        if (null == column) {
            column = view.getTaskTableModel().getColumnAt(columnId);
        }
        return new ColumnKind(column);
    }
}
