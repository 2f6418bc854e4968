package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * The period box of the 011 date detail view ({@link SchedulePanel}): the entry chosen, taken by
 * its place in the box, becomes the period shown, and the tables are filled again.
 */
class PeriodComboListener implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent e) {
        int index = ((JComboBox) e.getSource()).getSelectedIndex();
        for (TimeUnit2 period : TimeUnit2.values()) {
            if (period.ordinal() == index) {
                SchedulePanel.setPeriod(period);
                break;
            }
        }
        SchedulePanel.reload();
    }
}
