package com.brabeza.spv;

import javax.swing.event.TableModelEvent;

import com.brabeza.spv.gui.gantt.Gantt;
import com.brabeza.spv.gui.gantt.GanttGrid;
import com.brabeza.spv.gui.toolbar.FilterBar;
import com.brabeza.steelj.SteelJView;

/**
 * The Gantt chart view (gui.gantt.Gantt) under the name the actions of its column header menu
 * use: its filter bar and grid, its SteelJView (the model: its name and columns), the repaint
 * after a filter changed and the saving of the shown columns.
 */
public class Config extends Gantt {

    /** Flow flag of the variant's classes (false in normal runs). */
    static boolean flowFlag;

    /** Flow flag of the 055 version's page setup (0 in normal runs). */
    public static int flag = 0;


    /** The view's filter bar (the Gantt's own). */
    final FilterBar filterBar;

    /** The view's grid, once the view has been initialized. */
    GanttGrid table;

    public Config(SteelJView view) {
        super(view);
        filterBar = filterBar();
    }

    @Override
    public void initialize() {
        super.initialize();
        table = getGanttTable();
    }

    /** The SteelJView the view shows. */
    static SteelJView getModel(Config config) {
        return config.getSteelJView();
    }

    /** Repaints the grid after its filters changed, and the chart when the view has one. */
    static void refreshView(Config config) {
        config.table.tableChanged(new TableModelEvent(config.getTaskTableModel()));
        if (config.getGanttChart() != null) {
            config.update(true);
        }
    }

    /** Keeps the shown columns after one was removed (isXML as Gantt.saveColumnView). */
    void columnsChanged(boolean isXML) {
        saveColumnView(isXML);
    }
}
