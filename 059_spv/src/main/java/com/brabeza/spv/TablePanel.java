package com.brabeza.spv;

import com.brabeza.steelj.SteelJView;
import com.brabeza.steelj.SteelJViewColumn;

/**
 * The Gantt chart view under the name the 059 version's column header action uses
 * ({@link Config}: the main program's Gantt with its grid): the view definition the insert
 * column dialog lists, the column to insert and the saving of the shown columns.
 */
public class TablePanel extends Config {

    /** Flow flag of the 059 version's column action (0 in normal runs). */
    static int loopFlag = 0;

    public TablePanel(SteelJView view) {
        super(view);
    }

    /** The view definition whose columns the insert column dialog offers. */
    static SteelJView dragSource(TablePanel panel) {
        return getModel(panel);
    }

    /** The column of the view definition, or the model's column when the view has none. */
    static SteelJViewColumn columnFor(TablePanel panel, int modelColumn) {
        SteelJViewColumn column = getModel(panel).getColumn(modelColumn);
        if (column == null) {
            column = panel.getTaskTableModel().getColumnAt(modelColumn);
        }
        return column;
    }

    /** Keeps the shown columns after a change (isXML as Gantt.saveColumnView). */
    void refresh(boolean isXML) {
        columnsChanged(isXML);
    }
}
