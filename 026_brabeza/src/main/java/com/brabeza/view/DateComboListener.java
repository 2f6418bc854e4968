package com.brabeza.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/** The date filter of a filter bar: applies the date option chosen (asking for dates where it needs them). */
class DateComboListener implements ActionListener {

    private final FilterToolBar bar;
    private final String anyValue;

    DateComboListener(FilterToolBar bar, String anyValue) {
        this.bar = bar;
        this.anyValue = anyValue;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (FilterToolBar.isUpdating(bar)) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        combo.setToolTipText(combo.getSelectedIndex() == 0 ? anyValue : null);
        bar.applyDateSelection("", null);
    }
}
