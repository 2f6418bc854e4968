package com.brabeza.shadow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The date combo of the filter bar: applies the date filter of the entry chosen, relative to now.
 */
class DateComboListener implements ActionListener {

    final LogFilterToolBar owner;
    final String anyLabel;

    DateComboListener(LogFilterToolBar owner, String anyLabel) {
        this.owner = owner;
        this.anyLabel = anyLabel;
    }

    public void actionPerformed(ActionEvent e) {
        if (null == LogFilterToolBar.getListener(owner) || null == owner.getDateCombo().getSelectedItem()) {
            return;
        }
        owner.applyDateFilter("", null);
    }
}
