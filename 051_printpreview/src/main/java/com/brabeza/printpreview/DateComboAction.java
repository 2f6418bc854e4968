package com.brabeza.printpreview;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The date combo of the filter toolbar: applies the period chosen, around today.
 */
class DateComboAction extends AbstractAction {

    final FilterToolBar bar;

    DateComboAction(FilterToolBar bar, String name) {
        super(name);
        this.bar = bar;
    }

    public void actionPerformed(ActionEvent e) {
        if (null == FilterToolBar.accessOwner(bar)) {
            return;
        }
        bar.applyDatePreset("", null);
    }
}
