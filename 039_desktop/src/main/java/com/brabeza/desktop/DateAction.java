package com.brabeza.desktop;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The date box of the desktop version's filter bar: filters by the range of the entry chosen.
 */
class DateAction extends AbstractAction {

    final FilterToolBar owner;

    DateAction(FilterToolBar owner, String name) {
        super(name);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        if (null != FilterToolBar.getHost(owner)) {
            owner.applyDateRange("", null);
        }
    }
}
