package com.brabeza.filterbar;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The date combo of the filter toolbar: applies the period chosen, around today.
 */
class DateListener extends AbstractAction {

    final FilterToolBar bar;

    DateListener(FilterToolBar bar, String name) {
        super(name);
        this.bar = bar;
    }

    public void actionPerformed(ActionEvent e) {
        if (null == FilterToolBar.accessHost(bar)) {
            return;
        }
        bar.applyDateSelection("", null);
    }
}
