package com.brabeza.entry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The date combo of the filter bar: the bar filters by the period of the entry chosen.
 */
class DateBoxListener implements ActionListener {

    final FilterToolBar owner;
    final String anyLabel;

    DateBoxListener(FilterToolBar owner, String anyLabel) {
        this.owner = owner;
        this.anyLabel = anyLabel;
    }

    public void actionPerformed(ActionEvent e) {
        if (null != FilterToolBar.getListener(owner)) {
            owner.applyDateFilter("", null);
        }
    }
}
