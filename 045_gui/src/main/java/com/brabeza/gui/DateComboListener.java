/*
 * Turns a combo selection into a filter for one of two toolbars. With a FilterToolbar it only
 * resets that toolbar's date range. With a DateFilterToolbar it maps the chosen item to a criteria
 * list and passes it to applyFilter. The constructor used leaves the other toolbar field null, and
 * actionPerformed picks the path from that.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JComboBox;

/**
 * The date combo of the 045 gui version's filter toolbar (applies the date range chosen), and the
 * combo of the 013 version's filter toolbar that holds the progress and cost filters (applies the
 * filter chosen).
 */
class DateComboListener implements ActionListener {

    final FilterToolbar toolbar;
    final DateFilterToolbar dateToolbar;
    /**
     * Text of the combo item that means no filter; choosing it sends a null list to applyFilter.
     */
    final String allText;

    DateComboListener(FilterToolbar toolbar, String allText) {
        this.toolbar = toolbar;
        this.dateToolbar = null;
        this.allText = allText;
    }

    DateComboListener(DateFilterToolbar toolbar, String allText) {
        this.toolbar = null;
        this.dateToolbar = toolbar;
        this.allText = allText;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The FilterToolbar path ignores the item chosen. It resets the date range with empty text
        // and no criteria, but only when the toolbar has a listener, and it returns either way.
        if (null != toolbar) {
            if (null != FilterToolbar.getListener(toolbar)) {
                toolbar.setDateRange("", null);
            }
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        statusChanged((String) combo.getSelectedItem());
    }

    /** The 013 toolbar's progress and cost choice. */
    private void statusChanged(String item) {
        // Without a host nothing is applied, not even a reset to all.
        if (null == DateFilterToolbar.getHost(dateToolbar)) {
            return;
        }
        // Stays null for the all item, for a guarded branch whose checkSecurity call returns true,
        // and for items that match no constant.
        LinkedList list = null;
        if (null != item && !item.equals(allText)) {
            if (item.equals(DateFilterToolbar.DATE_RECENT)) {
                if (!DateFilterToolbar.checkSecurity(dateToolbar)) {
                    // Any status other than 1 (confirmed) returns before applyFilter, so the
                    // filter in place stays.
                    DatePickerDialog.show(SPVFrame.instance, InputType.COST);
                    if (DatePickerDialog.getStatus() != 1) {
                        return;
                    }
                    // The entered text is read as a double and floored at zero: "-5" gives 0.0,
                    // "12.5" gives 12.5.
                    list = DateFilterToolbar.buildRecentFilter(dateToolbar,
                            Double.valueOf(Math.max(0.0, Double.valueOf(DatePickerDialog.getInputText()).doubleValue())));
                }
            } else if (item.equals(DateFilterToolbar.DATE_THIS_WEEK)) {
                if (!DateFilterToolbar.checkSecurity(dateToolbar)) {
                    list = DateFilterToolbar.buildLevelFilter(dateToolbar);
                }
            } else if (item.equals(DateFilterToolbar.DATE_LAST_WEEK)) {
                list = DateFilterToolbar.buildCountFilter(dateToolbar);
            } else if (item.equals(DateFilterToolbar.DATE_RANGE)) {
                list = DateFilterToolbar.buildSizeFilter(dateToolbar);
            } else if (item.equals(DateFilterToolbar.DATE_THIS_MONTH)) {
                list = DateFilterToolbar.buildCountryFilter(dateToolbar);
            } else if (item.equals(DateFilterToolbar.DATE_LAST_MONTH)) {
                list = DateFilterToolbar.buildDefaultFilter(dateToolbar);
            } else if (item.equals(DateFilterToolbar.DATE_THIS_YEAR)) {
                if (!DateFilterToolbar.checkSecurity(dateToolbar)) {
                    list = DateFilterToolbar.buildTypeFilter(dateToolbar);
                }
            }
        }
        DateFilterToolbar.applyFilter(dateToolbar, allText, list);
    }
}
