package com.brabeza.datepicker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The date combo of the filter bar: the bar filters by the period of the entry chosen.
 */
class DateSelectionListener implements ActionListener {

    final FilterToolBar owner;
    final String anyLabel;

    DateSelectionListener(FilterToolBar owner, String anyLabel) {
        this.owner = owner;
        this.anyLabel = anyLabel;
    }

    public void actionPerformed(ActionEvent e) {
        if (null != FilterToolBar.getOwner(owner)) {
            owner.applyDateSelection("", null);
        }
    }
}
