package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/** Takes the date panel's choice of time frame (day, week, month, quarter, year) and shows its tasks again. */
class PeriodChangeListener implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent e) {
        int index = ((JComboBox) e.getSource()).getSelectedIndex();
        if (index >= 0 && index < Period.values().length) {
            DatePanel.setPeriod(Period.values()[index]);
            DatePanel.reload();
        }
    }
}
