package com.brabeza.options;

import com.brabeza.Alignment;
import com.brabeza.ColumnInfo;
import com.brabeza.spv.gui.gantt.Gantt;
import com.brabeza.spv.gui.gantt.GanttGrid;
import com.brabeza.steelj.SteelJViewColumn;
import com.brabeza.steelj.SteelJView;

/**
 * The task view of the options version, whose column menu removes columns: the main program's
 * {@link Gantt} with its grid, the view's own columns and the saving of the shown columns.
 */
public class TablePanel extends Gantt {

    /** Whether a column is found in the grid by the title of its type rather than the view's title. */
    static boolean useTypeTitles = false;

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

    /** The columns the panel's view defines (the panel itself, which looks them up in its view). */
    static TablePanel getColumnSettings(TablePanel panel) {
        return panel;
    }

    /**
     * The view's own column of the given SteelJ id (its title, alignment and width), or null when
     * the view does not define that column.
     */
    ColumnInfo findColumn(int columnId) {
        SteelJViewColumn column = getSteelJView().getColumn(columnId);
        if (null == column) {
            return null;
        }
        final String title = column.getTitle();
        Alignment alignment = (null == column.getAlign()) ? null : Alignment.valueOf(column.getAlign().name());
        return new ColumnInfo(columnId, alignment, column.getWidth()) {
            @Override
            public String getTitle() {
                return title;
            }
        };
    }

    /** Keeps the shown columns after one was removed (nothing when unchanged). */
    void setColumnsChanged(boolean changed) {
        if (changed) {
            saveColumnView(true);
        }
    }
}
