package com.brabeza.filter;

import com.brabeza.steelj.SteelJView;

/**
 * The task view whose column menu inserts a column: a {@link TablePanel} with the columns it can
 * add.
 */
public class ColumnMenu extends TablePanel {

    /** Flow flag of the column actions (false in normal runs). */
    static boolean flag = false;

    /** The columns the view can add, by SteelJ column id. */
    final ColumnKinds kinds;

    public ColumnMenu(SteelJView view) {
        super(view);
        kinds = new ColumnKinds(this);
    }

    /** Keeps the shown columns after one was inserted. */
    void refresh(boolean isXML) {
        columnsChanged(isXML);
    }
}
