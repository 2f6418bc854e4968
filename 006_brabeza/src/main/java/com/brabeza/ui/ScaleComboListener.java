package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * The time scale choice of the date detail pane: day, week, month, quarter or year.
 */
class ScaleComboListener implements ActionListener {

    private static final TimeUnit2[] SCALES = { TimeUnit2.DAY, TimeUnit2.WEEK, TimeUnit2.MONTH,
            TimeUnit2.QUARTER, TimeUnit2.YEAR };

    @Override
    public void actionPerformed(ActionEvent e) {
        int index = ((JComboBox) e.getSource()).getSelectedIndex();
        if (index >= 0 && index < SCALES.length) {
            CalendarPanel.setScale(SCALES[index]);
            CalendarPanel.refreshStatic();
        }
    }
}
