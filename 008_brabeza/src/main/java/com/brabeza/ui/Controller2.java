package com.brabeza.ui;

import java.util.GregorianCalendar;

import javax.swing.JComponent;

import com.brabeza.spv.FilterableView;
import com.brabeza.spv.GroupableView;
import com.brabeza.spv.ProjectView;
import com.brabeza.spv.SearchableView;
import com.brabeza.spv.ToolbarView;
import com.brabeza.spv.ViewToolBar;
import com.brabeza.spv.gui.gantt.Gantt;
import com.brabeza.spv.SPVStrings;
import com.brabeza.steelj.SteelJView;

/**
 * A Gantt layout of the 008 main window (view 0): the main program's {@link Gantt} under the
 * names that window and the 008 ui classes call, with its filter toolbar.
 */
public class Controller2 extends Gantt implements ProjectView, ToolbarView, FilterableView, SearchableView,
        GroupableView {

    /** Switch the 008 classes test in their loops; off unless a debugging session sets it. */
    public static boolean stopFlag = false;

    private final ViewToolBar toolBar;
    private DataModel model = null;

    public Controller2(SteelJView layout) {
        super(layout);
        toolBar = new ViewToolBar(SPVStrings.getString("TOOLBAR_VIEWS"), this, ganttTableModel);
        filterBar = toolBar;
    }

    /** The name of the layout. */
    public String getTitle() {
        return getName();
    }

    /** The rows of the layout, as the 008 classes call them. */
    public DataModel getModel() {
        if (model == null || model.getSource() != getTaskTableModel()) {
            model = new DataModel(getTaskTableModel());
        }
        return model;
    }

    public DataModel getDataModel() {
        return getModel();
    }

    /** The calendar the chart of the layout is drawn with. */
    public void setCalendar(GregorianCalendar calendar) {
        calToUse = calendar;
    }

    /** Opens every summary task of the layout. */
    public void expandOutline() {
        expandAllTasks();
    }

    /** Opens (true) or closes (false) every summary task of the layout. */
    public void setOutlineVisible(boolean visible) {
        if (visible) {
            expandAllTasks();
        } else {
            collapseAllTasks();
        }
    }

    /** Scrolls the chart to the task of the given unique id and marks its row. */
    public void select(Integer taskId, boolean scroll) {
        goToTaskInChart(taskId, scroll);
    }

    public JComponent getFocusComponent() {
        return getTable();
    }

    /** The table shown beside the chart. */
    public javax.swing.JTable getLinkedTable() {
        return getTable();
    }

    @Override
    public ViewToolBar getToolBar() {
        return toolBar;
    }

    @Override
    public void syncToolBar(boolean expandAll, ViewToolBar bar) {
        filterRefresh(expandAll, bar);
    }

    /** Draws the layout again. */
    public void refresh() {
        update(false);
    }

    /** Redraws the layout after a linked file was merged into the document. */
    public void setMerged(boolean merged) {
        update(merged);
    }
}
