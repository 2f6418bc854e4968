package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import com.brabeza.ui.Period;

/**
 * The period list of the 017 date detail view ({@link ChartView}): the period picked (day, week,
 * month, quarter or year, in the order of the list) is shown around the view's date.
 */
class PeriodListener implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent e) {
        int index = ((JComboBox) e.getSource()).getSelectedIndex();
        if (index >= 0 && index < Period.values().length) {
            ChartView.setPeriod(Period.values()[index]);
            ChartView.refresh();
        }
    }
}
