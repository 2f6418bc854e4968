package com.brabeza.settings;

import java.util.LinkedList;

import javax.swing.event.TableModelEvent;

import com.brabeza.spv.gui.gantt.Gantt;
import com.brabeza.spv.gui.gantt.GanttTableModel;
import com.brabeza.spv.gui.gantt.GanttViewInfo;
import com.brabeza.steelj.SteelJView;

/**
 * The task view of the settings version whose column menu filters a column by a text: the main
 * program's {@link Gantt}, with the grid the filters apply to and the filters set so far.
 */
public class FilterPanel extends Gantt {

    /** The grid of the view, as the column filter action applies its filters. */
    final FilterGrid view = new FilterGrid(this);

    /** The column filters set on the view, the newest last. */
    final LinkedList<FilterCriteria> filters = new LinkedList<FilterCriteria>();

    public FilterPanel(SteelJView view) {
        super(view);
    }

    /** The definition of the view (its name is the source of the filters set on it). */
    static SteelJView getSource(FilterPanel panel) {
        return panel.getSteelJView();
    }

    /** Draws the grid and the chart again. */
    static void refresh(FilterPanel panel) {
        panel.getGanttTable().tableChanged(new TableModelEvent(panel.getRows()));
        panel.update(true);
    }

    /** The rows of the view. */
    GanttTableModel getRows() {
        return getGanttTable().getTaskTableModel();
    }

    /** Shows the rows the project's task filter of that name lets pass. */
    void showFilter(boolean expandAll, String filterName, boolean ignoreViewFilter) {
        String viewName = null == getSteelJView() ? "" : getSteelJView().getName();
        filterBar.setGanttViewInfo(new GanttViewInfo(viewName, filterName));
        getGanttTable().filterRefresh(expandAll, filterBar, ignoreViewFilter);
    }
}
