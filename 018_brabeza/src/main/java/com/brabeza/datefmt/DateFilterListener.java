package com.brabeza.datefmt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The date combo of the datefmt version's filter bar: the range of the entry chosen, taken around
 * today, becomes the date filter.
 */
class DateFilterListener implements ActionListener {

    final FilterToolBar owner;
    private final String anyLabel;

    DateFilterListener(FilterToolBar owner, String anyLabel) {
        this.owner = owner;
        this.anyLabel = anyLabel;
    }

    public void actionPerformed(ActionEvent e) {
        owner.applyDateRange("", null);
    }
}
