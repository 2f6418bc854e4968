package com.brabeza.settings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The date combo of the filter bar: applies the date filter of the entry chosen, relative to now.
 */
class DateSelectionListener implements ActionListener {

    final FilterToolBar owner;
    final String anyLabel;

    DateSelectionListener(FilterToolBar owner, String anyLabel) {
        this.owner = owner;
        this.anyLabel = anyLabel;
    }

    public void actionPerformed(ActionEvent e) {
        if (null == owner.getDateBox().getSelectedItem()) {
            return;
        }
        owner.applyDateFilter("", null);
    }
}
