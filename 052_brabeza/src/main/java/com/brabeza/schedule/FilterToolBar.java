package com.brabeza.schedule;

import javax.swing.JComboBox;

/**
 * The filter bar of a view (status, type, date, level and resource boxes) under the name the
 * ribbon and the main window give it: an {@link AppFlags}, with the texts of its boxes under
 * the names the ribbon's boxes read them by.
 */
public class FilterToolBar extends AppFlags {

    /** The entries of the date box. */
    public static final String filterItem1 = dayRange;
    public static final String filterItem2 = customRange;
    public static final String filterItem3 = weekRangeA;
    public static final String filterItem4 = weekRangeB;
    public static final String filterItem5 = monthRangeA;
    public static final String filterItem6 = monthRangeB;
    public static final String filterItem7 = singleDate;
    public static final String filterItem8 = dateOptionS;
    public static final String filterItem9 = dateOptionT;
    public static final String filterItem10 = dateOptionU;
    public static final String filterItem11 = dateOptionV;
    public static final String filterItem12 = dateOptionW;

    /** The entries of the status box. */
    public static final String timeItem1 = statusOption1;
    public static final String timeItem2 = statusOption2;
    public static final String timeItem3 = statusOption3;
    public static final String timeItem4 = statusOption4;
    public static final String timeItem5 = statusOption5;
    public static final String timeItem6 = statusOption6;
    public static final String timeItem7 = statusOption7;

    /** The entries of the type box. */
    public static final String rangeItem1 = typeOption1;
    public static final String rangeItem2 = typeOption2;
    public static final String rangeItem3 = typeOption3;
    public static final String rangeItem4 = typeOption4;

    /** The entry of the level box. */
    public static final String groupItem1 = levelOption;

    public FilterToolBar(String title, FilterOwner owner, boolean date) {
        super(title, owner, date);
    }

    /** The bar of a page, whose level box lists the levels of the page's tasks. */
    public FilterToolBar(String title, FilterOwner owner, EntryTableModel source) {
        super(title, owner, source);
    }

    /** Clears the bar's choices. */
    public void reset() {
        resetSelections();
    }

    /** The boxes under the names of the ribbon's boxes they stand for. */
    public JComboBox getTimeCombo(boolean last) {
        return getStatusCombo(last);
    }

    public JComboBox getRangeCombo(boolean last) {
        return getTypeCombo(last);
    }

    public JComboBox getFilterCombo(boolean last) {
        return getDateCombo(last);
    }

    public JComboBox getSubFilterCombo(boolean last) {
        return getResourceCombo(last);
    }

    public JComboBox getGroupCombo(boolean last) {
        return getLevelCombo(last);
    }

    /** Shows or hides the bar's date box. */
    public void setShowDates(boolean show) {
        getDateCombo(true).setVisible(show);
        revalidate();
    }
}
