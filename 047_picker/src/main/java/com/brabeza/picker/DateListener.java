package com.brabeza.picker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The date combo of the filter bar: the bar filters by the period of the entry chosen.
 */
class DateListener implements ActionListener {

    final FilterToolBar owner;
    final String anyLabel;

    DateListener(FilterToolBar owner, String anyLabel) {
        this.owner = owner;
        this.anyLabel = anyLabel;
    }

    public void actionPerformed(ActionEvent e) {
        if (null != FilterToolBar.controllerOf(owner)) {
            owner.applyDateFilter("", null);
        }
    }
}
