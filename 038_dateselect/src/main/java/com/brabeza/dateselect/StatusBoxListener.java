package com.brabeza.dateselect;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The date box of the date filter bar: the bar filters by the period of the entry chosen.
 */
class StatusBoxListener implements ActionListener {

    final DateFilterToolBar owner;
    final String anyLabel;

    StatusBoxListener(DateFilterToolBar owner, String anyLabel) {
        this.owner = owner;
        this.anyLabel = anyLabel;
    }

    public void actionPerformed(ActionEvent e) {
        if (null != DateFilterToolBar.getOwner(owner)) {
            owner.applyPeriod("", null);
        }
    }
}
