package com.brabeza.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The date combo of the filter bar: the bar filters by the period of the entry chosen.
 */
class DateComboListener implements ActionListener {

    final FilterToolBar owner;
    final String anyLabel;

    DateComboListener(FilterToolBar owner, String anyLabel) {
        this.owner = owner;
        this.anyLabel = anyLabel;
    }

    public void actionPerformed(ActionEvent e) {
        if (null != FilterToolBar.hostOf(owner)) {
            owner.setDateRange("", null);
        }
    }
}
