package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The date combo of a filter bar: the date range chosen becomes the date filter.
 */
class DateActionListener implements ActionListener {

    final FilterToolBar owner;
    private final String allLabel;

    DateActionListener(FilterToolBar owner, String allLabel) {
        this.owner = owner;
        this.allLabel = allLabel;
    }

    public void actionPerformed(ActionEvent e) {
        owner.applyDateSelection("", null);
    }
}
