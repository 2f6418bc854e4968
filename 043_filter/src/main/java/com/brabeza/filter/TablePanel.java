package com.brabeza.filter;

import com.brabeza.spv.gui.gantt.Gantt;
import com.brabeza.spv.gui.gantt.GanttGrid;
import com.brabeza.steelj.SteelJView;

/**
 * The task view of the filter version, whose column menu removes and inserts columns: the main
 * program's {@link Gantt} with its grid and the saving of the shown columns.
 */
public class TablePanel extends Gantt {

    /** Flow flag of the cell actions (0 in normal runs). */
    public static int state = 0;

    /** The view's grid, once the view has been initialized. */
    GanttGrid table;

    public TablePanel(SteelJView view) {
        super(view);
    }

    @Override
    public void initialize() {
        super.initialize();
        table = getGanttTable();
    }

    /** Keeps the shown columns after one was removed or inserted (isXML as Gantt.saveColumnView). */
    void columnsChanged(boolean isXML) {
        saveColumnView(isXML);
    }
}
