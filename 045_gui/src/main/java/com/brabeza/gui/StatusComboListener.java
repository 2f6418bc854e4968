/*
 * Turns a choice in a filter combo into a list of filter criteria and hands it to the toolbar it
 * was built for. Each constructor sets one toolbar field and leaves the other null, and
 * actionPerformed picks statusChanged or levelChanged by testing the filter toolbar field. The
 * selected text is compared with toolbar constants. The all-text entry, a null selection or
 * unmatched text gives a null list, which is still passed on to the toolbar.
 */
package com.brabeza.gui;

import com.brabeza.ui.FilterColumn;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JComboBox;

import com.brabeza.FilterCriterion;

/**
 * The status combo of the 045 gui version's filter toolbar (the progress and cost filters), and
 * the combo of the 013 version's filter toolbar that holds the outline levels: applies the filter
 * chosen.
 */
class StatusComboListener implements ActionListener {

    final FilterToolbar toolbar;
    final DateFilterToolbar dateToolbar;
    final String allText;

    /**
     * Filter toolbar form: dateToolbar stays null, so every event goes to statusChanged.
     */
    StatusComboListener(FilterToolbar toolbar, String allText) {
        this.toolbar = toolbar;
        this.dateToolbar = null;
        this.allText = allText;
    }

    /**
     * Date toolbar form: toolbar stays null, so every event goes to levelChanged.
     */
    StatusComboListener(DateFilterToolbar toolbar, String allText) {
        this.toolbar = null;
        this.dateToolbar = toolbar;
        this.allText = allText;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JComboBox combo = (JComboBox) e.getSource();
        String item = (String) combo.getSelectedItem();
        if (null != toolbar) {
            statusChanged(item);
        } else {
            levelChanged(item);
        }
    }

    private void statusChanged(String item) {
        // With no listener on the toolbar nothing is updated, not even to clear the filter.
        if (null == FilterToolbar.getListener(toolbar)) {
            return;
        }
        LinkedList list = null;
        if (null != item && !item.equals(allText)) {
            if (item.equals(FilterToolbar.STATUS_1)) {
                // Three choices build a list only when checkAccess returns false; when it returns
                // true, list stays null and the status filter is updated with null.
                if (!FilterToolbar.checkAccess(toolbar)) {
                    DateDialog.show(SPVFrame.instance, DateDialogMode.COST);
                    // Any dialog result other than 1 abandons the change without touching the
                    // filter.
                    if (DateDialog.getResult() != 1) {
                        return;
                    }
                    // Negative input clamps to zero, e.g. -5 becomes 0.0; text that is not a
                    // number makes Double.valueOf throw NumberFormatException out of this
                    // listener.
                    list = FilterCriterion.greaterThanList(Math.max(0.0, Double.valueOf(DateDialog.getText()).doubleValue()));
                }
            } else if (item.equals(FilterToolbar.STATUS_2)) {
                if (!FilterToolbar.checkAccess(toolbar)) {
                    list = FilterCriterion.greaterThanOrNonZeroList();
                }
            } else if (item.equals(FilterToolbar.STATUS_3)) {
                list = FilterCriterion.equalsHundredList();
            } else if (item.equals(FilterToolbar.STATUS_4)) {
                list = FilterCriterion.notEqualsHundredList();
            } else if (item.equals(FilterToolbar.STATUS_5)) {
                list = FilterCriterion.blankEqualsList();
            } else if (item.equals(FilterToolbar.STATUS_6)) {
                list = FilterCriterion.mixedDateList();
            } else if (item.equals(FilterToolbar.STATUS_7)) {
                if (!FilterToolbar.checkAccess(toolbar)) {
                    list = FilterCriterion.durationList();
                }
            }
        }
        // Reached for every choice, including text matching no constant, which leaves list null.
        FilterToolbar.updateSelection(toolbar, FilterColumn.STATUS, list);
    }

    /** The 013 toolbar's outline level choice: the tasks down to the level chosen (1 for the top level). */
    private void levelChanged(String item) {
        if (null == DateFilterToolbar.getHost(dateToolbar)) {
            return;
        }
        LinkedList list = null;
        if (null != item && !item.equals(allText)) {
            // The open entry maps to level 1; any other entry is read as a level number, e.g. "3"
            // gives the tasks down to level 3.
            if (item.equals(DateFilterToolbar.STATUS_OPEN)) {
                list = DateFilterToolbar.buildIdFilter(dateToolbar, 1);
            } else {
                try {
                    list = DateFilterToolbar.buildIdFilter(dateToolbar, Integer.parseInt(item));
                } catch (NumberFormatException ex) {
                    // Text that is not a number clears the filter instead of raising.
                    list = null;
                }
            }
        }
        DateFilterToolbar.applyFilter(dateToolbar, allText, list);
    }
}
