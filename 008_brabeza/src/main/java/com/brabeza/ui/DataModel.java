package com.brabeza.ui;

import com.brabeza.spv.gui.gantt.GanttTableModel;
import com.brabeza.steelj.SteelJTask;

/**
 * The task rows of a Gantt layout of the 008 version (its grid's table model): the main
 * program's {@link GanttTableModel} under the names the 008 classes call. A model made for a
 * layout's own grid works on that grid's model.
 */
public class DataModel extends GanttTableModel {

    private static final long serialVersionUID = 1L;

    /** Switches the 008 grid classes test; off unless a debugging session sets them. */
    public static boolean flag = false;
    public static boolean debugMode = false;

    private final GanttTableModel source;

    public DataModel() {
        this.source = null;
    }

    /** The rows of the given layout grid's model. */
    public DataModel(GanttTableModel source) {
        this.source = source;
    }

    /** The model the rows are read from: the layout grid's, or this one. */
    public GanttTableModel getSource() {
        return (source != null) ? source : this;
    }

    /** Reads every column of the layout again. */
    public void reset() {
        getSource().loadAllColumns();
    }

    /** True when the row of the task is collapsed. */
    public boolean contains(SteelJTask task) {
        return getSource().isTaskCollapsed(task);
    }

    /** The rows of the model as text, for the data window. */
    public String toSummary() {
        return getSource().dump();
    }

    /** Opens (true) or closes (false) the row of the task of the given unique id. */
    public void select(Integer taskId, boolean expand) {
        getSource().expandCollapseTask(taskId, expand);
    }
}
