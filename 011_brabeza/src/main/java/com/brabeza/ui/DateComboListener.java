/*
 * Reacts to a choice in the filter bar's date box by setting the box's tooltip and then asking the
 * bar to apply its date filter.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * The date box of the 011 filter bar: applies the entry chosen, relative to today.
 */
class DateComboListener implements ActionListener {

    private final FilterToolBar owner;
    private final String anyValue;

    DateComboListener(FilterToolBar owner, String anyValue) {
        this.owner = owner;
        this.anyValue = anyValue;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Events fired while the bar is notifying are ignored.
        if (FilterToolBar.isNotifying(owner)) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        // The first entry shows the anyValue text as its tooltip, and any other entry clears it.
        combo.setToolTipText(combo.getSelectedIndex() == 0 ? anyValue : null);
        owner.applyDateFilter("", null);
    }
}
