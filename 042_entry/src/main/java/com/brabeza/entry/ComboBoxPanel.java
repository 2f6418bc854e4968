package com.brabeza.entry;

import java.util.LinkedList;

/**
 * The filter bar of the entry record views under the names their status action calls: the entry
 * {@link FilterToolBar}, its status entries in the order of the main program's status filter.
 */
public class ComboBoxPanel extends FilterToolBar {

    public static final String NO_FILTER = STATUS_ANY_OPTION;
    public static final String UNDER_COST = STATUS_FIRST_OPTION;
    public static final String NEARLY_COMPLETE = STATUS_SECOND_OPTION;
    public static final String ALL_ITEMS = STATUS_THIRD_OPTION;
    public static final String USER_ITEMS = STATUS_FOURTH_OPTION;
    public static final String COMPLETE = STATUS_FIFTH_OPTION;
    public static final String TOP_RATED = STATUS_SIXTH_OPTION;
    public static final String PARTLY_COMPLETE = STATUS_SEVENTH_OPTION;

    /** Flow switch of the status action (off in normal runs). */
    public static boolean checkFlag = false;

    public ComboBoxPanel(String name, FilterChangeListener listener, boolean visible) {
        super(name, listener, visible);
    }

    /** The view the bar filters, or null. */
    static FilterChangeListener getTarget(ComboBoxPanel panel) {
        return getListener(panel);
    }

    /** True when the costs are hidden: the cost entries filter nothing (the user is told). */
    static boolean isLocked(ComboBoxPanel panel) {
        return isValid(panel);
    }

    /** Sets the criteria of the combo box of the key. */
    static void applyFilter(ComboBoxPanel panel, StatusKey key, LinkedList terms) {
        setCategory(panel, key.toCategory(), terms);
    }
}
