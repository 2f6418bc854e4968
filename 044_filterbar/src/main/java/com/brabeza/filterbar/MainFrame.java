package com.brabeza.filterbar;

import java.awt.Frame;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.gui.gantt.Gantt;
import com.brabeza.steelj.SteelJView;
import com.brabeza.steelj.SteelJViewColumn;

/**
 * The task view of the filterbar version whose column menu inserts columns: the main program's
 * {@link Gantt} with its grid and the saving of the shown columns.
 */
public class MainFrame extends Gantt {

    /** Flow flag of the column and record actions (false in normal runs). */
    static boolean altFlow = false;

    /** The view's grid, once the view has been initialized. */
    ColumnTable table;

    public MainFrame(SteelJView view) {
        super(view);
    }

    @Override
    public void initialize() {
        super.initialize();
        table = new ColumnTable(getGanttTable());
    }

    /** Keeps the shown columns after one was inserted (isXML as Gantt.saveColumnView). */
    void setChanged(boolean isXML) {
        saveColumnView(isXML);
    }

    /** The window the view stands in. */
    static Frame windowOf(MainFrame view) {
        return SPVFrame.spvFrame;
    }

    /** The column of the SteelJ column id: the view's own, else the one its table model makes. */
    static SteelJViewColumn createColumn(MainFrame view, int columnId) {
        SteelJViewColumn column = view.getSteelJView().getColumn(columnId);
        if (null == column) {
            column = view.getTaskTableModel().getColumnAt(columnId);
        }
        return column;
    }
}
