package com.brabeza.dateformat;

import java.util.LinkedList;

import javax.swing.JComboBox;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.gui.toolbar.FilterBar;
import com.brabeza.spv.gui.toolbar.HasFilterBar;
import com.brabeza.steelj.SteelJFilterCriteria;

/**
 * The filter bar of a view of the dateformat version: the main program's {@link FilterBar}, with
 * the names of its type entries and combos as {@link FilterComboAction} calls them. Applying
 * criteria adds them to the open file as a filter, keeps its name for the box and shows the view
 * again.
 */
public class ReportFilterPanel extends FilterBar {

    public static final String OPTION_NONE = TOOLBAR_VIEWS_TYPE;
    public static final String OPTION_CHANNEL = TOOLBAR_VIEWS_TYPE_SUMMARY;
    public static final String OPTION_ITEM = TOOLBAR_VIEWS_TYPE_CRITICAL_PATH;
    public static final String OPTION_REGION = TOOLBAR_VIEWS_TYPE_MILESTONES;
    public static final String OPTION_DEFAULT = TOOLBAR_VIEWS_TYPE_INACTIVE;
    public static final String OPTION_RANGE = TOOLBAR_VIEWS_TYPE_TASK_RANGE;

    /** Flow switch (false in normal runs: the "no type" entry clears the type filter). */
    public static boolean ALLOW_NONE = false;

    /** The name of the filter applied last. */
    String selectedFilter = null;

    public ReportFilterPanel(String name, HasFilterBar view, boolean visible) {
        super(name, view, visible);
    }

    /** The view the bar filters, or null. */
    static HasFilterBar getPanelState(ReportFilterPanel panel) {
        return panel.currentView;
    }

    static JComboBox getChannelCombo(ReportFilterPanel panel) {
        return panel.getComboStatus(false);
    }

    static JComboBox getItemCombo(ReportFilterPanel panel) {
        return panel.getComboDate(false);
    }

    static JComboBox getRegionCombo(ReportFilterPanel panel) {
        return panel.getComboLevel(false);
    }

    static JComboBox getRangeCombo(ReportFilterPanel panel) {
        return panel.getComboResource(false);
    }

    /**
     * Adds the criteria (none: every task passes) to the open file as a filter, keeps its name
     * for the box of the kind and shows the view again.
     */
    static void applyFilters(ReportFilterPanel panel, FilterKind kind, LinkedList filters) {
        if (!SPVFrame.hasOpenedFile()) {
            return;
        }
        LinkedList<SteelJFilterCriteria> criteria = new LinkedList<SteelJFilterCriteria>();
        if (null == filters || filters.isEmpty()) {
            criteria.add(SteelJFilterCriteria.DEFAULT_CRITERIA);
        } else {
            for (Object filter : filters) {
                criteria.add((SteelJFilterCriteria) filter);
            }
        }
        String name = SPVFrame.getSteeljFile().addTaskFilter(criteria);
        panel.getFilterNames().set(kind.ordinal(), name);
        panel.selectedFilter = name;
        if (null != panel.currentView) {
            panel.currentView.filterRefresh(true, panel);
        }
    }
}
