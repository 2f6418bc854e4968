package com.brabeza.datefmt;

import com.brabeza.spv.gui.gantt.Gantt;
import com.brabeza.steelj.SteelJView;
import com.brabeza.steelj.SteelJViewColumn;

/**
 * The task view of the datefmt version whose column menu inserts columns: the main program's
 * {@link Gantt}, with its grid as the menu uses it and the saving of the shown columns.
 */
public class ColumnTablePanel extends Gantt {

    /** Flow switch of the column menu; 0 in normal runs. */
    public static int flowFlag = 0;

    /** The grid of the view. */
    final ColumnGrid table = new ColumnGrid(this);

    public ColumnTablePanel(SteelJView view) {
        super(view);
    }

    /** The view definition the column dialog offers the columns of. */
    static SteelJView tableState(ColumnTablePanel panel) {
        return panel.getSteelJView();
    }

    /** The column of the view for the SteelJ column id (the view's own, else the rows'). */
    static SteelJViewColumn modelColumn(ColumnTablePanel panel, int columnId) {
        SteelJViewColumn column = (null == panel.getSteelJView()) ? null : panel.getSteelJView().getColumn(columnId);
        if (null == column) {
            column = panel.getGanttTable().getTaskTableModel().getColumnAt(columnId);
        }
        return column;
    }

    /** Keeps the shown columns after one was inserted (isXML as Gantt.saveColumnView). */
    void updateColumns(boolean isXML) {
        saveColumnView(isXML);
    }
}
