package com.brabeza.valuation;

import java.util.EnumMap;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JComboBox;

import com.brabeza.spv.gui.toolbar.FilterBar;
import com.brabeza.steelj.SteelJFilterCriteria;

/**
 * The valuation version's filter bar with its status combo box: the status chosen is turned into
 * filter criteria ({@link ListSelectionAction}) and the filter of each list is added to the
 * document open.
 */
public class Owner extends ReportPanel {

    private static final long serialVersionUID = 1L;

    /** The entries of the status combo box (the main program's filter bar texts). */
    public static final String NO_FILTER = FilterBar.TOOLBAR_VIEWS_STATUS;
    public static final String PRESET_FILTER = FilterBar.TOOLBAR_VIEWS_STATUS_INCOMPLETE;
    public static final String DEFAULT_FILTER = FilterBar.TOOLBAR_VIEWS_STATUS_COMPLETE;
    public static final String COST_FILTER = FilterBar.TOOLBAR_VIEWS_STATUS_COST_GREATER_THAN;
    public static final String CUSTOM_FILTER = FilterBar.TOOLBAR_VIEWS_STATUS_COST_OVERBUDGET;
    public static final String EXTENDED_FILTER = FilterBar.TOOLBAR_VIEWS_STATUS_NOT_YET;
    public static final String SPECIAL_FILTER = FilterBar.TOOLBAR_VIEWS_STATUS_WORK_OVERBUDGET;
    public static final String FULL_FILTER = FilterBar.TOOLBAR_VIEWS_STATUS_OVERDUE;

    /** Flow flag the status action tests (false in normal runs). */
    public static boolean flowFlag = false;

    private final JComboBox statusBox;
    private final EnumMap<PageType, String> filterNames = new EnumMap<PageType, String>(PageType.class);

    public Owner(String name) {
        super(name);
        Vector<String> items = new Vector<String>();
        items.add(NO_FILTER);
        items.add(COST_FILTER);
        items.add(CUSTOM_FILTER);
        items.add(DEFAULT_FILTER);
        items.add(PRESET_FILTER);
        items.add(EXTENDED_FILTER);
        items.add(FULL_FILTER);
        items.add(SPECIAL_FILTER);
        statusBox = new JComboBox(items);
        statusBox.setMaximumSize(statusBox.getPreferredSize());
        statusBox.addActionListener(new ListSelectionAction(this, NO_FILTER));
        add(statusBox);
    }

    /** The document the bar filters, or null when none is open. */
    static Document getModel(Owner owner) {
        return App.getCurrent();
    }

    /** True when the document hides its costs (the cost filters then filter nothing). */
    static boolean isLimited(Owner owner) {
        Document document = getModel(owner);
        return null != document && document.isRestricted();
    }

    /** Adds the filter of the criteria (none: every task) for the list to the document. */
    static void showList(Owner owner, PageType type, LinkedList criteria) {
        Document document = getModel(owner);
        if (null == document) {
            return;
        }
        if (null == criteria) {
            owner.filterNames.remove(type);
        } else {
            owner.filterNames.put(type, document.addTaskFilter(new LinkedList<SteelJFilterCriteria>(criteria)));
        }
        if (null != App.mainWindow) {
            App.mainWindow.refresh();
        }
    }

    /** The name of the document filter of the list, or null when the list filters nothing. */
    public String getFilterName(PageType type) {
        return filterNames.get(type);
    }
}
