/*
 * Reacts to a choice in the filter bar's date box by setting the box's tooltip, then asking the
 * bar to apply its selection.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * The date box of the 007 filter bar: applies the entry chosen, relative to today.
 */
class DateSelectionListener implements ActionListener {

    private final DateFilterToolBar owner;
    private final String anyValue;

    DateSelectionListener(DateFilterToolBar owner, String anyValue) {
        this.owner = owner;
        this.anyValue = anyValue;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Ignores events fired while the bar is refreshing, so refilling the box does not reapply
        // the filter.
        if (DateFilterToolBar.isRefreshing(owner)) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        // Only the first entry gets a tooltip, anyValue; any other entry clears it.
        combo.setToolTipText(combo.getSelectedIndex() == 0 ? anyValue : null);
        owner.applySelection("", null);
    }
}
