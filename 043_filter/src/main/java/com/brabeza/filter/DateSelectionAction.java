package com.brabeza.filter;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The date combo of the filter toolbar: applies the period chosen, around today.
 */
class DateSelectionAction extends AbstractAction {
    final FilterToolBar panel;

    DateSelectionAction(FilterToolBar panel, String text) {
        super(text);
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        if (null == FilterToolBar.getOwner(panel)) {
            return;
        }
        panel.applyPeriod("", null);
    }
}
