package com.brabeza.prefs;

import java.util.EnumMap;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JToolBar;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.gui.gantt.Gantt;
import com.brabeza.spv.gui.gantt.GanttViewInfo;
import com.brabeza.spv.gui.toolbar.FilterBar;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJFilterCriteria;

/**
 * The prefs version's filter bar with its status combo box: the status chosen is turned into filter
 * criteria ({@link ComboItemAction}), added to the open file as a task filter, and the Gantt chart
 * is shown with it.
 */
public class Flags extends JToolBar {

    /** The entries of the status combo box (the main program's filter bar texts). */
    public static final String NO_FILTER = FilterBar.TOOLBAR_VIEWS_STATUS;
    public static final String STANDARD_FILTER = FilterBar.TOOLBAR_VIEWS_STATUS_INCOMPLETE;
    public static final String ACTIVE_FILTER = FilterBar.TOOLBAR_VIEWS_STATUS_COMPLETE;
    public static final String COST_FILTER = FilterBar.TOOLBAR_VIEWS_STATUS_COST_GREATER_THAN;
    public static final String WORK_FILTER = FilterBar.TOOLBAR_VIEWS_STATUS_COST_OVERBUDGET;
    public static final String MARKED_FILTER = FilterBar.TOOLBAR_VIEWS_STATUS_NOT_YET;
    public static final String RESOURCE_FILTER = FilterBar.TOOLBAR_VIEWS_STATUS_WORK_OVERBUDGET;
    public static final String SUMMARY_FILTER = FilterBar.TOOLBAR_VIEWS_STATUS_OVERDUE;

    /** Flow switches the status action and the input dialog test (false in normal runs). */
    public static boolean flowFlag = false;
    public static boolean enabled = false;

    private final EnumMap<Message, String> filterNames = new EnumMap<Message, String>(Message.class);

    public Flags(String name) {
        super(name);
        setFloatable(false);
        Vector<String> items = new Vector<String>();
        items.add(NO_FILTER);
        items.add(STANDARD_FILTER);
        items.add(ACTIVE_FILTER);
        items.add(COST_FILTER);
        items.add(WORK_FILTER);
        items.add(MARKED_FILTER);
        items.add(RESOURCE_FILTER);
        items.add(SUMMARY_FILTER);
        JComboBox statusBox = new JComboBox(items);
        statusBox.setMaximumSize(statusBox.getPreferredSize());
        statusBox.addActionListener(new ComboItemAction(this, NO_FILTER));
        add(statusBox);
    }

    /** The file the bar filters, or null when none is open. */
    static SteelJFile getTarget(Flags owner) {
        return SPVFrame.getSteeljFile();
    }

    /** True when the file hides its costs (the cost filters then filter nothing). */
    static boolean isRestricted(Flags owner) {
        SteelJFile file = getTarget(owner);
        return null != file && file.doHideCosts();
    }

    /**
     * Adds the filter of the criteria (none: every task) for the list to the open file and shows
     * the Gantt chart with it.
     */
    static void applyFilter(Flags owner, Message type, LinkedList criteria) {
        SteelJFile file = getTarget(owner);
        if (null == file) {
            return;
        }
        if (null == criteria) {
            owner.filterNames.remove(type);
        } else {
            owner.filterNames.put(type, file.addTaskFilter(new LinkedList<SteelJFilterCriteria>(criteria)));
        }
        Gantt gantt = SPVFrame.getCurrentGantt();
        if (null == gantt) {
            return;
        }
        String filterName = owner.filterNames.get(type);
        SPVFrame.navigate(SPVFrame.VIEW_GANTT, null == filterName ? null : new GanttViewInfo(gantt.getName(), filterName));
    }
}
